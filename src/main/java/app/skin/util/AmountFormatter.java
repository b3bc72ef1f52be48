/*
 * Formats numeric strings for display and converts them to and from scaled longs, with no state of
 * its own. Most formatting depends on a two-character type code and on the string's character
 * length. Fractions are trimmed or padded, and long values are cut to a few leading digits plus a
 * unit such as K, M, B or a message text read through ConfigLoader. unitDivisor and unitSuffix
 * give the matching divisor and suffix for the same inputs. parseScaled and formatScaled turn
 * decimal strings into longs holding the value times 10,000 and back, and colorForChange picks a
 * text color from how two numbers compare.
 */
package app.skin.util;

import android.content.Context;
import android.graphics.Color;

import app.theme.colors.TextKeys;

public class AmountFormatter {
    /**
     * Returns "--" for a null type or for a null, empty, "0" or "-" value. Codes 05, 07, 08, 09,
     * 11, 12 and 13 get the string back unchanged, and every other code has its fraction trimmed
     * or padded below.
     */
    public static String formatDecimals(final String type, String pricestr) {
        if ((type == null) || (pricestr == null) || (pricestr.length() == 0)
                || pricestr.equals("0") || pricestr.equals("-")) {
            return "--";
        }

        final StringBuilder buff = new StringBuilder(pricestr);
        int index = pricestr.indexOf(".");

        if (type.equals("05") || type.equals("07") || type.equals("08")
                || type.equals("09") || type.equals("11") || type.equals("12")
                || type.equals("13")) {

        } else {
            if (index != -1) {
                // An integer part of five or more characters loses the whole fraction, so
                // "12345.67" becomes "12345".
                if (index > 4) {
                    buff.delete(index, pricestr.length());
                    return buff.toString();
                }
                if (type.equalsIgnoreCase("01")
                        || type.equalsIgnoreCase("02")
                        || type.equalsIgnoreCase("06")) {
                    // keep at least two decimals
                    final int decimals = pricestr.length() - 1 - index;
                    if (decimals > 2) {
                        int n = pricestr.length();
                        // The scan stops above the third decimal (i > index + 2), so trailing
                        // zeros go but two decimals always stay: "1.23400" trims to "1.234" and
                        // "1.20000" to "1.20".
                        for (int i = pricestr.length() - 1; i > index + 2; i--) {
                            if (pricestr.charAt(i) == '0') {
                                n = i;
                            } else {
                                break;
                            }
                        }
                        buff.delete(n, pricestr.length());
                    } else if (decimals == 1) {
                        // A single decimal is padded to two, so "1.5" becomes "1.50"; exactly two
                        // decimals pass through as they are.
                        buff.append("0");
                    }
                } else {
                    // Other codes lose all trailing zeros and then a bare point. The scan stops at
                    // the point, so zeros in the integer part stay: "3.500" gives "3.5" and
                    // "10.00" gives "10".
                    int n = pricestr.length();
                    for (int i = pricestr.length() - 1; i >= index; i--) {
                        if ((pricestr.charAt(i) == '0')
                                || (pricestr.charAt(i) == '.')) {
                            n = i;
                        } else {
                            break;
                        }
                    }
                    buff.delete(n, pricestr.length());
                }
            } else if (pricestr.length() < 5) {
                // A whole number shorter than five characters gets ".00" for codes 01, 02 and 06,
                // so "123" becomes "123.00". Longer whole numbers come back as given.
                if ((type.equalsIgnoreCase("01"))
                        || (type.equalsIgnoreCase("02"))
                        || (type.equalsIgnoreCase("06"))) {
                    buff.append(".00");
                }
            }
        }
        return buff.toString();
    }

