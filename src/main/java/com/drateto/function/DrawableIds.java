/*
 * Maps drawable names to the int IDs used to refer to them, as static final int fields on a final
 * class with no methods. Most fields carry their value in the declaration and so are compile-time
 * constants that javac copies into each class that reads them. The rest are blank finals, set once
 * by the static initializer at the bottom when DrawableIds itself is initialized. Read in
 * declaration order, the values climb by one from 2131165184 to 2131166311, and the blank finals
 * take exactly the slots the initialized fields skip. Nothing changes after class initialization.
 */
package com.drateto.function;

/**
 * R.drawable 的資源 ID 常數。
 */
public final class DrawableIds {

	/**
	 * 2131165184 is 0x7F070000 in hex and the lowest value here. Each later field equals this base
	 * plus its position in declaration order, blank finals included. For example,
	 * abc_action_bar_item_background_material is base + 1, aud is base + 107, and zar, the last
	 * field, is base + 1127, which is 0x7F070467.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;

	/**
	 * A constant initializer makes this a compile-time constant, so any class that reads it gets
	 * 2131165185 copied into its own bytecode. Changing the number here has no effect on such a
	 * class until that class is recompiled as well.
	 */
	public static final int abc_action_bar_item_background_material = 2131165185;

	/**
	 * Because javac knows 2131165186 while compiling callers, this field can serve as a case label
	 * in a switch. Giving two case labels fields with the same value would be a duplicate-label
	 * compile error, so the values here have to stay distinct.
	 */
	public static final int abc_btn_borderless_material = 2131165186;

	/**
	 * Reading a constant field like this one does not start initialization of DrawableIds, because
	 * the read has already been replaced by the literal 2131165187. Only the first read of a blank
	 * final, or some other active use of the class, runs the static initializer.
	 */
	public static final int abc_btn_check_material = 2131165187;

	public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;

	public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;

	public static final int abc_btn_colored_material = 2131165190;

	public static final int abc_btn_default_mtrl_shape = 2131165191;

	public static final int abc_btn_radio_material = 2131165192;

	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;

	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;

	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;

	public static final int abc_cab_background_internal_bg = 2131165197;

	public static final int abc_cab_background_top_material = 2131165198;

	public static final int abc_cab_background_top_mtrl_alpha = 2131165199;

	public static final int abc_control_background_material = 2131165200;

	public static final int abc_dialog_material_background = 2131165201;

	public static final int abc_edit_text_material = 2131165202;

	/**
	 * abc_ic_ab_back_material is 2131165203, which is base + 19, or 0x7F070013. In hex, a field's
	 * position in the run can be read straight from the low digits.
	 */
	public static final int abc_ic_ab_back_material = 2131165203;

	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;

	public static final int abc_ic_clear_material = 2131165205;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;

	public static final int abc_ic_go_search_api_material = 2131165207;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;

	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;

	public static final int abc_ic_menu_overflow_material = 2131165210;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;

	public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;

	public static final int abc_ic_search_api_material = 2131165214;

	public static final int abc_ic_star_black_16dp = 2131165215;

	public static final int abc_ic_star_black_36dp = 2131165216;

	public static final int abc_ic_star_black_48dp = 2131165217;

	public static final int abc_ic_star_half_black_16dp = 2131165218;

	public static final int abc_ic_star_half_black_36dp = 2131165219;

	public static final int abc_ic_star_half_black_48dp = 2131165220;

	public static final int abc_ic_voice_search_api_material = 2131165221;

	public static final int abc_item_background_holo_dark = 2131165222;

	public static final int abc_item_background_holo_light = 2131165223;

	public static final int abc_list_divider_mtrl_alpha = 2131165224;

	public static final int abc_list_focused_holo = 2131165225;

	public static final int abc_list_longpressed_holo = 2131165226;

	public static final int abc_list_pressed_holo_dark = 2131165227;

	public static final int abc_list_pressed_holo_light = 2131165228;

	public static final int abc_list_selector_background_transition_holo_dark = 2131165229;

	public static final int abc_list_selector_background_transition_holo_light = 2131165230;

	public static final int abc_list_selector_disabled_holo_dark = 2131165231;

	public static final int abc_list_selector_disabled_holo_light = 2131165232;

	public static final int abc_list_selector_holo_dark = 2131165233;

	public static final int abc_list_selector_holo_light = 2131165234;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165235;

	public static final int abc_popup_background_mtrl_mult = 2131165236;

	public static final int abc_ratingbar_indicator_material = 2131165237;

	public static final int abc_ratingbar_material = 2131165238;

	public static final int abc_ratingbar_small_material = 2131165239;

	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165240;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165241;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165242;

	public static final int abc_scrubber_primary_mtrl_alpha = 2131165243;

	public static final int abc_scrubber_track_mtrl_alpha = 2131165244;

	public static final int abc_seekbar_thumb_material = 2131165245;

	public static final int abc_seekbar_tick_mark_material = 2131165246;

	public static final int abc_seekbar_track_material = 2131165247;

	public static final int abc_spinner_mtrl_am_alpha = 2131165248;

	public static final int abc_spinner_textfield_background_material = 2131165249;

	public static final int abc_switch_thumb_material = 2131165250;

	public static final int abc_switch_track_mtrl_alpha = 2131165251;

	public static final int abc_tab_indicator_material = 2131165252;

	public static final int abc_tab_indicator_mtrl_alpha = 2131165253;

	public static final int abc_text_cursor_material = 2131165254;

	public static final int abc_text_select_handle_left_mtrl_dark = 2131165255;

	public static final int abc_text_select_handle_left_mtrl_light = 2131165256;

	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165257;

	public static final int abc_text_select_handle_middle_mtrl_light = 2131165258;

	public static final int abc_text_select_handle_right_mtrl_dark = 2131165259;

	public static final int abc_text_select_handle_right_mtrl_light = 2131165260;

	public static final int abc_textfield_activated_mtrl_alpha = 2131165261;

	public static final int abc_textfield_default_mtrl_alpha = 2131165262;

	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165263;

	public static final int abc_textfield_search_default_mtrl_alpha = 2131165264;

	public static final int abc_textfield_search_material = 2131165265;

	/**
	 * abc_vector_test holds 2131165266, base + 82, and is the last field with the abc_ prefix.
	 */
	public static final int abc_vector_test = 2131165266;

	/**
	 * The name prefix changes here but the numbering does not: action_bar_alert is 2131165267, one
	 * above abc_vector_test, so values count across the whole class rather than per prefix.
	 */
	public static final int action_bar_alert = 2131165267;

	public static final int alert_icon = 2131165268;

	public static final int appwidget_button_bg = 2131165269;

	public static final int appwidget_button_normal = 2131165270;

	public static final int appwidget_button_pressed = 2131165271;

	public static final int appwidget_round_bg = 2131165272;

	public static final int appwidget_round_bg_border = 2131165273;

	public static final int appwidget_round_bg_bottom = 2131165274;

	public static final int appwidget_round_bg_top = 2131165275;

	public static final int appwidget_round_top_bg = 2131165276;

	public static final int ar_arrd_n2x = 2131165277;

	public static final int ar_arrd_p2x = 2131165278;

	public static final int ar_arru_n2x = 2131165279;

	public static final int ar_arru_p2x = 2131165280;

	public static final int ar_back_n2x = 2131165281;

	public static final int ar_back_p2x = 2131165282;

	public static final int ar_goto_n2x = 2131165283;

	public static final int ar_info_p2x = 2131165284;

	public static final int ar_smallgoto_n2x = 2131165285;

	public static final int arraw_down_green_icon = 2131165286;

	public static final int arraw_down_red_icon = 2131165287;

	public static final int arraw_up_green_icon = 2131165288;

	public static final int arraw_up_red_icon = 2131165289;

	/**
	 * arrow_down_pull_refresh ends a run of inline constants at 2131165290. The next value,
	 * 2131165291, belongs to the blank final aud declared just below.
	 */
	public static final int arrow_down_pull_refresh = 2131165290;

	/**
	 * Blank final: it has no value here, and the static block assigns 2131165291. Such a field is
	 * not a compile-time constant, so every reader fetches it from DrawableIds at run time and it
	 * cannot be a switch case label. A change to its number reaches callers without recompiling
	 * them.
	 */
	public static final int aud;

	public static final int b_exchangerate_n2x = 2131165292;

	public static final int b_exchangerate_p2x = 2131165293;

	/**
	 * b_ice_off later gets 2131165294, the one value missing between b_exchangerate_p2x
	 * (2131165293) and b_message_n2x (2131165295). Turning it into an initialized field, or the
	 * reverse, keeps the number but changes whether callers inline it.
	 */
	public static final int b_ice_off;

	public static final int b_message_n2x = 2131165295;

	public static final int b_message_p2x = 2131165296;

	public static final int b_price_n2x = 2131165297;

	public static final int b_price_p2x = 2131165298;

	public static final int b_set_n2x = 2131165299;

	public static final int b_set_p2x = 2131165300;

	public static final int b_spreadsheet_n2x = 2131165301;

	public static final int b_spreadsheet_p2x = 2131165302;

	/**
	 * background_black is initialized inline to 2131165303, while the three background_ fields
	 * after it are blank. A group of related names can mix both styles, and only its inline
	 * members can be used in a switch.
	 */
	public static final int background_black = 2131165303;

	/**
	 * background_checkbox, background_checkbox_forwhite and background_tab take 2131165304,
	 * 2131165305 and 2131165306 from the static block, which assigns them in the order they are
	 * declared here. bar_up_n resumes inline at 2131165307.
	 */
	public static final int background_checkbox;

	public static final int background_checkbox_forwhite;

	public static final int background_tab;

	public static final int bar_up_n = 2131165307;

	public static final int bg_board_down = 2131165308;

	/**
	 * bg_board_n sits between bg_board_down (2131165308) and bg_board_up (2131165310) and receives
	 * 2131165309. The three bg_board_ values therefore stay consecutive even though the middle one
	 * is set later.
	 */
	public static final int bg_board_n;

	public static final int bg_board_up = 2131165310;

	public static final int bg_btn_d = 2131165311;

	public static final int bg_btn_n = 2131165312;

	public static final int bg_btn_p = 2131165313;

	/**
	 * bg_btn_radio (2131165314) and bg_btn_radio_stage3 (2131165315) are both blank finals. Code
	 * that branches on them has to compare with == in if statements rather than use switch cases.
	 */
	public static final int bg_btn_radio;

	public static final int bg_btn_radio_stage3;

	public static final int bg_common_popwindow_head_v3 = 2131165316;

	public static final int bg_cross_exchange_item = 2131165317;

	/**
	 * bg_curent_quote_price receives 2131165318, which falls between bg_cross_exchange_item
	 * (2131165317) and bg_custom_progressbar_states (2131165319).
	 */
	public static final int bg_curent_quote_price;

	public static final int bg_custom_progressbar_states = 2131165319;

	public static final int bg_delay_quotation = 2131165320;

