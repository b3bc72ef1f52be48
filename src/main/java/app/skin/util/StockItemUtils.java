/*
 * Derives display strings for a quote item from its numeric text fields, and merges one item's
 * fields into another. The calc methods read some string fields of an STKItem, parse them, and
 * write results into other fields of the same item, returning nothing and falling back to values
 * such as "--", "0" or null on bad input. compareValues and compareColor turn a numeric comparison
 * into a skin color int, and the UTF-8 helpers convert between bytes and strings. copyItemFields
 * overlays the non-null fields of a source item onto a target and, for an incremental merge,
 * records in the target's stateBundle which tracked fields changed value.
 */
package app.skin.util;

import android.os.Bundle;

import app.theme.colors.TextKeys;
import com.drateto.variable.object.STKItem;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stock item calculation and encoding/decoding utility.
 */
public class StockItemUtils {

    /**
     * Writes industry divided by limitDown into groupName as two decimals, for example "100" / "4"
     * gives 25 and "25.00". For marketType "07" or "08" with a positive displayTitle, the quotient
     * is divided again, so displayTitle "5" turns 25 into "5.00".
     */
    public static void calcUnitCost(STKItem item) {
        String a = item.industry;
        String b = item.limitDown;
        // A missing operand or a divisor of exactly "0" skips parsing and shows "--".
        if (a == null || b == null || b.equals("0")) {
            item.groupName = "--";
        } else {
            Float f;
            try {
                f = Float.parseFloat(a) / Float.parseFloat(b);
                // Any failure in this block, including a null marketType or an unparsable
                // displayTitle, is caught below and becomes 0, which then displays as "--".
                if ((item.marketType.equals("07") || item.marketType.equals("08"))
                        && Integer.parseInt(item.displayTitle) > 0) {
                    f = f / Integer.parseInt(item.displayTitle);
                }
            } catch (Exception e) {
                f = 0.0f;
            }
            // A zero quotient is shown as "--" rather than "0.00", so a parse failure and a true
            // zero look the same.
            if (f == 0.0f) {
                item.groupName = "--";
            } else {
                // String.format uses the default Locale here, so the decimal separator follows the
                // device settings.
                item.groupName = String.format("%1.2f", f);
            }
        }
    }

    /**
     * Only for itemId "POW00" or "OTC00", sets unitText to extraInfo / bidVolume with two
     * decimals; for any other item, unitText is left as it was.
     */
    public static void calcBuyRatio(STKItem item) {
        try {
            if ((item.itemId.equals("POW00") || item.itemId.equals("OTC00"))
                    && item.extraInfo != null && item.bidVolume != null && !item.bidVolume.equals("0")) {
                item.unitText = String.format("%1.2f", Float.parseFloat(item.extraInfo) / Float.parseFloat(item.bidVolume));
            }
        } catch (Exception e) {
            // A null itemId or unparsable text ends here, clearing unitText instead of keeping its
            // previous value.
            item.unitText = null;
        }
    }