    /**
     * Parses both strings as doubles, with null or empty read as 0.0, and lets colorForChange pick
     * the color. A non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    public static int compareNumbers(String out, String in) {
        double num1 = (out != null && out.length() != 0) ? Double.parseDouble(out) : 0.0;
        double num2 = (in != null && in.length() != 0) ? Double.parseDouble(in) : 0.0;

        return colorForChange(num1, num2);
    }
    
    /**
     * Uses the skin color stored under TextKeys.keyDownTextGreen when the first value is larger,
     * Color.RED when it is smaller, and Color.YELLOW when they are equal.
     */
    public static int colorForChange(double num1, double num2) {
    	if (num1 > num2) {
            return SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen);
        } else if (num1 < num2) {
            return Color.RED;
        } else {
            return Color.YELLOW;
        }
    }

    /**
     * Shortens a value by type code and character length, cutting digits rather than rounding. A
     * null, empty or "0" value or a null type gives "--". The length counts every character, so a
     * point or sign counts like a digit.
     */
    public static String formatWithUnit(final Context ctx, final String type, String pricestr) {
        if (pricestr == null || pricestr.length() == 0 || pricestr.equals("0")) {
            return "--";
        }
        if (type == null) {
            return "--";
        }

        final int length = pricestr.length();

        if (!type.equals("01") && !type.equals("02") && !type.equals("03") && !type.equals("04")) {
            // Code 06 first handles values that have a fraction, do not end in ".0" and have an
            // integer part under seven digits; the shorter the integer part, the more decimals it
            // keeps.
            if (type.equals("06")) {
                final int intLength = (pricestr.indexOf(".") < 0) ? length : pricestr.indexOf(".");
                if ((intLength < 7) && (pricestr.length() > intLength) && (!pricestr.endsWith(".0"))) {
                    // One or two integer digits keep at most three decimals, then drop trailing
                    // zeros and a bare point: "12.34560" gives "12.345" and "1.5000" gives "1.5".
                    if (intLength < 3) {
                        int l = pricestr.length();
                        if (pricestr.length() - intLength > 4) {
                            l = intLength + 4;
                        }
                        String tmp = pricestr.substring(0, l);
                        while (tmp.endsWith("0")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        if (tmp.endsWith(".")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        return tmp;
                    }

                    // Three integer digits keep six characters, which is two decimals, or the
                    // whole string if the fraction has two digits or fewer: "123.4567" gives
                    // "123.45".
                    if (intLength < 4) {
                        int l = 6;
                        if (pricestr.length() - intLength < 4) {
                            l = pricestr.length();
                        }
                        String tmp = pricestr.substring(0, l);
                        while (tmp.endsWith("0")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        if (tmp.endsWith(".")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        return tmp;
                    }

                    // Four integer digits also keep six characters, now only one decimal, unless
                    // the fraction has at most two digits: "1234.567" gives "1234.5" while
                    // "1234.56" stays whole.
                    if (intLength < 5) {
                        int l = 6;
                        if (pricestr.length() - intLength < 4) {
                            l = pricestr.length();
                        }

                        String tmp = pricestr.substring(0, l);
                        while (tmp.endsWith("0")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        if (tmp.endsWith(".")) {
                            tmp = tmp.substring(0, tmp.length() - 1);
                        }
                        return tmp;
                    }

                    // Five or six integer digits keep only the integer part, so "12345.67" gives
                    // "12345".
                    pricestr = pricestr.substring(0, intLength);

                } else if (length < 7) {
                    // Under seven characters this point is reached only for a whole number or one
                    // ending in ".0", which then loses the ".0": "123.0" gives "123".
                    if (pricestr.endsWith(".0")) {
                        pricestr = pricestr.substring(0, pricestr.length() - 2);
                    }
                } else if (length < 9) {
                    // Seven or eight characters with no point drop the last four digits and add
                    // the MILLION message, so "1234567" gives "123" plus that text. With a point,
                    // the first six characters are kept.
                    if (pricestr.indexOf(".") < 0) {
                        pricestr = pricestr.substring(0, length - 4)
                                + ConfigLoader.getMessages(ctx).getProperty("MILLION");
                    } else {
                        pricestr = pricestr.substring(0, 6);
                    }
                } else if (length < 10) {
                    // Nine characters with no point keep three digits and put a point before the
                    // last two, which is the value over 10^8: "123456789" gives "1.23" plus the
                    // BILLION message. With a point, only the integer part is kept.
                    if (pricestr.indexOf(".") < 0) {
                        StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 6));
                        buff.insert(buff.length() - 2, ".");
                        pricestr = buff.append(ConfigLoader.getMessages(ctx).getProperty("BILLION")).toString();
                    } else {
                        pricestr = new StringBuffer(pricestr.substring(0, pricestr.indexOf(".")))
                                .toString();
                    }
                } else if (length < 11) {
                    // Ten characters follow the same steps with one decimal, so "1234567890" gives
                    // "12.3" plus BILLION.
                    if (pricestr.indexOf(".") < 0) {
                        StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 7));
                        buff.insert(buff.length() - 1, ".");
                        pricestr = buff.append(ConfigLoader.getMessages(ctx).getProperty("BILLION")).toString();
                    } else {
                        pricestr = new StringBuffer(pricestr.substring(0, pricestr.indexOf(".")))
                                .toString();
                    }
                } else {
                    // Eleven or more characters drop the last eight, whether or not there is a
                    // point.
                    pricestr = pricestr.substring(0, length - 8)
                            + ConfigLoader.getMessages(ctx).getProperty("BILLION");
                }
            } else if (!type.equals("05")) {

                // Other codes keep three leading digits and scale by thousands with K, M and B.
                // Code 05 never gets here and comes back unchanged. Under five characters, nothing
                // changes.
                if (length < 5) {

                } else if (length < 6) {

                    // Five characters keep three digits with a point before the last: "12345"
                    // gives "12.3K".
                    StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 2));
                    buff.insert(buff.length() - 1, ".");
                    pricestr = buff.append("K").toString();

                } else if (length < 7) {
                    // Six characters drop the last three, so "123456" gives "123K".
                    pricestr = pricestr.substring(0, length - 3) + "K";

                } else if (length < 8) {
                    // Seven and eight characters give "1.23M" and "12.3M" ("1234567", "12345678"),
                    // and nine drop six digits for "123M".
                    StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 4));
                    buff.insert(buff.length() - 2, ".");
                    pricestr = buff.append("M").toString();

                } else if (length < 9) {
                    StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 5));
                    buff.insert(buff.length() - 1, ".");
                    pricestr = buff.append("M").toString();

                } else if (length < 10) {
                    pricestr = pricestr.substring(0, length - 6) + "M";
                } else if (length < 11) {
                    // The B cases repeat the M pattern three digits higher: "1234567890" gives
                    // "1.23B", eleven characters give "12.3B", and from twelve on the last nine
                    // are dropped.
                    StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 7));
                    buff.insert(buff.length() - 2, ".");
                    pricestr = buff.append("B").toString();
                } else if (length < 12) {
                    StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 8));
                    buff.insert(buff.length() - 1, ".");
                    pricestr = buff.append("B").toString();
                } else {
                    pricestr = pricestr.substring(0, length - 9) + "B";
                }

            }
        } else {
            // Codes 01 to 04 leave up to six characters alone. Above that they divide by 10^4
            // (MILLION) or 10^8 (BILLION).
            if (length < 7) {

            } else if (length < 9) {
                // "12345678" gives "1234" plus the MILLION message.
                pricestr = pricestr.substring(0, length - 4) + ConfigLoader.getMessages(ctx).getProperty("MILLION");

            } else if (length < 10) {
                // "123456789" gives "1.23" plus BILLION; the ten-character case below gives "12.3"
                // for "1234567890".
                StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 6));
                buff.insert(buff.length() - 2, ".");
                pricestr = buff.append(ConfigLoader.getMessages(ctx).getProperty("BILLION")).toString();
            } else if (length < 11) {
                StringBuffer buff = new StringBuffer(pricestr.substring(0, length - 7));
                buff.insert(buff.length() - 1, ".");
                pricestr = buff.append(ConfigLoader.getMessages(ctx).getProperty("BILLION")).toString();
            } else {
                pricestr = pricestr.substring(0, length - 8)
                        + ConfigLoader.getMessages(ctx).getProperty("BILLION");
            }
        }

        return pricestr;
    }

    /**
     * Returns the value times 10,000 as a long: extra decimals are cut off, and missing ones are
     * filled by multiplying by ten. A null or empty string gives 0, and text Long.parseLong
     * rejects throws NumberFormatException.
     */
    public static long parseScaled(String pricestr) {

        if (pricestr == null || pricestr.length() == 0) {
            return 0;
        }
        final String decimal = ".";

        if (pricestr.contains(decimal)) {

            final StringBuilder buff = new StringBuilder();
            buff.append(pricestr);

            int index = pricestr.indexOf(decimal);
            // More than four decimals: the point is removed and the digits after the fourth
            // decimal are cut, so "1.234567" gives 12345.
            if ((index + 5) < buff.length()) {

                buff.delete(index, index + 1);
                index += 4;
                buff.delete(index, buff.length());
                return Long.parseLong(buff.toString());

            } else if ((index + 5) == buff.length()) {

                // Exactly four decimals only need the point removed: "1.2345" gives 12345.
                buff.delete(index, index + 1);
                return Long.parseLong(buff.toString());

            } else {

                // Fewer decimals are padded. "1.5" has one, so zeros is 3 and 15 becomes 15000;
                // "12." has none and gives 120000.
                final int zeros = 4 - (buff.length() - (index + 1));
                buff.delete(index, index + 1);
                long lpricestr = Long.parseLong(buff.toString());

                for (int i = 0; i < zeros; i++) {
                    lpricestr = lpricestr * 10;
                }

                return lpricestr;

            }
        } else {
            // A whole number is only scaled: "7" gives 70000.
            return Long.parseLong(pricestr) * 10000;
        }

    }

    /**
     * Picks a divisor from the type code and character length, with the same thresholds as
     * unitSuffix. So 1 goes with "", 1000 with K, 1000000 with M or BAIWAN, and 1000000000 with B.
     * A null, empty or "0" value gives 1; otherwise type must be non-null.
     */
    public static long unitDivisor(final String type, final String pricestr) {
        long retval = 1;

        if ((pricestr != null) && (pricestr.length() != 0) && (!pricestr.equals("0"))) {
            final int length = pricestr.length();

            // Codes 01–04 and 06 keep 1 up to six characters and use 1000000 from seven on; code
            // 05 always keeps 1.
            if ((type.equals("01")) || (type.equals("02"))
                    || (type.equals("03")) || (type.equals("04")) || (type.equals("06"))) {
                if (length < 7) {
                    retval = 1;
                } else if (length < 9) {
                    retval = 1000000;
                } else {
                    retval = 1000000;
                }
            } else if (type.equals("05")) {

            } else {
                // 1 below five characters, 1000 for five or six, 1000000 for seven to ten, and
                // 1000000000 from eleven on.
                if (length < 5) {
                    retval = 1;
                } else if (length < 6) {
                    retval = 1000;
                } else if (length < 7) {
                    retval = 1000;
                } else if (length < 8) {
                    retval = 1000000;
                } else if (length < 9) {
                    retval = 1000000;
                } else if (length < 10) {
                    retval = 1000000;
                } else if (length < 11) {
                    retval = 1000000;
                } else {
                    retval = 1000000000;
                }
            }
        }

        return retval;
    }

    /**
     * Gives the suffix that matches unitDivisor for the same arguments, or "" for a null, empty or
     * "0" value. The BAIWAN text comes from ConfigLoader's messages for ctx.
     */
    public static String unitSuffix(final Context ctx, final String type, final String pricestr) {
        String retval = "";

        if ((pricestr != null) && (pricestr.length() != 0) && (!pricestr.equals("0"))) {
            final int length = pricestr.length();

            if ((type.equals("01")) || (type.equals("02"))
                    || (type.equals("03")) || (type.equals("04")) || (type.equals("06"))) {
                if (length < 7) {
                    retval = "";
                } else if (length < 9) {
                    retval = ConfigLoader.getMessages(ctx).getProperty("BAIWAN");
                } else {
                    retval = ConfigLoader.getMessages(ctx).getProperty("BAIWAN");
                }
            } else if (type.equals("05")) {
                retval = "";
            } else {
                if (length < 5) {
                    retval = "";
                } else if (length < 6) {
                    retval = "K";
                } else if (length < 7) {
                    retval = "K";
                } else if (length < 8) {
                    retval = "M";
                } else if (length < 9) {
                    retval = "M";
                } else if (length < 10) {
                    retval = "M";
                } else if (length < 11) {
                    retval = "M";
                } else {
                    retval = "B";
                }
            }
        }

        return retval;
    }

    /**
     * Inverse of parseScaled: writes a long that holds the value times 10,000 as a decimal with
     * four fraction digits, so 12345 gives "1.2345". Zero comes back as plain "0".
     */
    public static String formatScaled(final long value) {
        if (value == 0) {
            return "0";
        }
        
        final StringBuilder buff = new StringBuilder();
        buff.append(Long.toString(value));
        // offset skips a leading minus sign, so size counts digits only and the padding goes after
        // the sign: -5 gives "-0.0005".
        final int offset = (value < 0) ? 1 : 0;
        
        final int size = buff.length() - offset;
        switch (size) {
        // Up to four digits are all fraction and get leading zeros: 42 has size 2 and becomes
        // "0.0042".
        case 1:
            buff.insert(offset, "0.000");
            break;
        case 2:
            buff.insert(offset, "0.00");
            break;
        case 3:
            buff.insert(offset, "0.0");
            break;
        case 4:
            buff.insert(offset, "0.");
            break;
        default:
            // Five or more digits just get a point four places from the end.
            buff.insert(buff.length() - 4, ".");
        }
        return buff.toString();
    }

    /**
     * Drops trailing zeros after a point, then the point if it ends the string: "1.2300" gives
     * "1.23" and "5.000" gives "5". null, "0", "0.0" and "0.00" give "0", and strings with no
     * point, such as "100", come back unchanged.
     */
    public static String stripTrailingZeros(String out) {
        if ((out == null) || (out.equals("0")) || (out.equals("0.0"))
                || (out.equals("0.00"))) {
            return "0";
        }

        if (out.contains(".")) {
            // i starts at the last index and each pass removes one end character, so charAt(i) is
            // always the current last character.
            for (int i = out.length() - 1; i > -1; i--) {
                if (out.charAt(i) == '0') {
                    out = out.substring(0, out.length() - 1);
                } else {
                    if (out.charAt(i) == '.') {
                        out = out.substring(0, out.length() - 1);
                    }

                    break;
                }
            }
        }
        return out;
    }
}