	public static final int bg_detail_quote_row_gray_line_last = 2131165321;

	public static final int bg_detail_quote_row_gray_line_one = 2131165322;

	/**
	 * bg_edittext_cursor_black is inline at 2131165323, but its partner bg_edittext_cursor_white
	 * is blank at 2131165324. Of this pair, only the black one can appear as a case label.
	 */
	public static final int bg_edittext_cursor_black = 2131165323;

	public static final int bg_edittext_cursor_white;

	public static final int bg_finance_list_manager_column = 2131165325;

	public static final int bg_function_menu = 2131165326;

	public static final int bg_functionwindow_menu_h_sep = 2131165327;

	public static final int bg_functionwindow_menu_v_sep = 2131165328;

	public static final int bg_glow = 2131165329;

	public static final int bg_glow_pressed = 2131165330;

	public static final int bg_item_common_add_custom = 2131165331;

	public static final int bg_item_common_add_custom_normal = 2131165332;

	public static final int bg_item_common_add_custom_pressed = 2131165333;

	public static final int bg_ling = 2131165334;

	public static final int bg_listview_corne = 2131165335;

	public static final int bg_listview_item = 2131165336;

	public static final int bg_listview_trend_finance_analysis_one_normal = 2131165337;

	public static final int bg_listview_trend_finance_analysis_pressed = 2131165338;

	public static final int bg_listview_trend_finance_analysis_zero_normal = 2131165339;

	public static final int bg_mode_normal = 2131165340;

	public static final int bg_mode_pressed = 2131165341;

	public static final int bg_option_t_frame_v2_title = 2131165342;

	public static final int bg_oval_blue = 2131165343;

	/**
	 * From bg_quote_price_down to bg_sepa_hori the values run 2131165344 to 2131165350. Only
	 * bg_quote_price_selected (2131165346) is initialized here; the other six come from the static
	 * block and are interleaved around it.
	 */
	public static final int bg_quote_price_down;

	public static final int bg_quote_price_flat;

	public static final int bg_quote_price_selected = 2131165346;

	public static final int bg_quote_price_up;

	public static final int bg_quotes_price_down_forw;

	public static final int bg_quotes_price_up_forw;

	public static final int bg_sepa_hori;

	/**
	 * bg_spinner resumes inline at 2131165351, one above the value bg_sepa_hori receives in the
	 * static block.
	 */
	public static final int bg_spinner = 2131165351;

	public static final int bg_tab_d = 2131165352;

	public static final int bg_tab_n = 2131165353;

	public static final int bg_tab_p = 2131165354;

	public static final int bg_title_charge = 2131165355;

	public static final int bg_titlebar = 2131165356;

	public static final int bg_transaction_detail_first = 2131165357;

	/**
	 * black_cursor (2131165358) and brgq (2131165360) are blank finals that bracket bottom_logo,
	 * which is inline at 2131165359.
	 */
	public static final int black_cursor;

	public static final int bottom_logo = 2131165359;

	public static final int brgq;

	public static final int btn_actionbar_menu = 2131165361;

	public static final int btn_actionbar_menu_normal = 2131165362;

	public static final int btn_actionbar_menu_pressed = 2131165363;

	public static final int btn_actionbar_setting = 2131165364;

	public static final int btn_actionbar_setting_normal = 2131165365;

	public static final int btn_actionbar_setting_pressed = 2131165366;

	public static final int btn_add = 2131165367;

	public static final int btn_add_normal = 2131165368;

	public static final int btn_add_pressed = 2131165369;

	public static final int btn_back = 2131165370;

	/**
	 * btn_back_2 takes 2131165371 from the static block, between btn_back (2131165370) and
	 * btn_back_2_normal (2131165372). btn_back_forwhite below takes 2131165374, between
	 * btn_back_2_pressed and btn_back_normal.
	 */
	public static final int btn_back_2;

	public static final int btn_back_2_normal = 2131165372;

	public static final int btn_back_2_pressed = 2131165373;

	public static final int btn_back_forwhite;

	public static final int btn_back_normal = 2131165375;

	public static final int btn_back_pressed = 2131165376;

	public static final int btn_black1 = 2131165377;

	public static final int btn_black2 = 2131165378;

	public static final int btn_black_disable = 2131165379;

	public static final int btn_black_disabled = 2131165380;

	public static final int btn_black_normal = 2131165381;

	public static final int btn_black_normal2 = 2131165382;

	public static final int btn_black_pressed = 2131165383;

	public static final int btn_black_pressed2 = 2131165384;

	/**
	 * btn_blue is 2131165385, base + 201, or 0x7F0700C9. The blue button fields after it stay
	 * inline up to btn_blue_selector at 2131165396.
	 */
	public static final int btn_blue = 2131165385;

	public static final int btn_blue2 = 2131165386;

	public static final int btn_blue_disable2 = 2131165387;

	public static final int btn_blue_disabled = 2131165388;

	public static final int btn_blue_focus3 = 2131165389;

	public static final int btn_blue_normal = 2131165390;

	public static final int btn_blue_normal2 = 2131165391;

	public static final int btn_blue_normal3 = 2131165392;

	public static final int btn_blue_pressed = 2131165393;

	public static final int btn_blue_pressed2 = 2131165394;

	public static final int btn_blue_pressed3 = 2131165395;

	public static final int btn_blue_selector = 2131165396;

	public static final int btn_bottom_menu = 2131165397;

	public static final int btn_bottom_menu_normal = 2131165398;

	public static final int btn_bottom_menu_pressed = 2131165399;

	public static final int btn_close = 2131165400;

	public static final int btn_close_normal = 2131165401;

	public static final int btn_close_pressed = 2131165402;

	public static final int btn_common = 2131165403;

	public static final int btn_common_disabled = 2131165404;

	public static final int btn_common_normal = 2131165405;

	public static final int btn_common_pressed = 2131165406;

	public static final int btn_delete_d = 2131165407;

	public static final int btn_delete_n = 2131165408;

	public static final int btn_delete_p = 2131165409;

	public static final int btn_desc = 2131165410;

	public static final int btn_desc_normal = 2131165411;

	public static final int btn_desc_pressed = 2131165412;

	public static final int btn_dgray = 2131165413;

	public static final int btn_financelist_drawer_f1_d = 2131165414;

	public static final int btn_functionwindow_menu_alert = 2131165415;

	public static final int btn_functionwindow_menu_alert_n = 2131165416;

	public static final int btn_functionwindow_menu_alert_p = 2131165417;

	public static final int btn_functionwindow_menu_favo = 2131165418;

	public static final int btn_functionwindow_menu_favo_n = 2131165419;

	public static final int btn_functionwindow_menu_favo_p = 2131165420;

	public static final int btn_functionwindow_menu_home = 2131165421;

	public static final int btn_functionwindow_menu_home_n = 2131165422;

	public static final int btn_functionwindow_menu_home_p = 2131165423;

	public static final int btn_functionwindow_menu_msg = 2131165424;

	public static final int btn_functionwindow_menu_msg_n = 2131165425;

	public static final int btn_functionwindow_menu_msg_p = 2131165426;

	public static final int btn_functionwindow_menu_option = 2131165427;

	public static final int btn_functionwindow_menu_option_n = 2131165428;

	public static final int btn_functionwindow_menu_option_p = 2131165429;

	public static final int btn_functionwindow_menu_setting = 2131165430;

	public static final int btn_functionwindow_menu_setting_n = 2131165431;

	public static final int btn_functionwindow_menu_setting_p = 2131165432;

	public static final int btn_functionwindow_rotate_scr = 2131165433;

	public static final int btn_functionwindow_rotate_scr_left = 2131165434;

	public static final int btn_functionwindow_rotate_scr_left_d = 2131165435;

	public static final int btn_functionwindow_rotate_scr_left_n = 2131165436;

	public static final int btn_functionwindow_rotate_scr_left_p = 2131165437;

	public static final int btn_functionwindow_rotate_scr_lock = 2131165438;

	public static final int btn_functionwindow_rotate_scr_lock_d = 2131165439;

	public static final int btn_functionwindow_rotate_scr_lock_n = 2131165440;

	public static final int btn_functionwindow_rotate_scr_lock_p = 2131165441;

	public static final int btn_functionwindow_rotate_scr_n = 2131165442;

	public static final int btn_functionwindow_rotate_scr_p = 2131165443;

	public static final int btn_functionwindow_rotate_scr_popup = 2131165444;

	public static final int btn_functionwindow_rotate_scr_popup_d = 2131165445;

	public static final int btn_functionwindow_rotate_scr_popup_n = 2131165446;

	public static final int btn_functionwindow_rotate_scr_popup_p = 2131165447;

	public static final int btn_functionwindow_rotate_scr_right = 2131165448;

	public static final int btn_functionwindow_rotate_scr_right_d = 2131165449;

	public static final int btn_functionwindow_rotate_scr_right_n = 2131165450;

	public static final int btn_functionwindow_rotate_scr_right_p = 2131165451;

	public static final int btn_functionwindow_rotate_scr_unlock = 2131165452;

	public static final int btn_functionwindow_rotate_scr_unlock_d = 2131165453;

	public static final int btn_functionwindow_rotate_scr_unlock_n = 2131165454;

	public static final int btn_functionwindow_rotate_scr_unlock_p = 2131165455;

	public static final int btn_glass_black_focus = 2131165456;

	public static final int btn_glass_black_normal = 2131165457;

	public static final int btn_glass_black_pressed = 2131165458;

	public static final int btn_glass_black_selector = 2131165459;

	public static final int btn_glow = 2131165460;

	public static final int btn_gray = 2131165461;

	public static final int btn_gray_disable = 2131165462;

	public static final int btn_gray_left = 2131165463;

	public static final int btn_gray_normal = 2131165464;

	public static final int btn_gray_pressed = 2131165465;

	public static final int btn_gray_right = 2131165466;

	public static final int btn_gray_white = 2131165467;

	public static final int btn_green_right = 2131165468;

	public static final int btn_invest_add_green = 2131165469;

	public static final int btn_invest_add_green_normal = 2131165470;

	public static final int btn_invest_add_green_pressed = 2131165471;

	public static final int btn_invest_add_red = 2131165472;

	public static final int btn_invest_add_red_normal = 2131165473;

	public static final int btn_invest_add_red_pressed = 2131165474;

	public static final int btn_left_black = 2131165475;

	public static final int btn_left_black_normal = 2131165476;

	public static final int btn_left_black_pressed = 2131165477;

	public static final int btn_lgray = 2131165478;

	public static final int btn_mail_black = 2131165479;

	public static final int btn_mail_gray = 2131165480;

	public static final int btn_mail_red = 2131165481;

	/**
	 * btn_menu is a blank final at 2131165482, yet btn_menu_normal and btn_menu_pressed are
	 * 2131165513 and 2131165523, with the other btn_menu_ entries in between. Values follow
	 * declaration order, so related names need not have nearby numbers.
	 */
	public static final int btn_menu;