    /**
     * Sets helpText to a sign code, errorText to the unsigned size of the move, and hintText to
     * that size as a percent of bidPrice. The codes are "!" when changeAmount is zero, "*" when it
     * equals tradeStatus, "/" when it equals tickSize, "+" or "-" relative to bidPrice, and "="
     * when it equals bidPrice or parsing fails.
     */
    public static void calcChange(STKItem item) {
        String sign = "=";
        String change = "0";
        try {
            // Index 0 is changeAmount, 1 tradeStatus, 2 tickSize and 3 bidPrice; all comparisons
            // use the longs returned by AmountFormatter.parseScaled.
            long[] values = {
                    AmountFormatter.parseScaled(item.changeAmount),
                    AmountFormatter.parseScaled(item.tradeStatus),
                    AmountFormatter.parseScaled(item.tickSize),
                    AmountFormatter.parseScaled(item.bidPrice)
            };
            if (values[0] != 0) {
                // The tradeStatus and tickSize matches are checked before the bidPrice comparison,
                // so they take priority even when the value is also above or below bidPrice.
                if (values[0] == values[1]) {
                    change = AmountFormatter.stripTrailingZeros(AmountFormatter.formatScaled(values[0] - values[3]));
                    sign = "*";
                } else if (values[0] == values[2]) {
                    change = AmountFormatter.stripTrailingZeros(AmountFormatter.formatScaled(values[3] - values[0]));
                    sign = "/";
                } else if (values[0] > values[3]) {
                    change = AmountFormatter.stripTrailingZeros(AmountFormatter.formatScaled(values[0] - values[3]));
                    sign = "+";
                } else if (values[0] < values[3]) {
                    change = AmountFormatter.stripTrailingZeros(AmountFormatter.formatScaled(values[3] - values[0]));
                    sign = "-";
                }
            } else {
                sign = "!";
            }
        } catch (Exception e) {
            // keep defaults
        }
        // Both fields are written even when the try block failed, so they always hold either
        // computed values or the "=" and "0" defaults.
        item.helpText = sign;
        item.errorText = change;

        if (change == null || item.bidPrice == null || item.bidPrice.equals("0")) {
            item.hintText = "0";
            return;
        }
        // Percent equals change * 100 / bidPrice, rounded half-up to two places; for example,
        // change "1.5" with bidPrice "30" gives 5.00 and hintText "5.00%".
        BigDecimal pct = new BigDecimal(change).multiply(new BigDecimal(100))
                .divide(new BigDecimal(item.bidPrice), 2, RoundingMode.HALF_UP);
        // A result of zero or less, or of 100000 or more, is shown as "0" instead of a percent.
        if (pct.compareTo(new BigDecimal("0")) <= 0 || pct.compareTo(new BigDecimal("100000")) >= 0) {
            item.hintText = "0";
        } else {
            item.hintText = String.valueOf(new StringBuilder(pct.toString()).append("%"));
        }
    }

    /**
     * Sets labelText to (totalVolume - totalAmount) * 100 / bidPrice as a percent, for example 52,
     * 50 and 40 giving "5.00%". A null input or a bidPrice of exactly "0" gives "0".
     */
    public static void calcRangePercent(STKItem item) {
        if (item.totalVolume == null || item.totalAmount == null
                || item.bidPrice == null || item.bidPrice.equals("0")) {
            item.labelText = "0";
            return;
        }
        // No try block surrounds this, so non-numeric text throws NumberFormatException to the
        // caller.
        BigDecimal pct = new BigDecimal(item.totalVolume)
                .subtract(new BigDecimal(item.totalAmount))
                .multiply(new BigDecimal(100))
                .divide(new BigDecimal(item.bidPrice), 2, RoundingMode.HALF_UP);
        // Only a positive result becomes a percent string; zero or a negative spread shows "0".
        if (pct.compareTo(new BigDecimal("0")) <= 0) {
            item.labelText = "0";
        } else {
            item.labelText = String.valueOf(new StringBuilder(pct.toString()).append("%"));
        }
    }

    /**
     * Writes limitDown minus iconUrl as whole numbers into linkUrl, for example "500" and "120"
     * giving "380"; a null or non-integer operand gives "0".
     */
    public static void calcVolumeDiff(STKItem item) {
        try {
            item.linkUrl = Long.toString(Long.parseLong(item.limitDown) - Long.parseLong(item.iconUrl));
        } catch (Exception e) {
            item.linkUrl = "0";
        }
    }

    /**
     * Mirrors calcBuyRatio on the other side: for "POW00" or "OTC00" only, suffixText becomes
     * remark / askVolume with two decimals, and any exception clears it to null.
     */
    public static void calcSellRatio(STKItem item) {
        try {
            if ((item.itemId.equals("POW00") || item.itemId.equals("OTC00"))
                    && item.remark != null && item.askVolume != null && !item.askVolume.equals("0")) {
                item.suffixText = String.format("%1.2f", Float.parseFloat(item.remark) / Float.parseFloat(item.askVolume));
            }
        } catch (Exception e) {
            item.suffixText = null;
        }
    }

