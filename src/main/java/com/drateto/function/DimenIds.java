/*
 * Declares a flat table of public static final int ids and nothing else, so there are no methods,
 * no instance state and no call order to respect. Every value keeps the upper half 0x7f06 while
 * the lower half rises by one per declaration, from 0 for BUTTON_HEIGHT to 0x107 for
 * top_bar_height, with two places where two values are skipped. Each field is a compile-time
 * constant, so javac copies the number into every class that reads it, and a changed value reaches
 * a caller only after that caller is recompiled.
 */
package com.drateto.function;

/**
 * Declared final so it can't be subclassed; since every member is static, callers read the ids
 * through the class name and no instance is needed.
 */
public final class DimenIds {

	/**
	 * Offset 0 of the run: until the first skip, a constant's value minus 0x7f060000 equals its
	 * declaration index, e.g. VIEW_HEIGHT at 0x7f060005 is index 5, the sixth field.
	 */
	public static final int BUTTON_HEIGHT  = 0x7f060000;

	/**
	 * The first six names are upper case and the rest lower case; Java identifiers are
	 * case-sensitive, so a reference must match the spelling exactly, and the casing does not
	 * change how the values count up.
	 */
	public static final int BUTTON_WIDTH  = 0x7f060001;
	public static final int PANEL_VOL_TICK_TEXT_GAP_WIDTH  = 0x7f060002;
	public static final int PANEL_VOL_TICK_TEXT_SIZE  = 0x7f060003;
	public static final int PANEL_VOL_TICK_TEXT_WIDTH  = 0x7f060004;
	/**
	 * The upper-case group ends here at offset 5, and the abc_ entries pick up at offset 6 with no
	 * gap.
	 */
	public static final int VIEW_HEIGHT  = 0x7f060005;
	/**
	 * The abc_ entries continue the count with no break from 0x7f060006 to 0x7f06004f, which is
	 * 0x4f − 0x06 + 1 = 74 consecutive ids.
	 */
	public static final int abc_action_bar_content_inset_material  = 0x7f060006;
	public static final int abc_action_bar_content_inset_with_nav  = 0x7f060007;
	public static final int abc_action_bar_default_height_material  = 0x7f060008;
	public static final int abc_action_bar_default_padding_end_material  = 0x7f060009;
	public static final int abc_action_bar_default_padding_start_material  = 0x7f06000a;
	public static final int abc_action_bar_elevation_material  = 0x7f06000b;
	public static final int abc_action_bar_icon_vertical_padding_material  = 0x7f06000c;
	public static final int abc_action_bar_overflow_padding_end_material  = 0x7f06000d;
	public static final int abc_action_bar_overflow_padding_start_material  = 0x7f06000e;
	public static final int abc_action_bar_progress_bar_size  = 0x7f06000f;
	public static final int abc_action_bar_stacked_max_height  = 0x7f060010;
	public static final int abc_action_bar_stacked_tab_max_width  = 0x7f060011;
	public static final int abc_action_bar_subtitle_bottom_margin_material  = 0x7f060012;
	public static final int abc_action_bar_subtitle_top_margin_material  = 0x7f060013;
	public static final int abc_action_button_min_height_material  = 0x7f060014;
	public static final int abc_action_button_min_width_material  = 0x7f060015;
	public static final int abc_action_button_min_width_overflow_material  = 0x7f060016;
	public static final int abc_alert_dialog_button_bar_height  = 0x7f060017;

