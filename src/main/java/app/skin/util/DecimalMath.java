package app.skin.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalMath {
    /**
     * 計算乘法,並且可依捨入模式取至指定位數
     * @param leftVoucher 被乘數
     * @param rightVoucher 乘數
     * @param scale 要保留之小數位數
     * @param roundingMode 捨入模式
     * @return 返回乘積
     */
    public static BigDecimal multiplyScaled(final BigDecimal leftVoucher, final BigDecimal rightVoucher,
            final int scale, final RoundingMode roundingMode) {

        BigDecimal retval = leftVoucher.multiply(rightVoucher);

        // A negative scale keeps the exact product. Without a rounding mode, setScale throws
        // ArithmeticException when digits would be lost.
        if (scale > -1) {
            if (roundingMode != null) {
                retval = retval.setScale(scale, roundingMode);
            } else {
                retval = retval.setScale(scale);
            }
        }

        return retval;
    }

    /**
     * 將字串型態數字乘積
     * @param leftVoucher 被乘數
     * @param rightVoucher 乘數
     * @return 返回乘積
     */
    public static String multiplyStrings(final String leftVoucher, final String rightVoucher) {
        final BigDecimal val1 = new BigDecimal(leftVoucher);
        final BigDecimal val2 = new BigDecimal(rightVoucher);

        return multiplyScaled(val1, val2, -1, null).toString();
    }

    /**
     * 將字串型態數字相除,多餘位數無條件捨去
     * @param leftVoucher 被除數
     * @param rightVoucher 除數
     * @param scale 要保留之小數位數
     * @return 返回商
     */
    public static String divideStrings(final String leftVoucher, final String rightVoucher, final int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");

        }

        // Mode 1 is BigDecimal.ROUND_DOWN, truncating toward zero: "2" / "3" at scale 2 gives
        // "0.66". toPlainString keeps "100" from printing as "1E+2" after stripping zeros. A zero
        // divisor throws ArithmeticException.
        return new BigDecimal(leftVoucher).divide(new BigDecimal(rightVoucher), scale,
                1).stripTrailingZeros().toPlainString();
    }
}
