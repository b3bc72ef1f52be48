/*
 * Holds trade-palette values as mutable public static ints: a block of ARGB literals, then fields
 * copied from ButtonColors, then a few more literals. The copies are taken when this class
 * initializes, and reading ButtonColors then initializes it first. Each copy takes exactly the
 * ButtonColors field on its right, so the value has to be read from that field and not from the
 * name here. Later changes to ButtonColors do not propagate here.
 */
package app.theme.colors;

public class TradeColors {
    public static int tradeSlateText = 0xFF376F33;
    public static int tradeNavy = 0xFF079133;
    public static int tradeSilver = 0xFFD25A33;
    public static int tradeDeepTeal = 0xFF090A33;
    public static int tradeGreenBlue = 0xFF006F92;
    public static int tradeGold = 0xFFFFB600;
    public static int tradeBrownRed = 0xFFAF0000;
    public static int tradeOrangeRed = 0xFF008400;
    public static int tradeRed = 0xFFFF0000;
    public static int tradeGreen = 0xFF00FF00;
    public static int tradeLightRed = 0xFFFFFF33;
    public static int tradeSteel = 0xFF111433;
    public static int tradeLightGray = 0xFF777E33;
    public static int tradeSlate = 0xFF090A33;
    public static int tradeTeal = 0xFF00FF33;
    public static int tradePink = 0xFFFF0033;
    public static int tradeLightRedTwo = 0xFFFFFF33;
    public static int tradeDarkBlue = 0xFF222833;
    public static int tradeDarkGreen = 0xFF004233;
    public static int tradeOliveGray = 0xFF580033;
    public static int tradeDeepBlue = 0xFF0B0E33;
    public static int tradeNavyGray = 0xFF181F33;
    public static int tradeOffWhite = 0xFFE50033;
    public static int tradeSteelBlue = 0xFF1A2133;
    public static int tradeCharcoal = 0xFF0C8B33;
    public static int tradeOrange = 0xFF009933;
    public static int tradeYellow = 0xFFFFFF00;
    public static int tradeDarkTeal = 0xFF040533;
    public static int tradeSlateGray = 0xFF6AB833;
    public static int tradeBlueGreen = 0xFF064633;
    public static int tradeMaroon = 0xFF400033;
    public static int tradeDeepCyan = 0xFF004033;
    public static int tradeGrayPurple = 0xFF910733;
    public static int tradeDarkRed = 0xFF3E4633;
    /**
     * tradeButtonDarkGray through tradeShapeBluePressed copy drawable resource IDs, not colors.
     */
    public static int tradeButtonDarkGray = ButtonColors.buttonDarkGray;
    public static int tradeButtonGray = ButtonColors.buttonGray;
    public static int tradeButtonRed = ButtonColors.buttonRed;
    public static int tradeButtonBlue = ButtonColors.buttonBlue;
    public static int tradeButtonGreen = ButtonColors.buttonGreen;
    public static int tradeButtonWhiteGray = ButtonColors.buttonWhiteGray;
    public static int tradeSelectorBlue = ButtonColors.selectorBlue;
    public static int tradeShapeBlueNormal = ButtonColors.shapeBlueNormal;
    public static int tradeShapeBluePressed = ButtonColors.shapeBluePressed;
    /**
     * The color copies take the ButtonColors field on the right in order. For example,
     * tradeSteelGrayAlt gets colorWhite, 0xFFFFFFFF, and tradeRedAlt gets colorDarkSlate,
     * 0xFF171C1E.
     */
    public static int tradeGrayText = ButtonColors.colorGrayText;
    public static int tradeBrownRedAlt = ButtonColors.colorBrownRed;
    public static int tradeDarkGreenAlt = ButtonColors.colorDarkGreen;
    public static int tradeDeepBlueAlt = ButtonColors.colorDeepBlue;
    /**
     * Copies colorTransparent, which has alpha 0; every other color in this class has full alpha.
     */
    public static int tradeTransparent = ButtonColors.colorTransparent;
    public static int tradeBlackAlt = ButtonColors.colorBlack;
    public static int tradeSteelGrayAlt = ButtonColors.colorWhite;
    public static int tradeSlateGrayAlt = ButtonColors.colorSteelGray;
    public static int tradeCharcoalAlt = ButtonColors.colorSlateGray;
    public static int tradeDarkSlateAlt = ButtonColors.colorCharcoal;
    public static int tradeRedAlt = ButtonColors.colorDarkSlate;
    public static int tradeLimeAlt = ButtonColors.colorRed;
    public static int tradeYellowAlt = ButtonColors.colorLime;
    public static int tradeCoralAlt = ButtonColors.colorYellow;
    public static int tradeGrayBlueAlt = ButtonColors.colorBlueAlt;
    public static int tradeGoldAlt = ButtonColors.colorGrayAlt;
    public static int tradeCreamAlt = ButtonColors.colorCoral;
    /**
     * The remaining literals repeat ButtonColors values such as 0xFF2478E6 and 0xFFFF9900 as
     * independent fields, not as references.
     */
    public static int tradeBlackTwo = 0xFF000000;
    public static int tradeWhiteTwo = 0xFFFFFFFF;
    public static int tradeGrayBlueTwo = 0xFF2478E6;
    public static int tradeWhiteThree = 0xFFFFFFFF;
    public static int tradeBlackThree = 0xFF000000;
    public static int tradeWhiteFour = 0xFFFFFFFF;
    public static int tradeGrayBlueThree = 0xFF2478E6;
    public static int tradeWhiteFive = 0xFFFFFFFF;
    public static int tradeWhiteSix = 0xFFFFFFFF;
    public static int tradeRedBright = 0xFFFF0000;
    public static int tradeGreenBright = 0xFF00FF00;
    public static int tradeOrangeBright = 0xFFFF9900;
}