	/**
	 * These four abc_button_ ids (0x18 to 0x1b) share their suffixes with the compat_button_ ids
	 * at 0xa2 to 0xa5 but not their values, so one set can't stand in for the other.
	 */
	public static final int abc_button_inset_horizontal_material  = 0x7f060018;
	public static final int abc_button_inset_vertical_material  = 0x7f060019;
	public static final int abc_button_padding_horizontal_material  = 0x7f06001a;
	public static final int abc_button_padding_vertical_material  = 0x7f06001b;
	public static final int abc_cascading_menus_min_smallest_width  = 0x7f06001c;
	public static final int abc_config_prefDialogWidth  = 0x7f06001d;
	public static final int abc_control_corner_material  = 0x7f06001e;
	public static final int abc_control_inset_material  = 0x7f06001f;
	public static final int abc_control_padding_material  = 0x7f060020;
	/**
	 * The major and minor pairs for dialog height and width take consecutive values 0x21 to 0x24,
	 * major before minor each time, and the min width pair follows the same order at 0x27 and
	 * 0x28.
	 */
	public static final int abc_dialog_fixed_height_major  = 0x7f060021;
	public static final int abc_dialog_fixed_height_minor  = 0x7f060022;
	public static final int abc_dialog_fixed_width_major  = 0x7f060023;
	public static final int abc_dialog_fixed_width_minor  = 0x7f060024;
	public static final int abc_dialog_list_padding_bottom_no_buttons  = 0x7f060025;
	public static final int abc_dialog_list_padding_top_no_title  = 0x7f060026;
	public static final int abc_dialog_min_width_major  = 0x7f060027;
	public static final int abc_dialog_min_width_minor  = 0x7f060028;
	public static final int abc_dialog_padding_material  = 0x7f060029;
	public static final int abc_dialog_padding_top_material  = 0x7f06002a;
	public static final int abc_dialog_title_divider_material  = 0x7f06002b;
	/**
	 * Same suffix as the unprefixed disabled_alpha_material_dark and _light further down, yet the
	 * values differ (0x2c and 0x2d here, 0xa9 and 0xaa there), so each name resolves to its own
	 * id.
	 */
	public static final int abc_disabled_alpha_material_dark  = 0x7f06002c;
	public static final int abc_disabled_alpha_material_light  = 0x7f06002d;
	public static final int abc_dropdownitem_icon_width  = 0x7f06002e;
	public static final int abc_dropdownitem_text_padding_left  = 0x7f06002f;
	public static final int abc_dropdownitem_text_padding_right  = 0x7f060030;
	public static final int abc_edit_text_inset_bottom_material  = 0x7f060031;
	public static final int abc_edit_text_inset_horizontal_material  = 0x7f060032;
	public static final int abc_edit_text_inset_top_material  = 0x7f060033;
	public static final int abc_floating_window_z  = 0x7f060034;

	public static final int abc_list_item_padding_horizontal_material  = 0x7f060035;
	public static final int abc_panel_menu_list_width  = 0x7f060036;
	public static final int abc_progress_bar_height_material  = 0x7f060037;
	public static final int abc_search_view_preferred_height  = 0x7f060038;
	public static final int abc_search_view_preferred_width  = 0x7f060039;
	public static final int abc_seekbar_track_background_height_material  = 0x7f06003a;
	public static final int abc_seekbar_track_progress_height_material  = 0x7f06003b;
	public static final int abc_select_dialog_padding_start_material  = 0x7f06003c;
	public static final int abc_switch_padding  = 0x7f06003d;
	/**
	 * The abc_text_size_ group takes 0x3e through 0x4f, eighteen ids, and closes the abc_ run; the
	 * title entry and its toolbar variant sit next to each other at 0x4e and 0x4f as separate ids.
	 */
	public static final int abc_text_size_body_1_material  = 0x7f06003e;
	public static final int abc_text_size_body_2_material  = 0x7f06003f;
	public static final int abc_text_size_button_material  = 0x7f060040;
	public static final int abc_text_size_caption_material  = 0x7f060041;
	public static final int abc_text_size_display_1_material  = 0x7f060042;
	public static final int abc_text_size_display_2_material  = 0x7f060043;
	public static final int abc_text_size_display_3_material  = 0x7f060044;
	public static final int abc_text_size_display_4_material  = 0x7f060045;
	public static final int abc_text_size_headline_material  = 0x7f060046;
	public static final int abc_text_size_large_material  = 0x7f060047;
	public static final int abc_text_size_medium_material  = 0x7f060048;
	public static final int abc_text_size_menu_header_material  = 0x7f060049;

	public static final int abc_text_size_menu_material  = 0x7f06004a;
	public static final int abc_text_size_small_material  = 0x7f06004b;
	public static final int abc_text_size_subhead_material  = 0x7f06004c;
	public static final int abc_text_size_subtitle_material_toolbar  = 0x7f06004d;