    /**
     * Picks the keyDownTextGreen skin color when a is greater, a fixed color int when it is
     * smaller, and the product/time color otherwise, which includes NaN operands, since both
     * comparisons are false for them.
     */
    public static int compareColor(float a, float b) {
        if (a > b) {
            return SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen);
        }
        if (a < b) {
            return -65536;
        }
        return SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor);
    }

    /**
     * Compares str1 against str2, so ("10", "8") takes the a > b branch of compareColor. Text that
     * cannot be parsed as a float counts as 0.
     */
    public static int compareValues(String str1, String str2) {
        float a = 0.0f;
        float b = 0.0f;
        try {
            b = Float.parseFloat(str1);
        } catch (NumberFormatException e) {
            // keep default
        }
        try {
            a = Float.parseFloat(str2);
        } catch (NumberFormatException e) {
            // keep default
        }
        return compareColor(b, a);
    }

    /**
     * A null array returns null rather than the empty string that decodeUtf8Range returns on
     * failure.
     */
    public static String decodeUtf8(byte[] a) {
        if (a == null) {
            return null;
        }
        return decodeUtf8Range(a, 0, a.length);
    }

    /**
     * The decoded text is trimmed, so leading and trailing whitespace and control characters below
     * U+0021 are dropped.
     */
    public static String decodeUtf8Range(byte[] a, int off, int len) {
        try {
            return new String(a, off, len, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static byte[] encodeUtf8(String a) {
        try {
            return a.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Performs an incremental merge, which resets and then refills a's change flags.
     */
    public static synchronized void copyItem(STKItem a, STKItem b) {
        copyItemFields(a, b, false);
    }

    /**
     * Copies each non-null field of b onto a, so null fields in b never erase values in a. When
     * fullUpdate is false, stateBundle is rebuilt to hold true only for tracked fields whose
     * previous non-null value differs from the new one; when it is true, the bundle is left
     * untouched. Both entry points are static synchronized, so merges on different threads run one
     * at a time.
     */
    public static synchronized void copyItemFields(STKItem a, STKItem b, Boolean fullUpdate) {
        // A null source returns before the bundle is cleared, so a keeps its earlier change flags.
        if (b == null) {
            return;
        }
        // Clearing before any comparison means the bundle reflects only this merge; a field going
        // from null to a value is not flagged.
        if (!fullUpdate) {
            if (a.stateBundle == null) {
                a.stateBundle = new Bundle();
            }
            a.stateBundle.clear();
        }
        if (b.itemId != null) {
            a.itemId = b.itemId;
        }
        if (b.marketType != null) {
            a.marketType = b.marketType;
        }
        if (b.stockCode != null) {
            a.stockCode = b.stockCode;
        }
        if (b.stockName != null) {
            a.stockName = b.stockName;
        }
        if (b.shortName != null) {
            a.shortName = b.shortName;
        }
        if (b.openPrice != null) {
            a.openPrice = b.openPrice;
        }
        if (b.highPrice != null) {
            a.highPrice = b.highPrice;
        }
        if (b.lowPrice != null) {
            a.lowPrice = b.lowPrice;
        }
        if (b.closePrice != null) {
            a.closePrice = b.closePrice;
        }
        if (b.volume != null) {
            if (!fullUpdate && a.volume != null && !a.volume.equals(b.volume)) {
                // Each flag key is the string literal shown here, not the field's name, so readers
                // of stateBundle must use these exact keys.
                a.stateBundle.putBoolean("DATE", true);
            }
            a.volume = b.volume;
        }
        if (b.amount != null) {
            a.amount = b.amount;
        }
        if (b.tagList != null) {
            a.tagList = b.tagList;
        }
        if (b.prevClose != null) {
            if (!fullUpdate && a.prevClose != null && !a.prevClose.equals(b.prevClose)) {
                a.stateBundle.putBoolean("BUY", true);
            }
            a.prevClose = b.prevClose;
        }
        if (b.changeRate != null) {
            if (!fullUpdate && a.changeRate != null && !a.changeRate.equals(b.changeRate)) {
                a.stateBundle.putBoolean("SELL", true);
            }
            a.changeRate = b.changeRate;
        }
        if (b.changeAmount != null) {
            if (!fullUpdate && a.changeAmount != null && !a.changeAmount.equals(b.changeAmount)) {
                a.stateBundle.putBoolean("DEAL", true);
            }
            a.changeAmount = b.changeAmount;
        }
        if (b.totalVolume != null) {
            if (!fullUpdate && a.totalVolume != null && !a.totalVolume.equals(b.totalVolume)) {
                a.stateBundle.putBoolean("HI", true);
            }
            a.totalVolume = b.totalVolume;
        }
        if (b.totalAmount != null) {
            if (!fullUpdate && a.totalAmount != null && !a.totalAmount.equals(b.totalAmount)) {
                a.stateBundle.putBoolean("LOW", true);
            }
            a.totalAmount = b.totalAmount;
        }
        if (b.bidPrice != null) {
            if (!fullUpdate && a.bidPrice != null && !a.bidPrice.equals(b.bidPrice)) {
                a.stateBundle.putBoolean("YCLOSE", true);
            }
            a.bidPrice = b.bidPrice;
        }
        if (b.tradeStatus != null) {
            if (!fullUpdate && a.tradeStatus != null && !a.tradeStatus.equals(b.tradeStatus)) {
                a.stateBundle.putBoolean("UP_PRICE", true);
            }
            a.tradeStatus = b.tradeStatus;
        }
        if (b.tickSize != null) {
            if (!fullUpdate && a.tickSize != null && !a.tickSize.equals(b.tickSize)) {
                a.stateBundle.putBoolean("DOWN_PRICE", true);
            }
            a.tickSize = b.tickSize;
        }
        if (b.limitUp != null) {
            if (!fullUpdate && a.limitUp != null && !a.limitUp.equals(b.limitUp)) {
                a.stateBundle.putBoolean("OPEN", true);
            }
            a.limitUp = b.limitUp;
        }
        if (b.limitDown != null) {
            if (!fullUpdate && a.limitDown != null && !a.limitDown.equals(b.limitDown)) {
                a.stateBundle.putBoolean("VOLUME", true);
            }
            a.limitDown = b.limitDown;
        }
        if (b.bidVolume != null) {
            if (!fullUpdate && a.bidVolume != null && !a.bidVolume.equals(b.bidVolume)) {
                a.stateBundle.putBoolean("C_BUY", true);
            }
            a.bidVolume = b.bidVolume;
        }
        if (b.askVolume != null) {
            if (!fullUpdate && a.askVolume != null && !a.askVolume.equals(b.askVolume)) {
                a.stateBundle.putBoolean("C_SELL", true);
            }
            a.askVolume = b.askVolume;
        }
        if (b.extraInfo != null) {
            if (!fullUpdate && a.extraInfo != null && !a.extraInfo.equals(b.extraInfo)) {
                a.stateBundle.putBoolean("CB_VOLUME", true);
            }
            a.extraInfo = b.extraInfo;
        }
        if (b.remark != null) {
            if (!fullUpdate && a.remark != null && !a.remark.equals(b.remark)) {
                a.stateBundle.putBoolean("CS_VOLUME", true);
            }
            a.remark = b.remark;
        }
        // Fields copied without a comparison, like this one, never set a change flag.
        if (b.groupName != null) {
            a.groupName = b.groupName;
        }
        if (b.categoryName != null) {
            a.categoryName = b.categoryName;
        }
        if (b.subCategory != null) {
            a.subCategory = b.subCategory;
        }
        if (b.sector != null) {
            if (!fullUpdate && a.sector != null && !a.sector.equals(b.sector)) {
                a.stateBundle.putBoolean("STARTDAY", true);
            }
            a.sector = b.sector;
        }
        if (b.industry != null) {
            a.industry = b.industry;
        }
        if (b.relatedCodes != null) {
            a.relatedCodes = b.relatedCodes;
        }
        if (b.relatedNames != null) {
            a.relatedNames = b.relatedNames;
        }
        if (b.relatedIds != null) {
            a.relatedIds = b.relatedIds;
        }
        if (b.source != null) {
            a.source = b.source;
        }
        if (b.alertCodes != null) {
            a.alertCodes = b.alertCodes;
        }
        if (b.region != null) {
            a.region = b.region;
        }
        if (b.currency != null) {
            a.currency = b.currency;
        }
        if (b.unit != null) {
            a.unit = b.unit;
        }
        if (b.lotSize != null) {
            a.lotSize = b.lotSize;
        }
        if (b.history != null) {
            // With no list yet, a takes b's list object itself, so later merges that modify
            // a.history also change the list that b held.
            if (a.history == null) {
                a.history = b.history;
            } else if (fullUpdate) {
                a.history.clear();
                a.history.addAll(b.history);
            } else {
                // keep at most 100 entries, newest first
                int oldSize = a.history.size();
                int newSize = b.history.size();
                // More than 100 incoming entries replace the whole list with b's first 100.
                if (newSize > 100) {
                    a.history.clear();
                    for (int i = 0; i < 100; i++) {
                        a.history.add(b.history.get(i));
                    }
                } else if (oldSize + newSize > 100) {
                    // Entries are dropped from the tail until the new ones fit, then the new ones
                    // are inserted in front; for example, 80 old plus 30 new removes 10, leaving
                    // 70, and then prepends 30 for a total of 100.
                    int cnt = (oldSize + newSize) - 100;
                    while (cnt > 0) {
                        int removeIdx = a.history.size();
                        a.history.remove(removeIdx - 1);
                        cnt--;
                    }
                    a.history.addAll(0, b.history);
                } else {
                    a.history.addAll(0, b.history);
                }
            }
        }
        if (b.startDate != null) {
            a.startDate = b.startDate;
        }
        if (b.endDate != null) {
            a.endDate = b.endDate;
        }
        if (b.label != null) {
            a.label = b.label;
        }
        if (b.levels != null) {
            a.levels = b.levels;
        }
        if (b.note != null) {
            a.note = b.note;
        }
        if (b.owner != null) {
            a.owner = b.owner;
        }
        if (b.logoUrl != null) {
            a.logoUrl = b.logoUrl;
        }
        if (b.iconUrl != null) {
            a.iconUrl = b.iconUrl;
        }
        if (b.linkUrl != null) {
            a.linkUrl = b.linkUrl;
        }
        if (b.pathSegments != null) {
            a.pathSegments = b.pathSegments;
        }
        if (b.displayTitle != null) {
            a.displayTitle = b.displayTitle;
        }
        if (b.subtitle != null) {
            a.subtitle = b.subtitle;
        }
        if (b.caption != null) {
            a.caption = b.caption;
        }
        if (b.colorTag != null) {
            a.colorTag = b.colorTag;
        }
        if (b.fontTag != null) {
            a.fontTag = b.fontTag;
        }
        if (b.sortKey != null) {
            a.sortKey = b.sortKey;
        }
        if (b.filterKey != null) {
            a.filterKey = b.filterKey;
        }
        if (b.groupKey != null) {
            a.groupKey = b.groupKey;
        }
        if (b.helpText != null) {
            a.helpText = b.helpText;
        }
        if (b.errorText != null) {
            a.errorText = b.errorText;
        }
        if (b.hintText != null) {
            a.hintText = b.hintText;
        }
        if (b.labelText != null) {
            a.labelText = b.labelText;
        }
        if (b.valueText != null) {
            a.valueText = b.valueText;
        }
        if (b.unitText != null) {
            a.unitText = b.unitText;
        }
        if (b.suffixText != null) {
            a.suffixText = b.suffixText;
        }
        // These two are copied without a null check, so they are always overwritten, even in an
        // incremental merge.
        a.flags = b.flags;
        a.dataType = b.dataType;
        if (b.rawData != null) {
            a.rawData = b.rawData;
        }
    }
}
