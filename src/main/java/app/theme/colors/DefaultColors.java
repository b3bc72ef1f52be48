/*
 * The default dark-theme colour table, held in public static int fields. Because none is final,
 * other code can reassign a field, and readers then see the new value. The A, MP, Z, Wear,
 * indicator and tab fields are ARGB ints. The W and X fields are drawable resource ids, not
 * colours. Several fields share a value, such as A02 and A08, or Z03 and Z14, yet each stays a
 * separate field.
 */
package app.theme.colors;

import com.drateto.function.DrawableIds;

/**
 * 預設配色 (dark theme). Backgrounds are near black, text is light or a clear hue on them.
 * The W and X keys are drawable resource ids (setBackgroundResource), like ButtonColors.
 */
public class DefaultColors {
    /**
     * ARGB layout is 0xAARRGGBB, so the leading FF makes every colour in this block fully opaque.
     */
    public static int defaultA01 = 0xFF00FF00;
    public static int defaultA02 = 0xFFFFFF33;
    public static int defaultA03 = 0xFF111416;
    public static int defaultA04 = 0xFFB4BAC0;
    public static int defaultA05 = 0xFF090A0C;
    public static int defaultA06 = 0xFF00FF66;
    public static int defaultA07 = 0xFFFF3366;
    public static int defaultA08 = 0xFFFFFF33;
    public static int defaultA09 = 0xFF222831;
    public static int defaultA10 = 0xFF004200;
    public static int defaultA11 = 0xFF580000;
    public static int defaultA12 = 0xFF0B0E10;
    public static int defaultA13 = 0xFF181F24;
    public static int defaultA14 = 0xFFE5E5E5;
    public static int defaultA15 = 0xFF1A2125;
    public static int defaultA16 = 0xFF33B5E5;
    public static int defaultA17 = 0xFFFF9933;
    public static int defaultA18 = 0xFFFFFF00;
    public static int defaultA19 = 0xFF040506;
    public static int defaultA20 = 0xFF6AB8E6;
    public static int defaultA21 = 0xFF064646;
    public static int defaultA22 = 0xFF400000;
    public static int defaultA23 = 0xFF004040;
    public static int defaultA24 = 0xFFC060C0;
    public static int defaultA25 = 0xFF3E4650;
    public static int defaultA26 = 0xFF8FB8E0;
    public static int defaultA27 = 0xFF0791D6;
    public static int defaultA28 = 0xFFD25A5A;
    public static int defaultA29 = 0xFF2478E6;
    public static int defaultA30 = 0xFF2A3136;
    /**
     * The MP fields are four opaque ARGB colours kept apart from the A series.
     */
    public static int defaultMP00 = 0xFF006F92;
    public static int defaultMP01 = 0xFFFFB600;
    public static int defaultMP02 = 0xFFAF0000;
    public static int defaultMP03 = 0xFF008400;
    /**
     * From here to defaultX03 the values are drawable ids, so they go to setBackgroundResource and
     * must not be passed to setColor or setTextColor.
     */
    public static int defaultW00 = DrawableIds.drateto_button_dkgray;
    public static int defaultW01 = DrawableIds.drateto_button_gray;
    public static int defaultW02 = DrawableIds.drateto_button_red;
    public static int defaultW03 = DrawableIds.drateto_button_blue;
    public static int defaultW04 = DrawableIds.drateto_button_green;
    public static int defaultW05 = DrawableIds.drateto_button_deepred;
    public static int defaultW06 = DrawableIds.twrate_dark_blackbutton;
    public static int defaultW07 = DrawableIds.twrate_dark_black_forwhite;
    public static int defaultX00 = DrawableIds.drateto_button_white_gray;
    public static int defaultX01 = DrawableIds.selector_blue_type01;
    public static int defaultX02 = DrawableIds.shape_blue_type01_normal;
    public static int defaultX03 = DrawableIds.shape_blue_type01_pressed;
    /**
     * The Z series mixes greys, dark backgrounds and pure hues. Z04 is the one value with alpha 0,
     * so it draws nothing.
     */
    public static int defaultZ00 = 0xFF737373;
    public static int defaultZ01 = 0xFF990000;
    public static int defaultZ02 = 0xFF009900;
    public static int defaultZ03 = 0xFF00CAFF;
    /**
     * 0x00000000 is fully transparent, which is unlike the opaque black in defaultZ05.
     */
    public static int defaultZ04 = 0x00000000;
    public static int defaultZ05 = 0xFF000000;
    public static int defaultZ06 = 0xFFFFFFFF;
    public static int defaultZ07 = 0xFF1A2125;
    public static int defaultZ08 = 0xFF161A1C;
    public static int defaultZ09 = 0xFF1E2326;
    public static int defaultZ10 = 0xFF171C1E;
    public static int defaultZ11 = 0xFFFF0000;
    public static int defaultZ12 = 0xFF00FF00;
    public static int defaultZ13 = 0xFFFFFF00;
    public static int defaultZ14 = 0xFF00CAFF;
    public static int defaultZ15 = 0xFF737373;
    public static int defaultZ16 = 0xFFFF23FF;
    /**
     * The Wear fields come as background and text pairs, for menu, content and titles, plus four
     * plain text colours.
     */
    public static int defaultWearMenuBackground = 0xFF000000;
    public static int defaultWearMenuTextColor = 0xFFFFFFFF;
    public static int defaultWearMenuTitleBackground = 0xFF2478E6;
    public static int defaultWearMenuTitleTextColor = 0xFFFFFFFF;
    public static int defaultWearContentBackground = 0xFF000000;
    public static int defaultWearContentTextColor = 0xFFFFFFFF;
    public static int defaultWearContentTitleBackground = 0xFF2478E6;
    public static int defaultWearContentTitleTextColor = 0xFFFFFFFF;
    public static int defaultWearTextDefault = 0xFFFFFFFF;
    public static int defaultWearTextRed = 0xFFFF0000;
    public static int defaultWearTextGreen = 0xFF00FF00;
    public static int defaultWearTextYellow = 0xFFFF9900;
    /** Tab strips sit on either theme's strip (black or light grey): grey text, blue for the selected tab. */
    public static int defaultIndicatorColor = 0xFF1976D2;
    /**
     * defaultTextColor, tabTextColor and the grey Z00/Z15 share one value, and defaultUnderline
     * matches tabUnderlineColor and A30.
     */
    public static int defaultTextColor = 0xFF737373;
    public static int defaultUnderline = 0xFF2A3136;
    /**
     * The tab line colour equals Z03, while the selected tab text uses the same blue as
     * defaultIndicatorColor.
     */
    public static int tabLineColor = 0xFF00CAFF;
    public static int tabSelectedTextColor = 0xFF1976D2;
    public static int tabTextColor = 0xFF737373;
    public static int tabUnderlineColor = 0xFF2A3136;
}
