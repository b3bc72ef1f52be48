/*
 * Declares a flat table of named int constants with no methods or state. The values run
 * consecutively from 2131034112 upward in declaration order, one higher per line, so each name
 * maps to a distinct number and the whole set fills an unbroken range. Every field is public
 * static final and set from an int literal, so each is a compile-time constant. The compiler
 * copies each one into any class that reads it, rather than the value being fetched from this
 * class at run time.
 */
package com.drateto.function;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries nothing and every constant is read through the class
 * name. The constants are inlined into callers when those callers compile. A changed value here
 * therefore reaches a caller only after that caller is recompiled as well; a caller that is not
 * recompiled silently keeps the old number.
 */
public final class ColorResources {
    /**
     * The first and lowest value; every later constant is this number plus its zero-based
     * position, so DIALOG_HEADER_BG_COLOR on the next line is 2131034113. The two upper-case names
     * come first because the declarations follow character-code order, where capitals sort ahead
     * of lower-case letters. That order holds down the file except for the drateto_dialog_ group
     * further on.
     */
    public static final int DIALOG_DIVIDER_COLOR = 2131034112;
    public static final int DIALOG_HEADER_BG_COLOR = 2131034113;
    /**
     * Start of the abc_ group: 24 constants from 2131034114 to 2131034137. Dark and light variants
     * are separate entries with adjacent values: this one is 2131034114 and its light twin is
     * 2131034115. Nothing in this table ties one to the other, so code choosing between them has
     * to name the one it wants.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034114;
    public static final int abc_background_cache_hint_selector_material_light = 2131034115;
    public static final int abc_btn_colored_borderless_text_material = 2131034116;
    public static final int abc_btn_colored_text_material = 2131034117;
    public static final int abc_color_highlight_material = 2131034118;
    public static final int abc_hint_foreground_material_dark = 2131034119;
    public static final int abc_hint_foreground_material_light = 2131034120;
    public static final int abc_input_method_navigation_guard = 2131034121;
    public static final int abc_primary_text_disable_only_material_dark = 2131034122;
    public static final int abc_primary_text_disable_only_material_light = 2131034123;
    public static final int abc_primary_text_material_dark = 2131034124;
    public static final int abc_primary_text_material_light = 2131034125;
    /**
     * abc_search_url_text and its three suffixed forms are four independent constants, 2131034126
     * through 2131034129; the plain name is not an alias for any of the others.
     */
    public static final int abc_search_url_text = 2131034126;
    public static final int abc_search_url_text_normal = 2131034127;
    public static final int abc_search_url_text_pressed = 2131034128;
    public static final int abc_search_url_text_selected = 2131034129;
    public static final int abc_secondary_text_material_dark = 2131034130;
    public static final int abc_secondary_text_material_light = 2131034131;
    public static final int abc_tint_btn_checkable = 2131034132;
    public static final int abc_tint_default = 2131034133;
    public static final int abc_tint_edittext = 2131034134;
    public static final int abc_tint_seek_thumb = 2131034135;
    public static final int abc_tint_spinner = 2131034136;
    public static final int abc_tint_switch_track = 2131034137;
    /**
     * From here the sequence simply continues without restarting per group: accent_material_dark
     * takes 2131034138, the value right after abc_tint_switch_track.
     */
    public static final int accent_material_dark = 2131034138;
    public static final int accent_material_light = 2131034139;
    public static final int actionbar_normal_v2_bg = 2131034140;
    public static final int appwidget_dialog_background = 2131034141;
    public static final int appwidget_round_background = 2131034142;
    public static final int appwidget_round_background_border = 2131034143;
    public static final int appwidget_setting_item_text = 2131034144;
    public static final int appwidget_setting_text_in_black = 2131034145;
    public static final int appwidget_setting_text_in_blue = 2131034146;
    public static final int appwidget_setting_text_in_white = 2131034147;
    public static final int background_dark_color = 2131034148;
    public static final int background_floating_material_dark = 2131034149;
    public static final int background_floating_material_light = 2131034150;
    public static final int background_material_dark = 2131034151;
    public static final int background_material_light = 2131034152;
    public static final int background_tab_forexchange = 2131034153;
    public static final int background_tab_pressed = 2131034154;
    /**
     * Worked check of the rule: banktocoins_color is the 44th field, so its value is 2131034112 +
     * 43 = 2131034155.
     */
    public static final int banktocoins_color = 2131034155;
    public static final int bg_chart_frame2 = 2131034156;
    public static final int bg_chart_value_scale = 2131034157;
    public static final int black = 2131034158;
    public static final int black_light = 2131034159;
    public static final int blue = 2131034160;
    public static final int blue_dark = 2131034161;
    public static final int blue_light = 2131034162;
    public static final int bright_foreground_disabled_material_dark = 2131034163;
    public static final int bright_foreground_disabled_material_light = 2131034164;
    public static final int bright_foreground_inverse_material_dark = 2131034165;
    public static final int bright_foreground_inverse_material_light = 2131034166;
    public static final int bright_foreground_material_dark = 2131034167;
    public static final int bright_foreground_material_light = 2131034168;
    public static final int btn_common_text = 2131034169;
    /**
     * The three btn_red_*_stage3 names take 2131034170 to 2131034172, one plain int per state
     * name; they carry no state handling of their own.
     */
    public static final int btn_red_disabled_stage3 = 2131034170;
    public static final int btn_red_normal_stage3 = 2131034171;
    public static final int btn_red_pressed_stage3 = 2131034172;
    public static final int button_layout_color = 2131034173;
    public static final int button_material_dark = 2131034174;
    public static final int button_material_light = 2131034175;
    public static final int buycolumnColor = 2131034176;
    public static final int category_subscribe_text = 2131034177;
    public static final int cht_tab_intent_indicator_text = 2131034178;
    public static final int color_menu_scrollview_text = 2131034179;
    /**
     * The common_google_signin_btn_ group holds eleven constants, 2131034180 to 2131034190. It has
     * a base text name for dark and one for light, four state-suffixed names under each, and a
     * final tint name.
     */
    public static final int common_google_signin_btn_text_dark = 2131034180;
    public static final int common_google_signin_btn_text_dark_default = 2131034181;
    public static final int common_google_signin_btn_text_dark_disabled = 2131034182;
    public static final int common_google_signin_btn_text_dark_focused = 2131034183;
    public static final int common_google_signin_btn_text_dark_pressed = 2131034184;
    public static final int common_google_signin_btn_text_light = 2131034185;
    public static final int common_google_signin_btn_text_light_default = 2131034186;
    public static final int common_google_signin_btn_text_light_disabled = 2131034187;
    public static final int common_google_signin_btn_text_light_focused = 2131034188;
    public static final int common_google_signin_btn_text_light_pressed = 2131034189;
    public static final int common_google_signin_btn_tint = 2131034190;
    public static final int cyan = 2131034191;
    public static final int darkgreencolor = 2131034192;
    public static final int darkredcolor = 2131034193;
    public static final int deep_gray = 2131034194;
    public static final int deepertextcolor = 2131034195;
    public static final int default_text = 2131034196;
    /**
     * default_text and default_text_night are adjacent, 2131034196 and 2131034197. The _night
     * names here and in the subscribe_ group are separate constants, not derived from their day
     * forms.
     */
    public static final int default_text_night = 2131034197;
    public static final int dim_foreground_disabled_material_dark = 2131034198;
    public static final int dim_foreground_disabled_material_light = 2131034199;
    public static final int dim_foreground_material_dark = 2131034200;
    public static final int dim_foreground_material_light = 2131034201;
    public static final int divider_line = 2131034202;
    public static final int drawer_item_bg = 2131034203;
    public static final int drawer_line_color = 2131034204;
    public static final int edge_color_1 = 2131034205;
    public static final int error_color_material = 2131034206;
    public static final int exchangerate_adaptertextcolor = 2131034207;
    public static final int exchangerate_titlebarcolor = 2131034208;
    public static final int finance_v3_simple_row_even_bg_color = 2131034209;
    public static final int finance_v3_simple_row_odd_bg_color = 2131034210;
    public static final int finance_v3_simple_title_text_color = 2131034211;
    public static final int foreground_material_dark = 2131034212;
    public static final int foreground_material_light = 2131034213;
    /**
     * Plain color names such as gray, green, red and yellow each come with _dark and _light
     * entries, and green and red also with _limit. They are still ordinary sequential numbers:
     * gray is 2131034214 and gray_light 2131034216.
     */
    public static final int gray = 2131034214;
    public static final int gray_dark = 2131034215;
    public static final int gray_light = 2131034216;
    public static final int graybackcolor = 2131034217;
    public static final int graytextcolor = 2131034218;
    public static final int green = 2131034219;
    public static final int green_dark = 2131034220;
    public static final int green_light = 2131034221;
    public static final int green_limit = 2131034222;
    public static final int highlighted_text_material_dark = 2131034223;
    public static final int highlighted_text_material_light = 2131034224;
    public static final int isclicknowitem = 2131034225;
    public static final int left_bg_color = 2131034226;
    public static final int left_function_title_bg_color = 2131034227;
    public static final int listview_background = 2131034228;
    public static final int listview_divider = 2131034229;
    public static final int listview_highlight = 2131034230;
    public static final int listview_round_background = 2131034231;
    public static final int listview_round_border = 2131034232;
    public static final int listview_round_divider = 2131034233;
    /**
     * The material_grey_ entries follow text order rather than numeric order, so material_grey_50
     * (2131034241) comes after material_grey_300 (2131034240).
     */
    public static final int material_blue_grey_800 = 2131034234;
    public static final int material_blue_grey_900 = 2131034235;
    public static final int material_blue_grey_950 = 2131034236;
    public static final int material_deep_teal_200 = 2131034237;
    public static final int material_deep_teal_500 = 2131034238;
    public static final int material_grey_100 = 2131034239;
    public static final int material_grey_300 = 2131034240;
    public static final int material_grey_50 = 2131034241;
    public static final int material_grey_600 = 2131034242;
    public static final int material_grey_800 = 2131034243;
    public static final int material_grey_850 = 2131034244;
    public static final int material_grey_900 = 2131034245;
    /**
     * This group of six sits after material_grey_900 rather than at its place in name order. It
     * takes the values next in line there, starting at 2131034246. A constant's number therefore
     * follows where it is declared, not how its name sorts.
     */
    public static final int drateto_dialog_disabled_edge = 2131034246;
    public static final int drateto_dialog_edge = 2131034247;
    public static final int drateto_dialog_info = 2131034248;
    public static final int drateto_dialog_info_disabled = 2131034249;
    public static final int drateto_dialog_pressed = 2131034250;
    public static final int drateto_dialog_pressed_edge = 2131034251;
    /**
     * Five news_ constants, 2131034252 to 2131034256, in the same one-step run.
     */
    public static final int news_content_color = 2131034252;
    public static final int news_date_color = 2131034253;
    public static final int news_details_content_color = 2131034254;
    public static final int news_details_line_color = 2131034255;
    public static final int news_details_title_color = 2131034256;
    public static final int notification_action_color_filter = 2131034257;
    public static final int notification_icon_bg_color = 2131034258;
    public static final int notification_material_background_media_default_color = 2131034259;
    public static final int pressed = 2131034260;
    public static final int primary_dark_material_dark = 2131034261;
    public static final int primary_dark_material_light = 2131034262;
    public static final int primary_material_dark = 2131034263;
    public static final int primary_material_light = 2131034264;
    public static final int primary_text_default_material_dark = 2131034265;
    public static final int primary_text_default_material_light = 2131034266;
    public static final int primary_text_disabled_material_dark = 2131034267;
    public static final int primary_text_disabled_material_light = 2131034268;
    public static final int punish_state_bg_delay_close = 2131034269;
    public static final int punish_state_bg_stop_transaction = 2131034270;
    public static final int radiobutton_color_theme_bg_normal = 2131034271;
    public static final int radiobutton_color_theme_bg_press = 2131034272;
    public static final int radiobutton_color_theme_black_text = 2131034273;
    public static final int radiobutton_color_theme_white_text = 2131034274;
    public static final int red = 2131034275;
    public static final int red_dark = 2131034276;
    public static final int red_light = 2131034277;
    public static final int red_limit = 2131034278;
    public static final int ripple_material_dark = 2131034279;
    public static final int ripple_material_light = 2131034280;
    public static final int royal_blue = 2131034281;
    public static final int rtd_bag_color = 2131034282;
    public static final int rtdiagram_bg_color = 2131034283;
    public static final int secondary_text_default_material_dark = 2131034284;
    public static final int secondary_text_default_material_light = 2131034285;
    public static final int secondary_text_disabled_material_dark = 2131034286;
    public static final int secondary_text_disabled_material_light = 2131034287;
    public static final int selected_font_color = 2131034288;
    public static final int sellcolumnColor = 2131034289;
    /**
     * The stock_detail_layout_edit_ group is ten constants, 2131034290 to 2131034299. It is
     * followed by three stock_detail_v3_ ones ending at 2131034302.
     */
    public static final int stock_detail_layout_edit_font_background_color = 2131034290;
    public static final int stock_detail_layout_edit_font_cyan_color = 2131034291;
    public static final int stock_detail_layout_edit_font_orange_color = 2131034292;
    public static final int stock_detail_layout_edit_main_backqround_color = 2131034293;
    public static final int stock_detail_layout_edit_region_1_2_item_text_color = 2131034294;
    public static final int stock_detail_layout_edit_region_3_4_item_text_color = 2131034295;
    public static final int stock_detail_layout_edit_region_item_backqround_color = 2131034296;
    public static final int stock_detail_layout_edit_region_item_layout_backqround_color = 2131034297;
    public static final int stock_detail_layout_edit_title_backqround_color = 2131034298;
    public static final int stock_detail_layout_edit_title_text_color = 2131034299;
    public static final int stock_detail_v3_bg_color = 2131034300;
    public static final int stock_detail_v3_bottom_bg_color = 2131034301;
    public static final int stock_detail_v3_tab_bg_color = 2131034302;
    /**
     * The subscribe_ group holds 19 constants, 2131034303 to 2131034321. Each _night variant comes
     * right after its day counterpart and has a value of its own.
     */
    public static final int subscribe_activity_bg = 2131034303;
    public static final int subscribe_bg = 2131034304;
    public static final int subscribe_item_disabled_bg = 2131034305;
    public static final int subscribe_item_disabled_stroke = 2131034306;
    public static final int subscribe_item_drag_bg = 2131034307;
    public static final int subscribe_item_drag_stroke = 2131034308;
    public static final int subscribe_item_normal_bg = 2131034309;
    public static final int subscribe_item_normal_stroke = 2131034310;
    public static final int subscribe_item_pressed_bg = 2131034311;
    public static final int subscribe_item_pressed_stroke = 2131034312;
    public static final int subscribe_item_selected_bg = 2131034313;
    public static final int subscribe_item_selected_stroke = 2131034314;
    public static final int subscribe_item_selected_stroke_night = 2131034315;
    public static final int subscribe_item_text_color_normal = 2131034316;
    public static final int subscribe_item_text_color_normal_night = 2131034317;
    public static final int subscribe_item_text_color_pressed = 2131034318;
    public static final int subscribe_item_text_color_pressed_night = 2131034319;
    public static final int subscribe_seperate_line = 2131034320;
    public static final int subscribe_tip_text = 2131034321;
    public static final int switch_thumb_disabled_material_dark = 2131034322;
    public static final int switch_thumb_disabled_material_light = 2131034323;
    public static final int switch_thumb_material_dark = 2131034324;
    public static final int switch_thumb_material_light = 2131034325;
    public static final int switch_thumb_normal_material_dark = 2131034326;
    public static final int switch_thumb_normal_material_light = 2131034327;
    public static final int system_setting_custom_new_version_text_color = 2131034328;
    public static final int system_setting_divide_line = 2131034329;
    public static final int tech_right = 2131034330;
    public static final int title_menu_click = 2131034331;
    public static final int title_text_color = 2131034332;
    public static final int tooltip_background_dark = 2131034333;
    public static final int tooltip_background_light = 2131034334;
    /**
     * translucent (2131034335) and transparent (2131034336) are distinct values despite the
     * similar names.
     */
    public static final int translucent = 2131034335;
    public static final int transparent = 2131034336;
    public static final int warrant_table_panel_background = 2131034337;
    public static final int white = 2131034338;
    public static final int white_dark = 2131034339;
    public static final int yellow = 2131034340;
    public static final int yellow_dark = 2131034341;
    /**
     * The last and highest value, 2131034342, is 230 above the first, so the table holds 231
     * constants in one gap-free run; nothing here reserves or checks the numbers after it.
     */
    public static final int yellow_light = 2131034342;
}