	public static final int btn_menu_after_stock_information = 2131165483;

	public static final int btn_menu_after_stock_information_normal = 2131165484;

	public static final int btn_menu_after_stock_information_pressed = 2131165485;

	public static final int btn_menu_alert_setting = 2131165486;

	public static final int btn_menu_alert_setting_normal = 2131165487;

	public static final int btn_menu_alert_setting_pressed = 2131165488;

	public static final int btn_menu_decision = 2131165489;

	public static final int btn_menu_decision_normal = 2131165490;

	public static final int btn_menu_decision_pressed = 2131165491;

	public static final int btn_menu_finance_investment = 2131165492;

	public static final int btn_menu_finance_investment_normal = 2131165493;

	public static final int btn_menu_finance_investment_pressed = 2131165494;

	public static final int btn_menu_finance_list = 2131165495;

	public static final int btn_menu_finance_list_normal = 2131165496;

	public static final int btn_menu_finance_list_pressed = 2131165497;

	public static final int btn_menu_finance_news = 2131165498;

	public static final int btn_menu_finance_news_normal = 2131165499;

	public static final int btn_menu_finance_news_pressed = 2131165500;

	public static final int btn_menu_foundation_information = 2131165501;

	public static final int btn_menu_foundation_information_normal = 2131165502;

	public static final int btn_menu_foundation_information_pressed = 2131165503;

	public static final int btn_menu_future = 2131165504;

	public static final int btn_menu_future_normal = 2131165505;

	public static final int btn_menu_future_pressed = 2131165506;

	public static final int btn_menu_index_quote = 2131165507;

	public static final int btn_menu_index_quote_normal = 2131165508;

	public static final int btn_menu_index_quote_pressed = 2131165509;

	public static final int btn_menu_international = 2131165510;

	public static final int btn_menu_international_normal = 2131165511;

	public static final int btn_menu_international_pressed = 2131165512;

	/**
	 * btn_menu_normal is 2131165513, exactly 31 above btn_menu, with the after_stock_information
	 * through international groups taking the values in between.
	 */
	public static final int btn_menu_normal = 2131165513;

	public static final int btn_menu_option = 2131165514;

	public static final int btn_menu_option_normal = 2131165515;

	public static final int btn_menu_option_pressed = 2131165516;

	public static final int btn_menu_personal_message = 2131165517;

	public static final int btn_menu_personal_message_normal = 2131165518;

	public static final int btn_menu_personal_message_pressed = 2131165519;

	public static final int btn_menu_phone_order = 2131165520;

	public static final int btn_menu_phone_order_normal = 2131165521;

	public static final int btn_menu_phone_order_pressed = 2131165522;

	public static final int btn_menu_pressed = 2131165523;

	public static final int btn_menu_securities = 2131165524;

	public static final int btn_menu_securities_normal = 2131165525;

	public static final int btn_menu_securities_pressed = 2131165526;

	public static final int btn_menu_smart_choose_stock = 2131165527;

	public static final int btn_menu_smart_choose_stock_normal = 2131165528;

	public static final int btn_menu_smart_choose_stock_pressed = 2131165529;

	public static final int btn_menu_system_setting = 2131165530;

	public static final int btn_menu_system_setting_normal = 2131165531;

	public static final int btn_menu_system_setting_pressed = 2131165532;

	public static final int btn_menu_trade = 2131165533;

	public static final int btn_menu_trade_normal = 2131165534;

	public static final int btn_menu_trade_pressed = 2131165535;

	public static final int btn_menu_type_quote = 2131165536;

	public static final int btn_menu_type_quote_normal = 2131165537;

	public static final int btn_menu_type_quote_pressed = 2131165538;

	public static final int btn_menu_video_news = 2131165539;

	public static final int btn_menu_video_news_normal = 2131165540;

	public static final int btn_menu_video_news_pressed = 2131165541;

	public static final int btn_menu_warrant = 2131165542;

	public static final int btn_menu_warrant_normal = 2131165543;

	public static final int btn_menu_warrant_pressed = 2131165544;

	public static final int btn_more_down_for_white = 2131165545;

	public static final int btn_more_down_normal = 2131165546;

	public static final int btn_more_down_pressed = 2131165547;

	/**
	 * btn_more_down_v3 (2131165548) and btn_more_up_v3 (2131165553) are blank finals. Each closes
	 * a one-value gap, right after btn_more_down_pressed (2131165547) and btn_more_up_pressed
	 * (2131165552) respectively.
	 */
	public static final int btn_more_down_v3;

	public static final int btn_more_left = 2131165549;

	public static final int btn_more_right = 2131165550;

	public static final int btn_more_up_normal = 2131165551;

	public static final int btn_more_up_pressed = 2131165552;

	public static final int btn_more_up_v3;

	public static final int btn_next_page = 2131165554;

	public static final int btn_next_page_normal = 2131165555;

	public static final int btn_next_page_pressed = 2131165556;

	/**
	 * btn_page_center gets 2131165557 from the static block, between btn_next_page_pressed
	 * (2131165556) and btn_page_down (2131165558).
	 */
	public static final int btn_page_center;

	public static final int btn_page_down = 2131165558;

	public static final int btn_page_down_disabled = 2131165559;

	public static final int btn_page_down_normal = 2131165560;

	public static final int btn_page_down_pressed = 2131165561;

	public static final int btn_page_up = 2131165562;

	public static final int btn_page_up_disabled = 2131165563;

	public static final int btn_page_up_normal = 2131165564;

	public static final int btn_page_up_pressed = 2131165565;

	public static final int btn_previous_page = 2131165566;

	public static final int btn_previous_page_normal = 2131165567;

	public static final int btn_previous_page_pressed = 2131165568;

	public static final int btn_red = 2131165569;

	public static final int btn_red_disabled = 2131165570;

	public static final int btn_red_left = 2131165571;

	/**
	 * btn_red_main takes 2131165572 from the static block. Its _disabled, _pressed, _selected and
	 * _transparent variants right after it are inline at 2131165573 to 2131165576.
	 */
	public static final int btn_red_main;

	public static final int btn_red_main_disabled = 2131165573;

	public static final int btn_red_main_pressed = 2131165574;

	public static final int btn_red_main_selected = 2131165575;

	public static final int btn_red_main_transparent = 2131165576;

	public static final int btn_red_mobile_authorize_setting = 2131165577;

	public static final int btn_red_mobile_authorize_setting_disable = 2131165578;

	public static final int btn_red_mobile_authorize_setting_normal = 2131165579;

	public static final int btn_red_mobile_authorize_setting_pressed = 2131165580;

	public static final int btn_red_normal = 2131165581;

	public static final int btn_red_pressed = 2131165582;

	/**
	 * btn_red_stage3 fills 2131165583, between btn_red_pressed (2131165582) and btn_right_black
	 * (2131165584).
	 */
	public static final int btn_red_stage3;

	public static final int btn_right_black = 2131165584;

	public static final int btn_right_black_normal = 2131165585;

	public static final int btn_right_black_pressed = 2131165586;

	public static final int btn_search = 2131165587;

	public static final int btn_search_normal = 2131165588;

	public static final int btn_search_pressed = 2131165589;

	public static final int btn_share = 2131165590;

	public static final int btn_share_normal = 2131165591;

	public static final int btn_share_pressed = 2131165592;

	public static final int btn_slide_arm = 2131165593;

	public static final int btn_slide_arm_normal = 2131165594;

	public static final int btn_slide_arm_press = 2131165595;

	public static final int btn_slide_detail = 2131165596;

	public static final int btn_slide_detail_normal = 2131165597;

	public static final int btn_slide_detail_press = 2131165598;

	public static final int btn_slide_ind = 2131165599;

	public static final int btn_slide_ind_normal = 2131165600;

	public static final int btn_slide_ind_press = 2131165601;

	public static final int btn_slide_kbar = 2131165602;

	public static final int btn_slide_kbar_normal = 2131165603;

	public static final int btn_slide_kbar_press = 2131165604;

	public static final int btn_slide_note = 2131165605;

	public static final int btn_slide_note_normal = 2131165606;

	public static final int btn_slide_note_press = 2131165607;

	public static final int btn_slide_pin = 2131165608;

	public static final int btn_slide_pin_normal = 2131165609;

	public static final int btn_slide_pin_press = 2131165610;

	public static final int btn_slide_vol = 2131165611;

	public static final int btn_slide_vol_normal = 2131165612;

	public static final int btn_slide_vol_press = 2131165613;

	public static final int btn_slide_vol_reverse = 2131165614;

	public static final int btn_slide_vol_reverse_normal = 2131165615;

	public static final int btn_slide_vol_reverse_press = 2131165616;

	public static final int btn_stock_detail_layout_edit_recovery_default = 2131165617;

	public static final int btn_stock_detail_layout_edit_recovery_default_normal = 2131165618;

	public static final int btn_stock_detail_layout_edit_recovery_default_pressed = 2131165619;

	public static final int btn_switch_ball = 2131165620;

	public static final int btn_switch_ball2 = 2131165621;

	public static final int btn_switch_off = 2131165622;

	public static final int btn_switch_off2 = 2131165623;

	public static final int btn_switch_on = 2131165624;

	public static final int btn_switch_on2 = 2131165625;

	public static final int btn_system_setting_custom_v2 = 2131165626;

	public static final int btn_system_setting_custom_v2_normal = 2131165627;

	public static final int btn_system_setting_custom_v2_pressed = 2131165628;

	/**
	 * btn_tab_add is blank at 2131165629, while btn_tab_add_normal and btn_tab_add_pressed right
	 * after it are inline at 2131165630 and 2131165631.
	 */
	public static final int btn_tab_add;

	public static final int btn_tab_add_normal = 2131165630;

	public static final int btn_tab_add_pressed = 2131165631;

	public static final int btn_tab_more_down = 2131165632;

	public static final int btn_tab_more_down_normal = 2131165633;

	public static final int btn_tab_more_down_pressed = 2131165634;

	public static final int btn_tab_more_up = 2131165635;

	public static final int btn_tab_more_up_normal = 2131165636;

	public static final int btn_tab_more_up_pressed = 2131165637;

	public static final int btn_text_zoom_down = 2131165638;

	public static final int btn_text_zoom_down_disabled = 2131165639;

	public static final int btn_text_zoom_down_normal = 2131165640;

	public static final int btn_text_zoom_down_pressed = 2131165641;

	public static final int btn_text_zoom_up = 2131165642;

	public static final int btn_text_zoom_up_disabled = 2131165643;

	public static final int btn_text_zoom_up_normal = 2131165644;

	public static final int btn_text_zoom_up_pressed = 2131165645;

	public static final int btn_toggle_black_disable = 2131165646;

	public static final int btn_toggle_black_focus = 2131165647;

	public static final int btn_toggle_black_normal = 2131165648;

	public static final int btn_toggle_black_selector = 2131165649;

	public static final int btn_toggle_black_toggled = 2131165650;

	public static final int btn_toggle_blue_toggled = 2131165651;

