/*
 * Supplies a second set of theme values as mutable public static ints. Most of its colors are
 * near-black or dark-gray ARGB literals, set beside drawable resource IDs read from DrawableIds
 * and two button backgrounds copied from ButtonColors. Every value is fixed at class
 * initialization, and reading ButtonColors then initializes that class first. Several entries hold
 * the same drawable or color under another field, so each can be changed without affecting its
 * twin.
 */
package app.theme.colors;

import android.graphics.Color;

import com.drateto.function.DrawableIds;

public class QuoteColors {
    public static int quoteGrayText = 0xFF111416;
    public static int quoteSilverText = 0xFF111416;
    public static int quoteWhite = 0xFFFFFFFF;
    public static int quoteBlack = 0xFF000000;
    public static int quoteLightBg = 0xFFF9F9F8;
    public static int quoteDarkBlue = 0xFF040505;
    /**
     * Copied once from ButtonColors; reassigning ButtonColors.buttonWhiteGray later does not
     * update this field.
     */
    public static int quoteButtonWhiteGray = ButtonColors.buttonWhiteGray;
    public static int quoteButtonBlue = ButtonColors.buttonBlue;
    public static int quoteBlackAlt = 0xFF000000;
    public static int quoteSteelGray = 0xFF1A2125;
    public static int quoteLightGray = 0xFF777E81;
    public static int quoteBlackTwo = 0xFF000000;
    public static int quoteBlackThree = 0xFF000000;
    public static int quoteBrownRed = 0xFF4F0000;
    public static int quoteDeepRedButton = DrawableIds.drateto_button_deepred;
    public static int quoteMoreDownIcon = DrawableIds.btn_more_down_v3;
    /**
     * Same drawable as LightColors.lightFuncPrevIcon.
     */
    public static int quoteFuncPrevIcon = DrawableIds.func_pre_p2x;
    public static int quoteBackIcon = DrawableIds.btn_back_2;
    public static int quoteMoveIcon = DrawableIds.ic_move_v3;
    public static int quoteMenuIcon = DrawableIds.btn_menu;
    public static int quoteDeleteIcon = DrawableIds.on_delet2x;
    public static int quoteDarkSlate = 0xFF090A0B;
    public static int quoteMidGray = 0xFF2C3235;
    public static int quoteDarkSlateTwo = 0xFF090A0B;
    public static int quoteDarkSlateThree = 0xFF090A0B;
    public static int quoteSoftGray = 0xFF5B6164;
    public static int quoteNavyGray = 0xFF14191C;
    public static int quoteSteelGrayTwo = 0xFF1A2125;
    public static int quoteLightBlue = 0xFFC1C1C1;
    public static int quoteSlateBlue = 0xFF484C4F;
    public static int quoteSteelGrayThree = 0xFF1A2125;
    public static int quoteFinalArrow = DrawableIds.twrate_final_arrow;
    /**
     * Same drawable as quoteBackIcon, and quoteMenuBtn below repeats quoteMenuIcon the same way.
     */
    public static int quoteBackIconTwo = DrawableIds.btn_back_2;
    public static int quoteDarkTeal = 0xFF13FE13;
    public static int quoteCream = 0xFFFBFB4C;
    public static int quoteDarkSlateFour = 0xFF090A0B;
    public static int quotePinkCream = 0xFFFCF927;
    public static int quoteGrayBlue = 0xFF232323;
    public static int quoteGrayBlueTwo = 0xFF232323;
    public static int quoteMiddleIcon = DrawableIds.on_middl2x;
    public static int quotePriceBg = DrawableIds.bg_quote_price_flat;
    public static int quotePageCenterBtn = DrawableIds.btn_page_center;
    public static int quoteRangeTitleShape = DrawableIds.shape_gray_range_title;
    public static int quoteBlackShape = DrawableIds.shape_black;
    public static int quoteGrayShape = DrawableIds.shape_gray;
    public static int quoteMutedBlue = 0xFF343434;
    /**
     * Repeats quoteBlackShape as a separate field.
     */
    public static int quoteBlackShapeTwo = DrawableIds.shape_black;
    public static int quoteRightColumnBlack = DrawableIds.tech_right_column_colorforblack;
    public static int quoteWhiteTwo = 0xFFFFFFFF;
    public static int quoteBlackThree2 = 0xFF000000;
    public static int quoteDeepSlate = 0xFF303030;
    public static int quoteBlackFour = 0xFF000000;
    public static int quoteLightGrayTwo = 0xFFCCCCCC;
    public static int quoteOrangeYellow = 0xFFFFF500;
    public static int quoteMenuBtn = DrawableIds.btn_menu;
    public static int quoteValueUpIcon = DrawableIds.img_ico_value_up1;
    public static int quoteValueDownIcon = DrawableIds.img_ico_value_dn1;
    public static int quoteLightGrayThree = 0xFFB8B9BA;
    public static int quoteYellow = 0xFFFFFF00;
    public static int quoteIceOffIcon = DrawableIds.ice_off2x;
    /**
     * Alpha byte 0x50, about 31% opaque; every other literal color in this class has full alpha.
     */
    public static int quoteOverlay = 0x50FFFF00;
    public static int quoteFuncBtnSelector = DrawableIds.slt_btn_func;
    public static int quoteCloseIconSelector = DrawableIds.slt_ico_close;
    public static int quoteRefreshBtn = DrawableIds.exchangerate_refreshdata_btn;
    public static int quoteGrayMid = 0xFF6D7477;
    public static int quoteExtendIconSelector = DrawableIds.slt_ico_extend;
    public static int quoteMiniIconSelector = DrawableIds.slt_ico_mini;
    public static int quoteShrinkIconSelector = DrawableIds.slt_ico_shrink;
    public static int quoteTitleBgImage = DrawableIds.img_bg_title;
    public static int quoteTitleBtnImage = DrawableIds.img_btn_title_normal;
    public static int quoteChartContainerShape = DrawableIds.shp_chart_container_h;
    public static int quoteChartFullBgImage = DrawableIds.img_bg_chartfull;
    public static int quoteFrameLightShape = DrawableIds.shp_frame_gray_light;
    public static int quoteLeftIcon = DrawableIds.icon_left_normal;
    public static int quoteRightIcon = DrawableIds.icon_right_normal;
    public static int quoteZoomInBtn = DrawableIds.btn_zoom_in;
    public static int quoteFrameGrayShape = DrawableIds.shp_frame_gray;
    public static int quoteTickWhiteIcon = DrawableIds.img_ico_tick_white;
    public static int quoteGrayFour = 0xFFB8B8B8;
    /**
     * Color.argb(255, 0, 0, 0) yields 0xFF000000, the same value as quoteBlack. It is computed by
     * a method call during class initialization rather than written as a literal.
     */
    public static int quoteBlackOpaque = Color.argb(255, 0, 0, 0);
    public static int quoteDarkSlateFive = 0xFF090A0B;
    public static int quoteDarkRedBrown = 0xFF3A0000;
    public static int quoteDeepBlueGray = 0xFF102C3B;
    public static int quoteSlateGreyTwo = 0xFF364E5B;
    public static int quoteDarkGreen = 0xFF006300;
    public static int quoteDarkOrange = 0xFF008400;
    public static int quoteMidGrayTwo = 0xFF2C3235;
}
