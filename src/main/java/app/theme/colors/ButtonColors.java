/*
 * Holds shared theme values as public static ints: drawable resource IDs read from DrawableIds
 * when this class initializes, followed by ARGB color ints. Every color has full alpha except
 * colorTransparent. LightColors, QuoteColors and TradeColors copy several of these fields into
 * their own when they initialize. Reassigning a field here afterward does not reach those copies.
 * The fields are not final, so any code may replace them at run time.
 */
package app.theme.colors;

import com.drateto.function.DrawableIds;

/** 全局按鈕顏色/背景 */
public class ButtonColors {
    /**
     * Holds whatever DrawableIds.drateto_button_dkgray contains when this class initializes, not a
     * later value.
     */
    public static int buttonDarkGray = DrawableIds.drateto_button_dkgray;
    public static int buttonGray = DrawableIds.drateto_button_gray;
    public static int buttonRed = DrawableIds.drateto_button_red;
    public static int buttonBlue = DrawableIds.drateto_button_blue;
    public static int buttonGreen = DrawableIds.drateto_button_green;
    public static int buttonDeepRed = DrawableIds.drateto_button_deepred;
    public static int darkBlackButton = DrawableIds.twrate_dark_blackbutton;
    public static int darkBlackForWhite = DrawableIds.twrate_dark_black_forwhite;
    public static int buttonWhiteGray = DrawableIds.drateto_button_white_gray;
    public static int selectorBlue = DrawableIds.selector_blue_type01;
    public static int shapeBlueNormal = DrawableIds.shape_blue_type01_normal;
    public static int shapeBluePressed = DrawableIds.shape_blue_type01_pressed;
    public static int colorGrayText = 0xFF737373;
    public static int colorBrownRed = 0xFF990000;
    public static int colorDarkGreen = 0xFF009900;
    public static int colorDeepBlue = 0xFF00CAFF;
    /**
     * Alpha byte 0, so this draws nothing; it is the one color here without full alpha.
     */
    public static int colorTransparent = 0x00000000;
    public static int colorBlack = 0xFF000000;
    public static int colorWhite = 0xFFFFFFFF;
    public static int colorSteelGray = 0xFF1A2125;
    public static int colorSlateGray = 0xFF161A1C;
    public static int colorCharcoal = 0xFF1E2326;
    public static int colorDarkSlate = 0xFF171C1E;
    public static int colorRed = 0xFFFF0000;
    public static int colorLime = 0xFF00FF00;
    public static int colorYellow = 0xFFFFFF00;
    /**
     * Same value as colorDeepBlue, but a separate field, so changing one leaves the other as it
     * is.
     */
    public static int colorBlueAlt = 0xFF00CAFF;
    public static int colorGrayAlt = 0xFF737373;
    public static int colorCoral = 0xFFFF23FF;
    /**
     * colorBlackAlt, colorWhiteAlt and the numbered white, black and gray-blue fields repeat
     * earlier values as independent fields.
     */
    public static int colorBlackAlt = 0xFF000000;
    public static int colorWhiteAlt = 0xFFFFFFFF;
    public static int colorGrayBlue = 0xFF2478E6;
    public static int colorWhiteTwo = 0xFFFFFFFF;
    public static int colorBlackTwo = 0xFF000000;
    public static int colorWhiteThree = 0xFFFFFFFF;
    public static int colorGrayBlueTwo = 0xFF2478E6;
    public static int colorWhiteFour = 0xFFFFFFFF;
    public static int colorWhiteFive = 0xFFFFFFFF;
    public static int colorRedAlt = 0xFFFF0000;
    public static int colorGreenAlt = 0xFF00FF00;
    public static int colorGoldLight = 0xFFFF9900;
    public static int colorSilver = 0xFF111416;
}