	public static final int btn_transaction_detail_page_down = 2131165652;

	public static final int btn_transaction_detail_page_up = 2131165653;

	public static final int btn_up_down = 2131165654;

	public static final int btn_up_down_normal = 2131165655;

	public static final int btn_up_down_pressed = 2131165656;

	public static final int btn_white = 2131165657;

	public static final int btn_white_mobile_authorize_setting = 2131165658;

	public static final int btn_white_mobile_authorize_setting_disable = 2131165659;

	public static final int btn_white_mobile_authorize_setting_normal = 2131165660;

	public static final int btn_white_mobile_authorize_setting_pressed = 2131165661;

	/**
	 * btn_zoom_in, cad and calculate_try_tab_icon are three blank finals in a row holding
	 * 2131165662 to 2131165664. Each one is assigned by its own statement in the static block.
	 */
	public static final int btn_zoom_in;

	public static final int cad;

	public static final int calculate_try_tab_icon;

	public static final int check2x = 2131165665;

	public static final int checkbox_blue_on = 2131165666;

	public static final int checkbox_off = 2131165667;

	/**
	 * chf gets 2131165668, one below chk (2131165669). cny further down gets 2131165678, one below
	 * color_cursor (2131165679).
	 */
	public static final int chf;

	public static final int chk = 2131165669;

	public static final int cht_btn_black = 2131165670;

	public static final int cht_btn_blue = 2131165671;

	public static final int cht_btn_green = 2131165672;

	public static final int cht_btn_red = 2131165673;

	public static final int cht_tab_indicator_background = 2131165674;

	public static final int cht_tab_indicator_background_focused_shape = 2131165675;

	public static final int cht_tab_indicator_background_normal = 2131165676;

	public static final int cht_tab_indicator_background_selected_shape = 2131165677;

	public static final int cny;

	public static final int color_cursor = 2131165679;

	public static final int color_rect_bg = 2131165680;

	public static final int color_theme_left = 2131165681;

	public static final int color_theme_left_normal = 2131165682;

	public static final int color_theme_left_press = 2131165683;

	public static final int color_theme_right = 2131165684;

	public static final int color_theme_right_normal = 2131165685;

	public static final int color_theme_right_press = 2131165686;

	public static final int common_full_open_on_phone = 2131165687;

	public static final int common_google_signin_btn_icon_dark = 2131165688;

	public static final int common_google_signin_btn_icon_dark_focused = 2131165689;

	public static final int common_google_signin_btn_icon_dark_normal = 2131165690;

	public static final int common_google_signin_btn_icon_dark_normal_background = 2131165691;

	public static final int common_google_signin_btn_icon_disabled = 2131165692;

	public static final int common_google_signin_btn_icon_light = 2131165693;

	public static final int common_google_signin_btn_icon_light_focused = 2131165694;

	public static final int common_google_signin_btn_icon_light_normal = 2131165695;

	public static final int common_google_signin_btn_icon_light_normal_background = 2131165696;

	public static final int common_google_signin_btn_text_dark = 2131165697;

	public static final int common_google_signin_btn_text_dark_focused = 2131165698;

	public static final int common_google_signin_btn_text_dark_normal = 2131165699;

	public static final int common_google_signin_btn_text_dark_normal_background = 2131165700;

	public static final int common_google_signin_btn_text_disabled = 2131165701;

	public static final int common_google_signin_btn_text_light = 2131165702;

	public static final int common_google_signin_btn_text_light_focused = 2131165703;

	public static final int common_google_signin_btn_text_light_normal = 2131165704;

	public static final int common_google_signin_btn_text_light_normal_background = 2131165705;

	/**
	 * divider_zero is 2131165706, base + 522, or 0x7F07020A. dkk below takes the next value,
	 * 2131165707, from the static block.
	 */
	public static final int divider_zero = 2131165706;

	public static final int dkk;

	public static final int edge_group = 2131165708;

	public static final int edge_index = 2131165709;

	public static final int edge_news = 2131165710;

	public static final int edittext_bg = 2131165711;

	/**
	 * eur, exchange_rate_tab_icon, exchangerate_refreshdata_btn and
	 * exchangerate_refreshdata_white_btn are four blank finals holding 2131165712 to 2131165715,
	 * in that order.
	 */
	public static final int eur;

	public static final int exchange_rate_tab_icon;

	public static final int exchangerate_refreshdata_btn;

	public static final int exchangerate_refreshdata_white_btn;

	public static final int finance_list_viewpager_arrow_right = 2131165716;

	public static final int finance_list_viewpager_shape = 2131165717;

	public static final int finance_list_viewpager_shape_backround_gradient_gray = 2131165718;

	public static final int finance_list_viewpager_shape_expandlistview_child_divider = 2131165719;

	public static final int finance_widget_button = 2131165720;

	public static final int finance_widget_default_button = 2131165721;

	public static final int finance_widget_default_button_left = 2131165722;

	public static final int finance_widget_default_button_right = 2131165723;

	public static final int forwhite_arrow = 2131165724;

	public static final int forwhite_return = 2131165725;

	public static final int func_nxt_n = 2131165726;

	public static final int func_nxt_p = 2131165727;

	public static final int func_pre_n = 2131165728;

	/**
	 * func_pre_p2x takes 2131165729, between func_pre_n (2131165728) and func_rarr_n (2131165730).
	 * gbp and hkd below get 2131165731 and 2131165736.
	 */
	public static final int func_pre_p2x;

	public static final int func_rarr_n = 2131165730;

	public static final int gbp;

	public static final int go_enter = 2131165732;

	public static final int googleg_disabled_color_18 = 2131165733;

	public static final int googleg_standard_color_18 = 2131165734;

	public static final int header_2px = 2131165735;

	public static final int hkd;

	public static final int horn_off = 2131165737;

	public static final int horn_on = 2131165738;

	public static final int ic_add_normal = 2131165739;

	public static final int ic_add_pressd = 2131165740;

	public static final int ic_add_selector = 2131165741;

	/**
	 * ic_alarm (2131165742) is a blank final, and so is ic_alert_on (2131165750) further on.
	 * ic_alert_off, just before ic_alert_on, is inline at 2131165749, so that pair is another one
	 * where only one side is a compile-time constant.
	 */
	public static final int ic_alarm;

	public static final int ic_alert = 2131165743;

	public static final int ic_alert_delete = 2131165744;

	public static final int ic_alert_delete_disabled = 2131165745;

	public static final int ic_alert_delete_normal = 2131165746;

	public static final int ic_alert_delete_pressed = 2131165747;

	public static final int ic_alert_icon = 2131165748;

	public static final int ic_alert_off = 2131165749;

	public static final int ic_alert_on;

	public static final int ic_alert_on_empty = 2131165751;

	public static final int ic_arrow_down = 2131165752;

	public static final int ic_arrow_right = 2131165753;

	public static final int ic_arrow_right_white = 2131165754;

	public static final int ic_arrow_toward_down = 2131165755;

	public static final int ic_arrow_toward_left = 2131165756;

	public static final int ic_arrow_toward_right = 2131165757;

	public static final int ic_arrow_toward_up = 2131165758;

	public static final int ic_arrow_up = 2131165759;

	public static final int ic_brn_select = 2131165760;

	public static final int ic_brn_select_v3 = 2131165761;

	public static final int ic_btn_select_n = 2131165762;

	public static final int ic_btn_select_p = 2131165763;

	/**
	 * ic_button_selection_v3 receives 2131165764, between ic_btn_select_p (2131165763) and
	 * ic_check (2131165765).
	 */
	public static final int ic_button_selection_v3;

	public static final int ic_check = 2131165765;

	public static final int ic_check_n = 2131165766;

	public static final int ic_check_off = 2131165767;

	public static final int ic_check_on = 2131165768;

	public static final int ic_check_p = 2131165769;

	public static final int ic_circle_blue = 2131165770;

	public static final int ic_deal_vol_horizontal_progress = 2131165771;

	public static final int ic_decrease = 2131165772;

	public static final int ic_delay_close = 2131165773;

	public static final int ic_delete = 2131165774;

	/**
	 * ic_dot_gray and ic_dot_white take 2131165775 and 2131165776, after ic_delete (2131165774)
	 * and before ic_down (2131165777).
	 */
	public static final int ic_dot_gray;

	public static final int ic_dot_white;

	public static final int ic_down = 2131165777;

	public static final int ic_drag = 2131165778;

	public static final int ic_drag1 = 2131165779;

	public static final int ic_edge_down = 2131165780;

	public static final int ic_edge_flat_plate = 2131165781;

	public static final int ic_edge_issue = 2131165782;

	public static final int ic_edge_no = 2131165783;

	public static final int ic_edge_pin_normal = 2131165784;

	public static final int ic_edge_pin_pressed = 2131165785;

	public static final int ic_edge_play = 2131165786;

	public static final int ic_edge_stop = 2131165787;

	public static final int ic_edge_up = 2131165788;

	public static final int ic_edge_update = 2131165789;

	public static final int ic_flat = 2131165790;

	public static final int ic_horn_off = 2131165791;

	public static final int ic_horn_on = 2131165792;

	public static final int ic_icon = 2131165793;

	public static final int ic_increase = 2131165794;

	public static final int ic_launcher = 2131165795;

	public static final int ic_link = 2131165796;

	public static final int ic_move = 2131165797;

	/**
	 * ic_move_v3 receives 2131165798, one above the inline ic_move (2131165797) and one below
	 * ic_pause (2131165799).
	 */
	public static final int ic_move_v3;

	public static final int ic_pause = 2131165799;

	public static final int ic_phone_alarm_disabled = 2131165800;

	public static final int ic_phone_alarm_normal = 2131165801;

	/**
	 * Of the six ic_quote_price_alert_ fields, close (2131165802), open (2131165805) and
	 * open_normal (2131165806) are blank, and close_normal, close_press and open_press are inline.
	 * Across the values 2131165802 to 2131165807, the two styles therefore alternate.
	 */
	public static final int ic_quote_price_alert_close;

	public static final int ic_quote_price_alert_close_normal = 2131165803;

	public static final int ic_quote_price_alert_close_press = 2131165804;

	public static final int ic_quote_price_alert_open;

	public static final int ic_quote_price_alert_open_normal;

	public static final int ic_quote_price_alert_open_press = 2131165807;

	public static final int ic_screen_rotate = 2131165808;

	/**
	 * ic_tabbar_empty receives 2131165809, between ic_screen_rotate (2131165808) and ic_up
	 * (2131165810).
	 */
	public static final int ic_tabbar_empty;

	public static final int ic_up = 2131165810;

	public static final int ic_video = 2131165811;

	public static final int ic_voice_off = 2131165812;

	public static final int ic_voice_on = 2131165813;

	public static final int ic_warrd = 2131165814;

	public static final int ic_wod = 2131165815;

	public static final int ic_wod_one = 2131165816;