	public static final int abc_text_size_title_material  = 0x7f06004e;
	public static final int abc_text_size_title_material_toolbar  = 0x7f06004f;
	/**
	 * The eleven actionbar_ ids take 0x50 through 0x5a directly after the abc_ run; 0x5a is the
	 * last value before the first skip.
	 */
	public static final int actionbar_button_height = 0x7f060050;
	public static final int actionbar_button_long_height = 0x7f060051;
	public static final int actionbar_button_long_width = 0x7f060052;
	public static final int actionbar_button_name_text_size  = 0x7f060053;
	public static final int actionbar_button_width = 0x7f060054;
	public static final int actionbar_height  = 0x7f060055;
	public static final int actionbar_rate_sub_edittext_size  = 0x7f060056;
	public static final int actionbar_refreshtime_size  = 0x7f060057;
	public static final int actionbar_stock_name_text_size  = 0x7f060058;
	public static final int actionbar_stock_sub_name_text_size  = 0x7f060059;
	public static final int actionbar_title_name_text_size  = 0x7f06005a;
	/**
	 * The count jumps from 0x7f06005a to 0x7f06005d, so 0x5b and 0x5c belong to no field in this
	 * class. From here a value's offset is its declaration index plus two: this is index 91, the
	 * 92nd field, with offset 0x5d = 93.
	 */
	public static final int alert_notification_list_divider_height  = 0x7f06005d;
	/**
	 * From here to 0x7f0600a1 most appwidget_ entries come in pairs, a base name on an even offset
	 * followed by the same name with a suffix on the next odd one, e.g. 0x5e and 0x5f; 33 pairs in
	 * all, 66 fields.
	 */
	public static final int appwidget_background_image_height  = 0x7f06005e;
	public static final int appwidget_background_image_height_htc_one_max  = 0x7f06005f;
	public static final int appwidget_chart_one_cell_height  = 0x7f060060;
	public static final int appwidget_chart_one_cell_height_htc_one_max  = 0x7f060061;

	public static final int appwidget_chart_two_cell_width  = 0x7f060062;
	public static final int appwidget_chart_two_cell_width_htc_one_max  = 0x7f060063;
	public static final int appwidget_dialog_item_min_height  = 0x7f060064;
	public static final int appwidget_dialog_item_min_height_htc_one_max  = 0x7f060065;
	public static final int appwidget_dialog_item_text_size  = 0x7f060066;
	public static final int appwidget_dialog_item_text_size_htc_one_max  = 0x7f060067;
	public static final int appwidget_four_cell_height  = 0x7f060068;
	public static final int appwidget_four_cell_height_htc_one_max  = 0x7f060069;
	public static final int appwidget_four_cell_width  = 0x7f06006a;
	public static final int appwidget_four_cell_width_htc_one_max  = 0x7f06006b;
	public static final int appwidget_group_app_name_text_size  = 0x7f06006c;
	public static final int appwidget_group_app_name_text_size_htc_one_max  = 0x7f06006d;
	public static final int appwidget_group_help_item_height  = 0x7f06006e;
	public static final int appwidget_group_help_item_height_htc_one_max  = 0x7f06006f;
	public static final int appwidget_group_help_item_text_size  = 0x7f060070;
	public static final int appwidget_group_help_item_text_size_htc_one_max  = 0x7f060071;
	public static final int appwidget_group_index_item_height  = 0x7f060072;
	public static final int appwidget_group_index_item_height_htc_one_max  = 0x7f060073;
	public static final int appwidget_group_index_name_text_size  = 0x7f060074;
	public static final int appwidget_group_index_name_text_size_htc_one_max  = 0x7f060075;

	public static final int appwidget_group_index_quote_height  = 0x7f060076;
	public static final int appwidget_group_index_quote_height_htc_one_max  = 0x7f060077;
	public static final int appwidget_group_index_quote_text_size  = 0x7f060078;
	public static final int appwidget_group_index_quote_text_size_htc_one_max  = 0x7f060079;
	public static final int appwidget_group_stk_item_height  = 0x7f06007a;
	public static final int appwidget_group_stk_item_height_htc_one_max  = 0x7f06007b;
	public static final int appwidget_group_stk_item_name_text_size  = 0x7f06007c;
	public static final int appwidget_group_stk_item_name_text_size_htc_one_max  = 0x7f06007d;
	public static final int appwidget_group_stk_item_price_change_text_size  = 0x7f06007e;
	public static final int appwidget_group_stk_item_price_change_text_size_htc_one_max  = 0x7f06007f;
	public static final int appwidget_group_stk_item_price_text_size  = 0x7f060080;
	public static final int appwidget_group_stk_item_price_text_size_htc_one_max  = 0x7f060081;
	public static final int appwidget_one_cell_height  = 0x7f060082;
	public static final int appwidget_one_cell_height_htc_one_max  = 0x7f060083;

