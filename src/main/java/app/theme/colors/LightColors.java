/*
 * Supplies light-palette values as mutable public static ints: full-alpha ARGB colors mixed with
 * drawable resource IDs read from DrawableIds, plus two button backgrounds copied from
 * ButtonColors. Every value is set once when the class initializes. Reading a ButtonColors field
 * at that moment first initializes ButtonColors, so the copies take its values as they stand then.
 * Many entries repeat the same literal or drawable under separate fields, so each one can be
 * reassigned on its own.
 */
package app.theme.colors;

import com.drateto.function.DrawableIds;

/** 淺色/中性色彩 */
public class LightColors {
    public static int lightSurface = 0xFFF2F2F2;
    public static int lightGrayText = 0xFF777E81;
    public static int lightBlueText = 0xFF353B3E;
    public static int lightWhite = 0xFFFFFFFF;
    public static int lightBlueAlt = 0xFF353B3E;
    public static int lightGrayLine = 0xFFE6E8E8;
    /**
     * Copied from ButtonColors.buttonWhiteGray at initialization; a later change to that field
     * does not reach this one.
     */
    public static int lightButtonWhiteGray = ButtonColors.buttonWhiteGray;
    public static int lightButtonBlue = ButtonColors.buttonBlue;
    public static int lightTealGray = 0xFF3E4649;
    public static int lightPaleGray = 0xFFE1E1E1;
    /**
     * lightSurface, lightSurfaceTwo through lightSurfaceFive, and lightCreamBlack aside, these
     * gray fields share literals but are independent variables.
     */
    public static int lightSurfaceTwo = 0xFFF2F2F2;
    public static int lightSilverGray = 0xFFD3D3D3;
    public static int lightPaleGrayTwo = 0xFFE1E1E1;
    public static int lightBrownRed = 0xFFAF0000;
    public static int lightRedButton = DrawableIds.drateto_button_red_forexchangerate;
    /**
     * Drawable resource IDs like this are used as they are read from DrawableIds, not as colors.
     */
    public static int lightArrowDownIcon = DrawableIds.w_arrd2x;
    public static int lightFuncPrevIcon = DrawableIds.func_pre_p2x;
    public static int lightBackIcon = DrawableIds.btn_back_forwhite;
    public static int lightArrangeIcon = DrawableIds.nc_arrang2x;
    public static int lightNoteMenuIcon = DrawableIds.w_func_note_menu_p;
    public static int lightDeleteIcon = DrawableIds.w_on_delet;
    public static int lightSilverGrayTwo = 0xFFD3D3D3;
    public static int lightSilverGrayThree = 0xFFD3D3D3;
    public static int lightGrayDark = 0xFF777E81;
    public static int lightGrayMist = 0xFFDDDDDD;
    public static int lightCreamGray = 0xFFE80217;
    public static int lightGrayPink = 0xFFD9D9D9;
    public static int lightSurfaceThree = 0xFFF2F2F2;
    public static int lightSlateGray = 0xFF2C3235;
    public static int lightSteelGray = 0xFF1A2125;
    public static int lightSilverGrayFour = 0xFFD3D3D3;
    /**
     * Holds the same drawable as QuoteColors.quoteFinalArrow.
     */
    public static int lightFinalArrow = DrawableIds.twrate_final_arrow;
    public static int lightBackArrow = DrawableIds.w_ar_back;
    public static int lightOrangeBlue = 0xFF008400;
    public static int lightCreamYellow = 0xFFF29600;
    public static int lightPaleGrayFour = 0xFFE1E1E1;
    public static int lightPinkBeige = 0xFFFFB600;
    public static int lightSurfaceFour = 0xFFF2F2F2;
    public static int lightPaleGrayFive = 0xFFE1E1E1;
    public static int lightMiddleIcon = DrawableIds.w_on_middl;
    public static int lightCurrentPriceBg = DrawableIds.bg_curent_quote_price;
    public static int lightSideMenuColor = DrawableIds.rightsidemenu_color;
    public static int lightTitleBackground = DrawableIds.rtd_title_bagroundcolor;
    public static int lightWhiteShape = DrawableIds.shape_whitefortw;
    public static int lightGrayShape = DrawableIds.shape_gray_fortwwhite;
    public static int lightCreamBlack = 0xFFFBFBFB;
    public static int lightTitleWhiteColor = DrawableIds.rtd_title_forwhitecolor;
    /**
     * Same drawable ID as lightWhiteShape, kept as a second field.
     */
    public static int lightWhiteShapeTwo = DrawableIds.shape_whitefortw;
    public static int lightTealBlue = 0xFF5C6264;
    public static int lightPaleGraySix = 0xFFE6E8E8;
    public static int lightSlateSoft = 0xFFD8D8D8;
    public static int lightSurfaceFive = 0xFFF2F2F2;
    public static int lightSteelBlue = 0xFF6C7274;
    public static int lightPinkCream = 0xFFF9BE2B;
    public static int lightSideMenuIcon = DrawableIds.tech_right_sidemenu_icon;
    public static int lightValueUpWhiteIcon = DrawableIds.img_ico_value_up1forwhite;
    public static int lightValueDownWhiteIcon = DrawableIds.img_ico_value_dn1forwhite;
    public static int lightGrayDarkTwo = 0xFF111416;
    public static int lightCreamTwo = 0xFFF29600;
    public static int lightIceOffIcon = DrawableIds.b_ice_off;
    /**
     * Alpha byte 0x50, which is 80 of 255 and about 31% opaque. It is the only color in this class
     * that is partly transparent.
     */
    public static int lightOverlay = 0x50F9B000;
    public static int lightTechRotateBg = DrawableIds.techroate_bg;
    public static int lightCloseWhiteSelector = DrawableIds.slt_ico_white_close;
    public static int lightRefreshWhiteBtn = DrawableIds.exchangerate_refreshdata_white_btn;
    public static int lightWhiteFull = 0xFFFFFFFF;
    public static int lightExtendWhiteSelector = DrawableIds.slt_ico_white_extend;
    public static int lightMiniWhiteSelector = DrawableIds.slt_ico_white_mini;
    public static int lightShrinkWhiteSelector = DrawableIds.slit_ico_white_shrink;
    public static int lightMainBtnBg = DrawableIds.w_k_main_btn_bg2x;
    public static int lightMainBtnNormal = DrawableIds.w_k_main_btn_n2x;
    public static int lightChartContainerWhite = DrawableIds.shp_chart_container_white_h;
    public static int lightThumbIcon = DrawableIds.w_k_thunb2x;
    public static int lightMainLeadWhite = DrawableIds.shp_chart_mainlead_white;
    public static int lightLeftArrowIcon = DrawableIds.w_k_rarlk_l2x;
    public static int lightRightArrowIcon = DrawableIds.w_k_rarrk_r2x;
    public static int lightExtIcon = DrawableIds.w_k_ext_n_48;
    public static int lightListViewWhiteBg = DrawableIds.techlistviewwhitebg;
    public static int lightTickBlackIcon = DrawableIds.img_ico_tick_black;
    /**
     * Literal colors here are read as Android ARGB ints, with the high byte as alpha.
     */
    public static int lightBlackText = 0xFF000000;
    public static int lightGrayBlueBg = 0xFF777E81;
    public static int lightCreamSoft = 0xFFEDEDED;
    public static int lightRedBrown = 0xFF930000;
    public static int lightGrayPale = 0xFFC4DDEB;
    public static int lightSlateGreyWhite = 0xFFD0E4EF;
    public static int lightDarkGreen = 0xFF007200;
    public static int lightDarkOrange = 0xFF008400;
    public static int lightMidGrayTwo = 0xFF5B6164;
}