	/**
	 * ice_off2x, ice_on2x and icon take 2131165817 to 2131165819 from the static block. icon_buy
	 * resumes inline at 2131165820.
	 */
	public static final int ice_off2x;

	public static final int ice_on2x;

	public static final int icon;

	public static final int icon_buy = 2131165820;

	public static final int icon_cht_arrow_right = 2131165821;

	public static final int icon_delete_trash_normal = 2131165822;

	public static final int icon_delete_trash_pressed = 2131165823;

	public static final int icon_function_next = 2131165824;

	/**
	 * icon_left_normal, icon_list_v_normal and icon_list_v_selected are blank (2131165825 to
	 * 2131165827). icon_other is inline at 2131165828, and icon_right_normal is blank again at
	 * 2131165829.
	 */
	public static final int icon_left_normal;

	public static final int icon_list_v_normal;

	public static final int icon_list_v_selected;

	public static final int icon_other = 2131165828;

	public static final int icon_right_normal;

	public static final int icon_sell = 2131165830;

	public static final int icon_stock_detail_layout_ediit_delete_trash = 2131165831;

	/**
	 * idr receives 2131165832, between icon_stock_detail_layout_ediit_delete_trash (2131165831)
	 * and img_alert_off (2131165833).
	 */
	public static final int idr;

	public static final int img_alert_off = 2131165833;

	public static final int img_alert_on = 2131165834;

	/**
	 * img_bg_chartfull and img_bg_title (2131165835 and 2131165836) come from the static block.
	 * img_bg_white after them is inline at 2131165837.
	 */
	public static final int img_bg_chartfull;

	public static final int img_bg_title;

	public static final int img_bg_white = 2131165837;

	public static final int img_btn_blue_d = 2131165838;

	public static final int img_btn_blue_n = 2131165839;

	public static final int img_btn_blue_p = 2131165840;

	public static final int img_btn_func_n = 2131165841;

	public static final int img_btn_func_p = 2131165842;

	public static final int img_btn_func_white = 2131165843;

	public static final int img_btn_red_d = 2131165844;

	public static final int img_btn_red_n = 2131165845;

	public static final int img_btn_red_p = 2131165846;

	public static final int img_btn_standard_d = 2131165847;

	public static final int img_btn_standard_n = 2131165848;

	public static final int img_btn_standard_p = 2131165849;

	public static final int img_btn_title_n = 2131165850;

	/**
	 * img_btn_title_normal (2131165851) and img_btn_title_selected (2131165853) are blank finals.
	 * They interleave with the inline img_btn_title_n (2131165850) and img_btn_title_s
	 * (2131165852).
	 */
	public static final int img_btn_title_normal;

	public static final int img_btn_title_s = 2131165852;

	public static final int img_btn_title_selected;

	public static final int img_btn_types_black_n = 2131165854;

	public static final int img_btn_types_d = 2131165855;

	public static final int img_btn_types_n = 2131165856;

	public static final int img_btn_types_p = 2131165857;

	public static final int img_finance_edit_func_del_b = 2131165858;

	public static final int img_finance_edit_func_del_n = 2131165859;

	public static final int img_finance_edit_news_d = 2131165860;

	public static final int img_finance_edit_news_off = 2131165861;

	public static final int img_finance_edit_news_on = 2131165862;

	public static final int img_finance_edit_set_switch_off = 2131165863;

	public static final int img_finance_edit_set_switch_off_v3 = 2131165864;

	public static final int img_finance_edit_set_switch_on = 2131165865;

	public static final int img_finance_edit_set_switch_on_v3 = 2131165866;

	/**
	 * The four img_finance_edit_voice_ and img_finance_edit_warn_add_ fields are blank and hold
	 * 2131165867 to 2131165870. They follow img_finance_edit_set_switch_on_v3 at 2131165866.
	 */
	public static final int img_finance_edit_voice_off;

	public static final int img_finance_edit_voice_on;

	public static final int img_finance_edit_warn_add_off;

	public static final int img_finance_edit_warn_add_on;

	public static final int img_head_m = 2131165871;

	public static final int img_ico_check_n = 2131165872;

	public static final int img_ico_check_s = 2131165873;

	public static final int img_ico_close_n = 2131165874;

	public static final int img_ico_close_p = 2131165875;

	public static final int img_ico_del = 2131165876;

	public static final int img_ico_down = 2131165877;

	public static final int img_ico_extend_n = 2131165878;

	public static final int img_ico_extend_p = 2131165879;

	public static final int img_ico_flat = 2131165880;

	public static final int img_ico_hide_n = 2131165881;

	public static final int img_ico_hide_p = 2131165882;

	public static final int img_ico_inquiry = 2131165883;

	public static final int img_ico_layout1 = 2131165884;

	public static final int img_ico_layout2 = 2131165885;

	public static final int img_ico_layout3 = 2131165886;

	public static final int img_ico_left_n = 2131165887;

	/**
	 * img_ico_line1 to img_ico_line6 are six blank finals with values 2131165888 to 2131165893, so
	 * line6 equals line1 + 5. They lie between img_ico_left_n (2131165887) and img_ico_list_h_n
	 * (2131165894).
	 */
	public static final int img_ico_line1;

	public static final int img_ico_line2;

	public static final int img_ico_line3;

	public static final int img_ico_line4;

	public static final int img_ico_line5;

	public static final int img_ico_line6;

	public static final int img_ico_list_h_n = 2131165894;

	public static final int img_ico_list_h_nup = 2131165895;

	public static final int img_ico_list_h_s = 2131165896;

	public static final int img_ico_list_h_s_down = 2131165897;

	/**
	 * img_ico_list_ha_n receives 2131165898, between the inline img_ico_list_h_s_down (2131165897)
	 * and img_ico_list_ha_s (2131165899). img_ico_list_v_s likewise receives 2131165901, right
	 * after img_ico_list_v_n.
	 */
	public static final int img_ico_list_ha_n;

	public static final int img_ico_list_ha_s = 2131165899;

	public static final int img_ico_list_v_n = 2131165900;

	public static final int img_ico_list_v_s;

	public static final int img_ico_mini_n = 2131165902;

	public static final int img_ico_mini_p = 2131165903;

	public static final int img_ico_navi = 2131165904;

	public static final int img_ico_next_n = 2131165905;

	public static final int img_ico_plus = 2131165906;

	public static final int img_ico_pre_n = 2131165907;

	public static final int img_ico_right_n = 2131165908;

	public static final int img_ico_select_blue = 2131165909;

	public static final int img_ico_select_n = 2131165910;

	public static final int img_ico_select_red = 2131165911;

	public static final int img_ico_setup_black = 2131165912;

	public static final int img_ico_setup_white = 2131165913;

	public static final int img_ico_shrink_n = 2131165914;

	public static final int img_ico_shrink_p = 2131165915;

	/**
	 * img_ico_tick_black and img_ico_tick_white take 2131165916 and 2131165917 from the static
	 * block, just before the inline img_ico_up at 2131165918.
	 */
	public static final int img_ico_tick_black;

	public static final int img_ico_tick_white;

	public static final int img_ico_up = 2131165918;

	/**
	 * The fourteen img_ico_value_ fields from dn1 to up6 are all blank and take 2131165919 to
	 * 2131165932, with dn1 first and up6 last. The forwhite variants sit right after dn1 and up1,
	 * at 2131165920 and 2131165927.
	 */
	public static final int img_ico_value_dn1;

	public static final int img_ico_value_dn1forwhite;

	public static final int img_ico_value_dn2;

	public static final int img_ico_value_dn3;

	public static final int img_ico_value_dn4;

	public static final int img_ico_value_dn5;

	public static final int img_ico_value_dn6;

	public static final int img_ico_value_up1;

	public static final int img_ico_value_up1forwhite;

	public static final int img_ico_value_up2;

	public static final int img_ico_value_up3;

	public static final int img_ico_value_up4;

	public static final int img_ico_value_up5;

	public static final int img_ico_value_up6;

	/**
	 * img_ico_zoom_in_n resumes inline at 2131165933, one above the value img_ico_value_up6
	 * receives in the static block.
	 */
	public static final int img_ico_zoom_in_n = 2131165933;

	public static final int img_ico_zoom_out_n = 2131165934;

	public static final int img_indicator_bar = 2131165935;

	public static final int img_inout_bar = 2131165936;

	public static final int img_news_subscribe_disable = 2131165937;

	public static final int img_news_subscribe_normal = 2131165938;

	public static final int img_news_subscribe_pressed = 2131165939;

	public static final int img_seg_blue_left_n = 2131165940;

	public static final int img_seg_blue_left_p = 2131165941;

	public static final int img_seg_blue_right_n = 2131165942;

	public static final int img_seg_blue_right_p = 2131165943;

	public static final int img_seg_chart_left_n = 2131165944;

	public static final int img_seg_chart_left_p = 2131165945;

	public static final int img_seg_chart_left_s = 2131165946;

	public static final int img_seg_chart_middle_n = 2131165947;

	public static final int img_seg_chart_middle_p = 2131165948;

	public static final int img_seg_chart_middle_s = 2131165949;

	public static final int img_seg_chart_right_n = 2131165950;

	public static final int img_seg_chart_right_p = 2131165951;

	public static final int img_seg_chart_right_s = 2131165952;

	public static final int img_seg_standard_btn_d = 2131165953;

	public static final int img_seg_standard_btn_n = 2131165954;

	public static final int img_seg_standard_btn_p = 2131165955;

	public static final int img_seg_standard_btn_s = 2131165956;

	public static final int img_seg_standard_left_n = 2131165957;

	public static final int img_seg_standard_left_p = 2131165958;

	public static final int img_seg_standard_left_s = 2131165959;

	public static final int img_seg_standard_middle_n = 2131165960;

	public static final int img_seg_standard_middle_p = 2131165961;

	public static final int img_seg_standard_middle_s = 2131165962;

	public static final int img_seg_standard_right_n = 2131165963;

	public static final int img_seg_standard_right_p = 2131165964;

	public static final int img_seg_standard_right_s = 2131165965;

	public static final int img_tab_normal_h_n = 2131165966;

	public static final int img_tab_normal_h_s = 2131165967;

	public static final int img_tab_normal_v_n = 2131165968;

	public static final int img_tab_normal_v_s = 2131165969;

	/**
	 * inr receives 2131165970. jpy and krw further down receive 2131165984 and 2131165985, right
	 * after item_system_setting_custom_v2_top (2131165983).
	 */
	public static final int inr;

	public static final int item_exchange_buyorsell_button_forwhite = 2131165971;

	public static final int item_exchange_buysell_button = 2131165972;

	public static final int item_exchange_buysell_press_button = 2131165973;

	public static final int item_exchange_sell_color = 2131165974;

	public static final int item_exchange_sell_press_color = 2131165975;

	public static final int item_list_cross_exchange = 2131165976;

	public static final int item_menutabcolor_notpress_selector = 2131165977;

	public static final int item_menutabcolor_selector = 2131165978;

	public static final int item_refreshdata_btn_presscolor = 2131165979;