	public static final int appwidget_one_cell_width  = 0x7f060084;
	public static final int appwidget_one_cell_width_htc_one_max  = 0x7f060085;
	/**
	 * Neither option_name offset has a suffixed twin; because the two take two slots, the base
	 * names after them still land on even offsets, starting again at 0x88.
	 */
	public static final int appwidget_option_name1_offset  = 0x7f060086;
	public static final int appwidget_option_name2_offset  = 0x7f060087;
	public static final int appwidget_setting_item_text_size  = 0x7f060088;
	public static final int appwidget_setting_item_text_size_htc_one_max  = 0x7f060089;
	public static final int appwidget_setting_margin_size  = 0x7f06008a;
	public static final int appwidget_setting_margin_size_htc_one_max  = 0x7f06008b;
	public static final int appwidget_setting_title_small_text_size  = 0x7f06008c;
	public static final int appwidget_setting_title_small_text_size_htc_one_max  = 0x7f06008d;
	public static final int appwidget_setting_title_text_size  = 0x7f06008e;
	public static final int appwidget_setting_title_text_size_htc_one_max  = 0x7f06008f;
	/**
	 * The appwidget_stk_item_ names echo the appwidget_group_stk_item_ ones at 0x7a to 0x81 but
	 * carry their own values from 0x90, so group and non-group entries are different ids.
	 */
	public static final int appwidget_stk_item_height  = 0x7f060090;
	public static final int appwidget_stk_item_height_htc_one_max  = 0x7f060091;
	public static final int appwidget_stk_item_margin_size  = 0x7f060092;
	public static final int appwidget_stk_item_margin_size_htc_one_max  = 0x7f060093;
	public static final int appwidget_stk_item_name_text_size  = 0x7f060094;
	public static final int appwidget_stk_item_name_text_size_htc_one_max  = 0x7f060095;
	public static final int appwidget_stk_item_price_change_text_size  = 0x7f060096;
	public static final int appwidget_stk_item_price_change_text_size_htc_one_max  = 0x7f060097;

	public static final int appwidget_stk_item_price_text_size  = 0x7f060098;
	public static final int appwidget_stk_item_price_text_size_htc_one_max  = 0x7f060099;
	public static final int appwidget_stk_item_time_text_size  = 0x7f06009a;
	public static final int appwidget_stk_item_time_text_size_htc_one_max  = 0x7f06009b;
	public static final int appwidget_stk_item_updatetime_text_size  = 0x7f06009c;
	public static final int appwidget_stk_item_updatetime_text_size_htc_one_max  = 0x7f06009d;
	public static final int appwidget_two_cell_height  = 0x7f06009e;
	public static final int appwidget_two_cell_height_htc_one_max  = 0x7f06009f;
	/**
	 * Last pair of the appwidget_ group; its twin at 0x7f0600a1 ends the paired stretch that began
	 * at 0x5e.
	 */
	public static final int appwidget_two_cell_width  = 0x7f0600a0;
	public static final int appwidget_two_cell_width_htc_one_max  = 0x7f0600a1;
	/**
	 * compat_button_ and compat_control_corner_material reuse the suffixes of abc_button_ (0x18 to
	 * 0x1b) and abc_control_corner_material (0x1e) with new values 0xa2 to 0xa6, so picking the
	 * wrong prefix yields a different id.
	 */
	public static final int compat_button_inset_horizontal_material  = 0x7f0600a2;
	public static final int compat_button_inset_vertical_material  = 0x7f0600a3;
	public static final int compat_button_padding_horizontal_material  = 0x7f0600a4;
	public static final int compat_button_padding_vertical_material  = 0x7f0600a5;
	public static final int compat_control_corner_material  = 0x7f0600a6;
	/**
	 * default_gap, diagram_nc_time_text_range and the unprefixed disabled_alpha pair fill 0xa7 to
	 * 0xaa between the compat_ and dmn_ groups, still one step apart.
	 */
	public static final int default_gap  = 0x7f0600a7;
	public static final int diagram_nc_time_text_range  = 0x7f0600a8;
	public static final int disabled_alpha_material_dark  = 0x7f0600a9;
	public static final int disabled_alpha_material_light  = 0x7f0600aa;
	/**
	 * The dmn_ group runs unbroken from 0x7f0600ab to 0x7f0600da, 0xda − 0xab + 1 = 48 ids; its
	 * names mix textsize, textSize and tsize, and because Java is case-sensitive each must be
	 * written exactly as declared.
	 */
	public static final int dmn_btn_2_width  = 0x7f0600ab;
	public static final int dmn_btn_3_width  = 0x7f0600ac;
	public static final int dmn_btn_4_width  = 0x7f0600ad;
	public static final int dmn_btn_8_width  = 0x7f0600ae;
	public static final int dmn_btn_func_width  = 0x7f0600af;
	public static final int dmn_btn_height  = 0x7f0600b0;
	public static final int dmn_btn_textsize  = 0x7f0600b1;
	public static final int dmn_chart_stock_height  = 0x7f0600b2;