	public static final int item_system_setting_custom_v2_bottom = 2131165980;

	public static final int item_system_setting_custom_v2_normal = 2131165981;

	public static final int item_system_setting_custom_v2_single = 2131165982;

	public static final int item_system_setting_custom_v2_top = 2131165983;

	public static final int jpy;

	public static final int krw;

	public static final int lection2x = 2131165986;

	public static final int list_selector_background_pressed = 2131165987;

	public static final int listview_border_shape_blue_bg_white = 2131165988;

	public static final int listview_border_shape_gray_bg_white = 2131165989;

	public static final int listview_border_shape_gray_bg_white_v3 = 2131165990;

	public static final int listview_item_bg = 2131165991;

	public static final int listview_item_normal = 2131165992;

	public static final int listview_item_pressed = 2131165993;

	public static final int listview_round_bg_white = 2131165994;

	/**
	 * Each listview_select_ selector field here is blank, while its _normal and _pressed entries
	 * right after it are inline. For example, listview_select_center_bg is 2131165998, and its
	 * _normal and _pressed entries are 2131165999 and 2131166000.
	 */
	public static final int listview_select_bg;

	public static final int listview_select_bg_normal = 2131165996;

	public static final int listview_select_bg_pressed = 2131165997;

	public static final int listview_select_center_bg;

	public static final int listview_select_center_bg_normal = 2131165999;

	public static final int listview_select_center_bg_pressed = 2131166000;

	/**
	 * listview_select_center_bg_stage3 (2131166001) and listview_select_end_bg (2131166002) are
	 * consecutive blank finals. listview_select_start_bg follows at 2131166005, after the two
	 * inline end_bg variants.
	 */
	public static final int listview_select_center_bg_stage3;

	public static final int listview_select_end_bg;

	public static final int listview_select_end_bg_normal = 2131166003;

	public static final int listview_select_end_bg_pressed = 2131166004;

	public static final int listview_select_start_bg;

	public static final int listview_select_start_bg_normal = 2131166006;

	public static final int listview_select_start_bg_pressed = 2131166007;

	/**
	 * logo is 2131166008, base + 824, or 0x7F070338.
	 */
	public static final int logo = 2131166008;

	public static final int logo_title = 2131166009;

	public static final int menu_exit = 2131166010;

	public static final int menu_exit_cn = 2131166011;

	/**
	 * drateto_button_blue is declared after menu_exit_cn and before mobile_dialog, so the
	 * declaration order is not alphabetical. The numbers still climb by one across it: 2131166011
	 * for menu_exit_cn, then 2131166012 here. To find a field's neighbours, go by value rather
	 * than by name.
	 */
	public static final int drateto_button_blue;

	public static final int drateto_button_blue_disabled = 2131166013;

	public static final int drateto_button_blue_normal = 2131166014;

	public static final int drateto_button_blue_pressed = 2131166015;

	/**
	 * drateto_button_deepgreen, drateto_button_deepred and drateto_button_dkgray are blank finals
	 * taking 2131166016 to 2131166018. The inline dkgray state variants follow at 2131166019 to
	 * 2131166021.
	 */
	public static final int drateto_button_deepgreen;

	public static final int drateto_button_deepred;

	public static final int drateto_button_dkgray;

	public static final int drateto_button_dkgray_disabled = 2131166019;

	public static final int drateto_button_dkgray_normal = 2131166020;

	public static final int drateto_button_dkgray_pressed = 2131166021;

	/**
	 * drateto_button_gray (2131166022), drateto_button_green (2131166026) and drateto_button_red
	 * (2131166030) are each blank and are each followed by inline disabled, normal and pressed
	 * variants.
	 */
	public static final int drateto_button_gray;

	public static final int drateto_button_gray_disabled = 2131166023;

	public static final int drateto_button_gray_normal = 2131166024;

	public static final int drateto_button_gray_pressed = 2131166025;

	public static final int drateto_button_green;

	public static final int drateto_button_green_disabled = 2131166027;

	public static final int drateto_button_green_normal = 2131166028;

	public static final int drateto_button_green_pressed = 2131166029;

	public static final int drateto_button_red;

	public static final int drateto_button_red_disabled = 2131166031;

	/**
	 * drateto_button_red_forexchangerate takes 2131166032. It is a blank final wedged between the
	 * inline drateto_button_red_disabled (2131166031) and drateto_button_red_normal (2131166033).
	 */
	public static final int drateto_button_red_forexchangerate;

	public static final int drateto_button_red_normal = 2131166033;

	public static final int drateto_button_red_pressed = 2131166034;

	/**
	 * drateto_button_white_gray (2131166035), drateto_dialog_button_bg (2131166039) and
	 * drateto_edit_text (2131166042) are the last blank finals in the drateto_ group.
	 */
	public static final int drateto_button_white_gray;

	public static final int drateto_button_white_gray_disabled = 2131166036;

	public static final int drateto_button_white_gray_normal = 2131166037;

	public static final int drateto_button_white_gray_pressed = 2131166038;

	public static final int drateto_dialog_button_bg;

	public static final int drateto_dialog_button_color = 2131166040;

	public static final int drateto_dialog_title_bg = 2131166041;

	public static final int drateto_edit_text;

	public static final int drateto_edit_text_box = 2131166043;

	public static final int drateto_edittext9 = 2131166044;

	public static final int drateto_edittext93 = 2131166045;

	public static final int drateto_edittext_disable9 = 2131166046;

	public static final int mobile_dialog = 2131166047;

	/**
	 * mop, mxn, myr, nc_arrang2x, new_ic_alert_icon and new_icon are six blank finals in a row
	 * holding 2131166048 to 2131166053. They sit between mobile_dialog (2131166047) and
	 * notification_action_background (2131166054).
	 */
	public static final int mop;

	public static final int mxn;

	public static final int myr;

	public static final int nc_arrang2x;

	public static final int new_ic_alert_icon;

	public static final int new_icon;

	public static final int notification_action_background = 2131166054;

	public static final int notification_bg = 2131166055;

	public static final int notification_bg_low = 2131166056;

	public static final int notification_bg_low_normal = 2131166057;

	public static final int notification_bg_low_pressed = 2131166058;

	public static final int notification_bg_normal = 2131166059;

	public static final int notification_bg_normal_pressed = 2131166060;

	public static final int notification_icon_background = 2131166061;

	public static final int notification_template_icon_bg = 2131166062;

	public static final int notification_template_icon_low_bg = 2131166063;

	public static final int notification_tile_bg = 2131166064;

	public static final int notify_panel_notification_icon_bg = 2131166065;

	public static final int null_list_selector = 2131166066;

	/**
	 * nzd and on_bu2x, on_delet2x and on_middl2x take 2131166067 to 2131166070. on_sel2x takes
	 * 2131166072, between the inline on_searc2x (2131166071) and on_to2x (2131166073).
	 */
	public static final int nzd;

	public static final int on_bu2x;

	public static final int on_delet2x;

	public static final int on_middl2x;

	public static final int on_searc2x = 2131166071;

	public static final int on_sel2x;

	public static final int on_to2x = 2131166073;

	public static final int on_updat2x = 2131166074;

	public static final int panel_background = 2131166075;

	/**
	 * panel_black_bg, panel_black_down_bg and panel_black_up_bg receive 2131166076 to 2131166078.
	 * The matching panel_white_ fields receive 2131166081 to 2131166083, followed by
	 * personal_message_tab_icon at 2131166084.
	 */
	public static final int panel_black_bg;

	public static final int panel_black_down_bg;

	public static final int panel_black_up_bg;

	public static final int panel_frame = 2131166079;

	public static final int panel_gray_line_white_bg = 2131166080;

	public static final int panel_white_bg;

	public static final int panel_white_down_bg;

	public static final int panel_white_up_bg;

	public static final int personal_message_tab_icon;

	public static final int phn_btn_default_pressed = 2131166085;

	public static final int phn_btn_default_pressed_3 = 2131166086;

	public static final int phn_btn_default_selected = 2131166087;

	public static final int phn_btn_default_selected_3 = 2131166088;

	public static final int phn_btn_default_transparent_normal = 2131166089;

	public static final int phn_btn_default_transparent_normal_3 = 2131166090;

	public static final int phn_btn_selector_transparent = 2131166091;

	public static final int phn_btn_selector_transparent_3 = 2131166092;

	public static final int phone_alarm_d = 2131166093;

	public static final int phone_alarm_n = 2131166094;

	public static final int phone_progress_medium = 2131166095;

	/**
	 * php receives 2131166096, between phone_progress_medium (2131166095) and popup_dialog_bg
	 * (2131166097).
	 */
	public static final int php;

	public static final int popup_dialog_bg = 2131166097;

	public static final int price_even_icon = 2131166098;

	public static final int progress_horizontal = 2131166099;

	public static final int progress_horizontal_green = 2131166100;

	public static final int progress_horizontal_red = 2131166101;

	public static final int progress_horizontal_v3 = 2131166102;

	public static final int progress_horizontal_white = 2131166103;

	public static final int progress_horizontal_yellow = 2131166104;

	public static final int progressbar_buy_sell = 2131166105;

	public static final int progressbar_in_out = 2131166106;

	public static final int progressbar_in_out_stage3 = 2131166107;

	/**
	 * quotes_exchange_tab_icon, quotesicon and rateblack take 2131166108 to 2131166110.
	 * red_border_bg resumes inline at 2131166111.
	 */
	public static final int quotes_exchange_tab_icon;

	public static final int quotesicon;

	public static final int rateblack;

	public static final int red_border_bg = 2131166111;

	public static final int refreshdata_exchangerate_btn_color = 2131166112;

	public static final int refreshdata_exchangerate_nonpress_color = 2131166113;

	/**
	 * rightsidemenu_color receives 2131166114. The two rtd_title_ fields further on receive
	 * 2131166117 and 2131166118.
	 */
	public static final int rightsidemenu_color;

	public static final int rn_add_off2x = 2131166115;

	public static final int rn_add_on2x = 2131166116;

	public static final int rtd_title_bagroundcolor;

	public static final int rtd_title_forwhitecolor;

	/**
	 * rub, sar, sek and selector_blue_type01 are four consecutive blank finals, 2131166119 to
	 * 2131166122.
	 */
	public static final int rub;

	public static final int sar;

	public static final int sek;

	public static final int selector_blue_type01;

	public static final int selector_btn_blue_add = 2131166123;

	public static final int selector_btn_ios_black = 2131166124;

	public static final int selector_btn_ios_green = 2131166125;

	public static final int selector_btn_ios_red = 2131166126;

	public static final int selector_btn_ios_white = 2131166127;

	public static final int selector_btn_ios_white_groups = 2131166128;

	public static final int selector_delete_trashcan = 2131166129;

	public static final int selector_finance_item_even = 2131166130;

	public static final int selector_finance_item_odd = 2131166131;

	public static final int selector_finance_item_pressed = 2131166132;

	public static final int selector_item1 = 2131166133;

	public static final int selector_item2 = 2131166134;

	public static final int selector_news_disorder = 2131166135;

	public static final int selector_news_order = 2131166136;

	/**
	 * sgd receives 2131166137. shape_black below receives 2131166140, one before the inline
	 * shape_black_stage3 (2131166141).
	 */
	public static final int sgd;

	public static final int shadowright = 2131166138;

	public static final int shape_backround_gradient_gray = 2131166139;

	public static final int shape_black;

	public static final int shape_black_stage3 = 2131166141;

	public static final int shape_blue = 2131166142;

	/**
	 * shape_blue_type01_normal and shape_blue_type01_pressed hold 2131166143 and 2131166144, while
	 * selector_blue_type01 holds 2131166122, 21 lower. All three are blank, so none of them can be
	 * used in a switch.
	 */
	public static final int shape_blue_type01_normal;

	public static final int shape_blue_type01_pressed;

	public static final int shape_border_light_gray_stage3 = 2131166145;

	public static final int shape_btn_blue = 2131166146;

	public static final int shape_btn_blue_pressed = 2131166147;

	public static final int shape_btn_ios_black = 2131166148;

	public static final int shape_btn_ios_black_pressed = 2131166149;

	public static final int shape_btn_ios_green = 2131166150;

	public static final int shape_btn_ios_green_pressed = 2131166151;

	public static final int shape_btn_ios_red = 2131166152;

	public static final int shape_btn_ios_red_pressed = 2131166153;

	public static final int shape_btn_ios_white = 2131166154;

	public static final int shape_btn_ios_white_groups = 2131166155;

	public static final int shape_btn_ios_white_groups_pressed = 2131166156;

	public static final int shape_btn_ios_white_pressed = 2131166157;

	public static final int shape_expandlistview_child_divider = 2131166158;

	/**
	 * shape_gray, shape_gray_fortwwhite, shape_gray_range_title and shape_gray_stage3 take
	 * 2131166159 to 2131166162. shape_whitefortw further down takes 2131166171.
	 */
	public static final int shape_gray;

	public static final int shape_gray_fortwwhite;

	public static final int shape_gray_range_title;

	public static final int shape_gray_stage3;

	public static final int shape_mobile_desc = 2131166163;

	public static final int shape_popup_background_01 = 2131166164;

	public static final int shape_popup_background_02 = 2131166165;

	public static final int shape_popup_background_white = 2131166166;

	public static final int shape_popup_background_white_normal = 2131166167;

	public static final int shape_popup_background_white_pressed = 2131166168;

	public static final int shape_precautions = 2131166169;

	public static final int shape_serachbar_background_white = 2131166170;

	public static final int shape_whitefortw;

	public static final int shp_bg_databar = 2131166172;

	public static final int shp_bg_stock_down = 2131166173;

	public static final int shp_bg_stock_flat = 2131166174;

	public static final int shp_bg_stock_select = 2131166175;

	public static final int shp_bg_stock_up = 2131166176;

	public static final int shp_chart_container = 2131166177;

	/**
	 * shp_chart_container_h is blank at 2131166178, its neighbour shp_chart_container_v is inline
	 * at 2131166179, and shp_chart_container_white_h is blank again at 2131166180.
	 */
	public static final int shp_chart_container_h;

	public static final int shp_chart_container_v = 2131166179;

	public static final int shp_chart_container_white_h;

	public static final int shp_chart_list_body = 2131166181;

	public static final int shp_chart_list_head = 2131166182;

	/**
	 * shp_chart_mainlead_white and shp_divider_line receive 2131166183 and 2131166184.
	 * shp_frame_gray and shp_frame_gray_light below receive 2131166187 and 2131166188.
	 */
	public static final int shp_chart_mainlead_white;

	public static final int shp_divider_line;

	public static final int shp_frame_body_gray = 2131166185;

	public static final int shp_frame_body_white_dark = 2131166186;

	public static final int shp_frame_gray;

	public static final int shp_frame_gray_light;

	public static final int shp_frame_head_gray = 2131166189;

	public static final int shp_frame_head_gray_light = 2131166190;

	public static final int shp_frame_headv_gray_light = 2131166191;

	public static final int shp_frame_headv_white = 2131166192;

	public static final int shp_frame_white = 2131166193;

	public static final int shp_frame_white_dark = 2131166194;

	/**
	 * slit_ico_white_shrink receives 2131166195, between shp_frame_white_dark (2131166194) and
	 * slt_bg_title (2131166196).
	 */
	public static final int slit_ico_white_shrink;

	public static final int slt_bg_title = 2131166196;

	public static final int slt_btn_blue = 2131166197;

	/**
	 * slt_btn_func and slt_btn_func_white take 2131166198 and 2131166199, between the inline
	 * slt_btn_blue (2131166197) and slt_btn_red (2131166200).
	 */
	public static final int slt_btn_func;

	public static final int slt_btn_func_white;

	public static final int slt_btn_red = 2131166200;

	public static final int slt_btn_standard = 2131166201;

	public static final int slt_btn_title = 2131166202;

	public static final int slt_btn_types = 2131166203;

	public static final int slt_btn_types_black = 2131166204;

	public static final int slt_ico_check = 2131166205;

	/**
	 * slt_ico_close and slt_ico_extend take 2131166206 and 2131166207. slt_ico_list_white_h and
	 * slt_ico_mini further down take 2131166211 and 2131166212.
	 */
	public static final int slt_ico_close;

	public static final int slt_ico_extend;

	public static final int slt_ico_left = 2131166208;

	public static final int slt_ico_list_h = 2131166209;

	public static final int slt_ico_list_v = 2131166210;

	public static final int slt_ico_list_white_h;

	public static final int slt_ico_mini;

	public static final int slt_ico_right = 2131166213;

	/**
	 * slt_ico_select_accept through slt_ico_white_mini are five blank finals in a row, 2131166214
	 * to 2131166218.
	 */
	public static final int slt_ico_select_accept;

	public static final int slt_ico_shrink;

	public static final int slt_ico_white_close;

	public static final int slt_ico_white_extend;

	public static final int slt_ico_white_mini;

	public static final int slt_seg_blue_left = 2131166219;

	public static final int slt_seg_blue_right = 2131166220;

	public static final int slt_seg_chart_left = 2131166221;

	public static final int slt_seg_chart_middle = 2131166222;

	public static final int slt_seg_chart_right = 2131166223;

	/**
	 * The four slt_seg_standard_ fields take 2131166224 to 2131166227. slt_tab_white_normal_h
	 * below takes 2131166230.
	 */
	public static final int slt_seg_standard_btn;

	public static final int slt_seg_standard_left;

	public static final int slt_seg_standard_middle;

	public static final int slt_seg_standard_right;

	public static final int slt_tab_normal_h = 2131166228;

	public static final int slt_tab_normal_v = 2131166229;

	public static final int slt_tab_white_normal_h;

	public static final int st_mor2x = 2131166231;

	public static final int subtitle_bar = 2131166232;

	public static final int subtitle_black_bg = 2131166233;

	public static final int subtitle_black_up_bg = 2131166234;

	public static final int switch_ball = 2131166235;

	public static final int switch_off = 2131166236;

	public static final int switch_on = 2131166237;

	/**
	 * system_setting_tab_icon receives 2131166238. tab_menu_finance_list further down receives
	 * 2131166241.
	 */
	public static final int system_setting_tab_icon;

	public static final int t_switch_off2x = 2131166239;

	public static final int t_switch_on2x = 2131166240;

	public static final int tab_menu_finance_list;

	public static final int tab_selector = 2131166242;

	public static final int tbar_barrd_n = 2131166243;

	/**
	 * tbar_barrd_n_2x receives 2131166244, right after the inline tbar_barrd_n (2131166243).
	 */
	public static final int tbar_barrd_n_2x;

	public static final int tbar_fsize_n = 2131166245;

	public static final int tbar_info_p = 2131166246;

	public static final int tbar_search_n = 2131166247;

	public static final int tbar_share_n = 2131166248;

	/**
	 * tech_right_column_colorforblack, tech_right_sidemenu_icon, techicon, techlistviewwhitebg,
	 * techroate_bg and thb are six consecutive blank finals, 2131166249 to 2131166254.
	 */
	public static final int tech_right_column_colorforblack;

	public static final int tech_right_sidemenu_icon;

	public static final int techicon;

	public static final int techlistviewwhitebg;

	public static final int techroate_bg;

	public static final int thb;

	public static final int title_bar = 2131166255;

	public static final int title_stock_detail = 2131166256;

	public static final int titleratebg = 2131166257;

	public static final int tooltip_frame_dark = 2131166258;

	public static final int tooltip_frame_light = 2131166259;

	public static final int topbar_background = 2131166260;

	public static final int trend2x = 2131166261;

	/**
	 * tryflag and twd take 2131166262 and 2131166263, after trend2x (2131166261).
	 */
	public static final int tryflag;

	public static final int twd;

	public static final int twrate_cross_down_forblack = 2131166264;

	public static final int twrate_cross_down_forwhite = 2131166265;

	/**
	 * twrate_dark_black_forwhite and twrate_dark_blackbutton take 2131166266 and 2131166267.
	 * twrate_final_arrow and usd take 2131166271 and 2131166272, and vnd takes 2131166274.
	 */
	public static final int twrate_dark_black_forwhite;

	public static final int twrate_dark_blackbutton;

	public static final int twrate_dark_button_forwhite_unpressed = 2131166268;

	public static final int twrate_dark_button_press = 2131166269;

	public static final int twrate_dark_button_unpressed = 2131166270;

	public static final int twrate_final_arrow;

	public static final int usd;

	public static final int video_icon = 2131166273;

	public static final int vnd;

	public static final int w_ar_arrd_n = 2131166275;

	public static final int w_ar_arru_n = 2131166276;

	/**
	 * w_ar_back, w_arrd2x and w_func_note_menu_p take 2131166277 to 2131166279, after the inline
	 * w_ar_arru_n (2131166276).
	 */
	public static final int w_ar_back;

	public static final int w_arrd2x;

	public static final int w_func_note_menu_p;

	public static final int w_func_rchk_n = 2131166280;

	public static final int w_func_rt = 2131166281;

	public static final int w_func_shk = 2131166282;

	public static final int w_k_clos_n = 2131166283;

	public static final int w_k_clos_n2x = 2131166284;

	public static final int w_k_ext_n = 2131166285;

	public static final int w_k_ext_n2x = 2131166286;

	/**
	 * w_k_ext_n_48 receives 2131166287. w_k_main_btn_bg2x receives 2131166289, one above the
	 * inline w_k_main_btn_bg.
	 */
	public static final int w_k_ext_n_48;

	public static final int w_k_main_btn_bg = 2131166288;

	public static final int w_k_main_btn_bg2x;

	public static final int w_k_main_btn_n = 2131166290;

	public static final int w_k_main_btn_n2x;

	public static final int w_k_mini_n = 2131166292;