	public static final int dmn_chart_stock_width  = 0x7f0600b3;
	public static final int dmn_chart_tab2_textsize  = 0x7f0600b4;
	public static final int dmn_chart_tab_height  = 0x7f0600b5;
	public static final int dmn_chart_tab_textsize  = 0x7f0600b6;
	public static final int dmn_chart_tab_v_padding  = 0x7f0600b7;
	public static final int dmn_chart_tab_v_width  = 0x7f0600b8;
	public static final int dmn_chart_textsize  = 0x7f0600b9;
	public static final int dmn_chart_textwhitesize  = 0x7f0600ba;
	public static final int dmn_chart_title_width  = 0x7f0600bb;
	public static final int dmn_img_height  = 0x7f0600bc;
	public static final int dmn_img_width  = 0x7f0600bd;
	public static final int dmn_line_icon_height  = 0x7f0600be;
	public static final int dmn_line_icon_width  = 0x7f0600bf;
	/**
	 * The dmn_pad_ entries (0xc0 to 0xc8) parallel dmn_btn_ and dmn_pnl_ names but are separate
	 * ids, so a pad and a non-pad name never share a value.
	 */
	public static final int dmn_pad_btn_2_width  = 0x7f0600c0;
	public static final int dmn_pad_btn_3_width  = 0x7f0600c1;