	public static final int w_k_mini_n2x = 2131166293;

	/**
	 * w_k_rarlk_l2x and w_k_rarrk_r2x take 2131166294 and 2131166295, before the inline
	 * w_k_shrink_n (2131166296).
	 */
	public static final int w_k_rarlk_l2x;

	public static final int w_k_rarrk_r2x;

	public static final int w_k_shrink_n = 2131166296;

	public static final int w_k_shrink_n2x = 2131166297;

	public static final int w_k_tab_p2x = 2131166298;

	public static final int w_k_thunb = 2131166299;

	public static final int w_k_thunb2x;

	/**
	 * w_on_delet, w_on_middl and warning_set2x take 2131166301 to 2131166303. white_drawable
	 * resumes inline at 2131166304.
	 */
	public static final int w_on_delet;

	public static final int w_on_middl;

	public static final int warning_set2x;

	public static final int white_drawable = 2131166304;

	public static final int widget_custom_progressbar_states = 2131166305;

	public static final int widget_state_error = 2131166306;

	public static final int widget_state_pause = 2131166307;

	public static final int widget_state_reload = 2131166308;

	public static final int widget_state_stop = 2131166309;

	/**
	 * xlistview_arrow, at 2131166310, is the highest value given in a declaration.
	 */
	public static final int xlistview_arrow = 2131166310;

	/**
	 * zar receives 2131166311, the highest value in the class and 16,317,336 below
	 * Integer.MAX_VALUE (2147483647), so every value here fits in an int as a positive number.
	 */
	public static final int zar;

	static {
		// Runs once, when DrawableIds is initialized, and assigns each blank final above exactly
		// once. Java's definite-assignment rules make leaving one out, or assigning one twice, a
		// compile error. The JVM's class-initialization locking means every thread that reads
		// these fields afterwards sees the assigned values.
		aud = 2131165291;
		// The block only assigns literals and calls nothing. No other code can run while
		// initialization is under way, so no reader can observe a blank final at its default of 0.
		b_ice_off = 2131165294;
		background_checkbox = 2131165304;
		background_checkbox_forwhite = 2131165305;
		background_tab = 2131165306;
		bg_board_n = 2131165309;
		bg_btn_radio = 2131165314;
		bg_btn_radio_stage3 = 2131165315;
		bg_curent_quote_price = 2131165318;
		bg_edittext_cursor_white = 2131165324;
		bg_quote_price_down = 2131165344;
		bg_quote_price_flat = 2131165345;
		bg_quote_price_up = 2131165347;
		bg_quotes_price_down_forw = 2131165348;
		bg_quotes_price_up_forw = 2131165349;
		bg_sepa_hori = 2131165350;
		black_cursor = 2131165358;
		brgq = 2131165360;
		btn_back_2 = 2131165371;
		btn_back_forwhite = 2131165374;
		// The assignments follow declaration order and therefore ascending value. Their order does
		// not change any result, since each statement sets a different field, but keeping them
		// sorted lets a missing or repeated number be spotted against its neighbours.
		btn_menu = 2131165482;
		btn_more_down_v3 = 2131165548;
		btn_more_up_v3 = 2131165553;
		btn_page_center = 2131165557;
		btn_red_main = 2131165572;
		btn_red_stage3 = 2131165583;
		btn_tab_add = 2131165629;
		btn_zoom_in = 2131165662;
		cad = 2131165663;
		calculate_try_tab_icon = 2131165664;
		chf = 2131165668;
		cny = 2131165678;
		dkk = 2131165707;
		eur = 2131165712;
		exchange_rate_tab_icon = 2131165713;
		exchangerate_refreshdata_btn = 2131165714;
		exchangerate_refreshdata_white_btn = 2131165715;
		func_pre_p2x = 2131165729;
		gbp = 2131165731;
		hkd = 2131165736;
		ic_alarm = 2131165742;
		ic_alert_on = 2131165750;
		ic_button_selection_v3 = 2131165764;
		ic_dot_gray = 2131165775;
		ic_dot_white = 2131165776;
		ic_move_v3 = 2131165798;
		ic_quote_price_alert_close = 2131165802;
		ic_quote_price_alert_open = 2131165805;
		ic_quote_price_alert_open_normal = 2131165806;
		ic_tabbar_empty = 2131165809;
		ice_off2x = 2131165817;
		ice_on2x = 2131165818;
		icon = 2131165819;
		icon_left_normal = 2131165825;
		icon_list_v_normal = 2131165826;
		icon_list_v_selected = 2131165827;
		icon_right_normal = 2131165829;
		idr = 2131165832;
		img_bg_chartfull = 2131165835;
		img_bg_title = 2131165836;
		img_btn_title_normal = 2131165851;
		img_btn_title_selected = 2131165853;
		img_finance_edit_voice_off = 2131165867;
		img_finance_edit_voice_on = 2131165868;
		img_finance_edit_warn_add_off = 2131165869;
		img_finance_edit_warn_add_on = 2131165870;
		img_ico_line1 = 2131165888;
		img_ico_line2 = 2131165889;
		img_ico_line3 = 2131165890;
		img_ico_line4 = 2131165891;
		img_ico_line5 = 2131165892;
		img_ico_line6 = 2131165893;
		img_ico_list_ha_n = 2131165898;
		img_ico_list_v_s = 2131165901;
		img_ico_tick_black = 2131165916;
		img_ico_tick_white = 2131165917;
		// These fourteen consecutive writes, 2131165919 to 2131165932, set every img_ico_value_
		// field, with the forwhite variants in second and ninth place.
		img_ico_value_dn1 = 2131165919;
		img_ico_value_dn1forwhite = 2131165920;
		img_ico_value_dn2 = 2131165921;
		img_ico_value_dn3 = 2131165922;
		img_ico_value_dn4 = 2131165923;
		img_ico_value_dn5 = 2131165924;
		img_ico_value_dn6 = 2131165925;
		img_ico_value_up1 = 2131165926;
		img_ico_value_up1forwhite = 2131165927;
		img_ico_value_up2 = 2131165928;
		img_ico_value_up3 = 2131165929;
		img_ico_value_up4 = 2131165930;
		img_ico_value_up5 = 2131165931;
		img_ico_value_up6 = 2131165932;
		inr = 2131165970;
		jpy = 2131165984;
		krw = 2131165985;
		listview_select_bg = 2131165995;
		listview_select_center_bg = 2131165998;
		listview_select_center_bg_stage3 = 2131166001;
		listview_select_end_bg = 2131166002;
		listview_select_start_bg = 2131166005;
		// The drateto_ assignments come after listview_select_start_bg and before mop, matching
		// the declaration order rather than alphabetical order.
		drateto_button_blue = 2131166012;
		drateto_button_deepgreen = 2131166016;
		drateto_button_deepred = 2131166017;
		drateto_button_dkgray = 2131166018;
		drateto_button_gray = 2131166022;
		drateto_button_green = 2131166026;
		drateto_button_red = 2131166030;
		drateto_button_red_forexchangerate = 2131166032;
		drateto_button_white_gray = 2131166035;
		drateto_dialog_button_bg = 2131166039;
		drateto_edit_text = 2131166042;
		mop = 2131166048;
		mxn = 2131166049;
		myr = 2131166050;
		nc_arrang2x = 2131166051;
		new_ic_alert_icon = 2131166052;
		new_icon = 2131166053;
		nzd = 2131166067;
		on_bu2x = 2131166068;
		on_delet2x = 2131166069;
		on_middl2x = 2131166070;
		on_sel2x = 2131166072;
		panel_black_bg = 2131166076;
		panel_black_down_bg = 2131166077;
		panel_black_up_bg = 2131166078;
		panel_white_bg = 2131166081;
		panel_white_down_bg = 2131166082;
		panel_white_up_bg = 2131166083;
		personal_message_tab_icon = 2131166084;
		php = 2131166096;
		quotes_exchange_tab_icon = 2131166108;
		quotesicon = 2131166109;
		rateblack = 2131166110;
		rightsidemenu_color = 2131166114;
		rtd_title_bagroundcolor = 2131166117;
		rtd_title_forwhitecolor = 2131166118;
		rub = 2131166119;
		sar = 2131166120;
		sek = 2131166121;
		selector_blue_type01 = 2131166122;
		sgd = 2131166137;
		shape_black = 2131166140;
		shape_blue_type01_normal = 2131166143;
		shape_blue_type01_pressed = 2131166144;
		shape_gray = 2131166159;
		shape_gray_fortwwhite = 2131166160;
		shape_gray_range_title = 2131166161;
		shape_gray_stage3 = 2131166162;
		shape_whitefortw = 2131166171;
		shp_chart_container_h = 2131166178;
		shp_chart_container_white_h = 2131166180;
		shp_chart_mainlead_white = 2131166183;
		shp_divider_line = 2131166184;
		shp_frame_gray = 2131166187;
		shp_frame_gray_light = 2131166188;
		slit_ico_white_shrink = 2131166195;
		slt_btn_func = 2131166198;
		slt_btn_func_white = 2131166199;
		slt_ico_close = 2131166206;
		slt_ico_extend = 2131166207;
		slt_ico_list_white_h = 2131166211;
		slt_ico_mini = 2131166212;
		slt_ico_select_accept = 2131166214;
		slt_ico_shrink = 2131166215;
		slt_ico_white_close = 2131166216;
		slt_ico_white_extend = 2131166217;
		slt_ico_white_mini = 2131166218;
		slt_seg_standard_btn = 2131166224;
		slt_seg_standard_left = 2131166225;
		slt_seg_standard_middle = 2131166226;
		slt_seg_standard_right = 2131166227;
		slt_tab_white_normal_h = 2131166230;
		system_setting_tab_icon = 2131166238;
		tab_menu_finance_list = 2131166241;
		tbar_barrd_n_2x = 2131166244;
		tech_right_column_colorforblack = 2131166249;
		tech_right_sidemenu_icon = 2131166250;
		techicon = 2131166251;
		techlistviewwhitebg = 2131166252;
		techroate_bg = 2131166253;
		thb = 2131166254;
		tryflag = 2131166262;
		twd = 2131166263;
		twrate_dark_black_forwhite = 2131166266;
		twrate_dark_blackbutton = 2131166267;
		twrate_final_arrow = 2131166271;
		usd = 2131166272;
		vnd = 2131166274;
		w_ar_back = 2131166277;
		w_arrd2x = 2131166278;
		w_func_note_menu_p = 2131166279;
		w_k_ext_n_48 = 2131166287;
		w_k_main_btn_bg2x = 2131166289;
		w_k_main_btn_n2x = 2131166291;
		w_k_rarlk_l2x = 2131166294;
		w_k_rarrk_r2x = 2131166295;
		w_k_thunb2x = 2131166300;
		w_on_delet = 2131166301;
		w_on_middl = 2131166302;
		warning_set2x = 2131166303;
		// The last assignment and the highest value in the class, one above xlistview_arrow.
		zar = 2131166311;
	}

}