	public static final int dmn_pad_btn_4_width  = 0x7f0600c2;
	public static final int dmn_pad_btn_height  = 0x7f0600c3;
	public static final int dmn_pad_btn_textSize  = 0x7f0600c4;
	public static final int dmn_pad_pnl_chart_full_height  = 0x7f0600c5;
	public static final int dmn_pad_pnl_chart_sub_height  = 0x7f0600c6;
	public static final int dmn_pad_pnl_time_height  = 0x7f0600c7;
	public static final int dmn_pad_txt_data_bar_textSize  = 0x7f0600c8;
	public static final int dmn_param_name_phone_width  = 0x7f0600c9;
	public static final int dmn_param_name_width  = 0x7f0600ca;
	public static final int dmn_param_option_tsize  = 0x7f0600cb;
	public static final int dmn_pnl_chart_full_height  = 0x7f0600cc;
	public static final int dmn_pnl_chart_sub_height  = 0x7f0600cd;
	public static final int dmn_pnl_height  = 0x7f0600ce;
	public static final int dmn_pnl_name_height  = 0x7f0600cf;
	public static final int dmn_pnl_time_height  = 0x7f0600d0;
	public static final int dmn_pnl_title_height  = 0x7f0600d1;
	public static final int dmn_popwindow_title_textsize  = 0x7f0600d2;
	public static final int dmn_seg_btn_2_width  = 0x7f0600d3;
	public static final int dmn_seg_btn_4_width  = 0x7f0600d4;
	public static final int dmn_seg_btn_height  = 0x7f0600d5;
	public static final int dmn_seg_btn_textsize  = 0x7f0600d6;
	public static final int dmn_setup_textsize  = 0x7f0600d7;
	public static final int dmn_size_chart_icon  = 0x7f0600d8;
	public static final int dmn_txt_data_bar_textsize  = 0x7f0600d9;
	public static final int dmn_txt_textsize  = 0x7f0600da;
	public static final int edge_text_size  = 0x7f0600db;
	public static final int edge_time_text_size  = 0x7f0600dc;
	public static final int functionwindow_button_width  = 0x7f0600dd;
	public static final int functionwindow_menu_button_size  = 0x7f0600de;
	public static final int functionwindow_rotate_screen_button_size  = 0x7f0600df;
	public static final int functionwindow_rotate_screen_expanded_size  = 0x7f0600e0;
	/**
	 * Despite alpha in the names, these fields hold ids from the same run as the sizes (0xe1 to
	 * 0xe7), not alpha fractions.
	 */
	public static final int highlight_alpha_material_colored  = 0x7f0600e1;
	public static final int highlight_alpha_material_dark  = 0x7f0600e2;
	public static final int highlight_alpha_material_light  = 0x7f0600e3;
	public static final int hint_alpha_material_dark  = 0x7f0600e4;
	public static final int hint_alpha_material_light  = 0x7f0600e5;
	public static final int hint_pressed_alpha_material_dark  = 0x7f0600e6;
	public static final int hint_pressed_alpha_material_light  = 0x7f0600e7;
	/**
	 * Sits between the hint_ and notification_ entries out of name order, yet 0xe8 still follows
	 * 0xe7, so declaration order, not alphabetical order, is what tracks the values.
	 */
	public static final int drateto_dialog_radius  = 0x7f0600e8;
	/**
	 * The notification_ ids run without a gap from 0xe9 to 0xf7, fifteen values.
	 */
	public static final int notification_action_icon_size  = 0x7f0600e9;
	public static final int notification_action_text_size  = 0x7f0600ea;
	public static final int notification_big_circle_margin  = 0x7f0600eb;
	public static final int notification_content_margin_start  = 0x7f0600ec;
	public static final int notification_large_icon_height  = 0x7f0600ed;
	public static final int notification_large_icon_width  = 0x7f0600ee;
	public static final int notification_main_column_padding_top  = 0x7f0600ef;
	public static final int notification_media_narrow_margin  = 0x7f0600f0;
	public static final int notification_right_icon_size  = 0x7f0600f1;
	public static final int notification_right_side_padding_top  = 0x7f0600f2;
	public static final int notification_small_icon_background_padding  = 0x7f0600f3;
	public static final int notification_small_icon_size_as_large  = 0x7f0600f4;
	public static final int notification_subtext_size  = 0x7f0600f5;
	public static final int notification_top_pad  = 0x7f0600f6;
	public static final int notification_top_pad_large_text  = 0x7f0600f7;

	public static final int preference_fragment_padding_bottom  = 0x7f0600f8;
	public static final int preference_fragment_padding_side  = 0x7f0600f9;
	/**
	 * The count jumps again, from 0x7f0600f9 to 0x7f0600fc, leaving 0xfa and 0xfb unassigned here;
	 * offsets now run four ahead of the index, e.g. this is index 248 with offset 0xfc = 252.
	 */
	public static final int system_info_content_font_size  = 0x7f0600fc;
	public static final int system_info_font_size  = 0x7f0600fd;
	/**
	 * toolbar_height (0xfe), top_bar_height (0x107) and actionbar_height (0x55) are three distinct
	 * ids despite the similar names.
	 */
	public static final int toolbar_height  = 0x7f0600fe;
	public static final int tooltip_corner_radius  = 0x7f0600ff;
	/**
	 * Offset 0x100 carries into the third hex digit of the lower half but stays under the 0x7f06
	 * upper half, which leaves the lower half room up to 0xffff.
	 */
	public static final int tooltip_horizontal_padding  = 0x7f060100;
	public static final int tooltip_margin  = 0x7f060101;
	public static final int tooltip_precise_anchor_extra_offset  = 0x7f060102;
	public static final int tooltip_precise_anchor_threshold  = 0x7f060103;
	public static final int tooltip_vertical_padding  = 0x7f060104;
	public static final int tooltip_y_offset_non_touch  = 0x7f060105;
	public static final int tooltip_y_offset_touch  = 0x7f060106;
	/**
	 * Last and highest value, offset 0x107 = 263, held by the 260th field (index 259); the
	 * difference of four is the two skips of two values each.
	 */
	public static final int top_bar_height = 0x7f060107;
}
