/*
 * Gathers the int IDs of the views in the widget, edge panel, setting and dialog layouts into one
 * final class, so other classes refer to a view by constant name. Being static final compile-time
 * constants, the values are copied into each class that reads them, so a changed value takes
 * effect in a caller only after that caller is recompiled. Entries are grouped by layout, and most
 * numbered sets come in twelve rows. Several of those sets are not contiguous, so a row's ID
 * cannot always be derived by adding an index to the set's first entry.
 */
package com.drateto.appwidget;

/**
 * view ID set of AppWidget project<br/>
 * this class is the accessor of view ID that can be used by other classes easily
 *
 */
public final class ViewIds 
{ 
    /**
     * Through this top block, alphabetical order and numeric order agree, rising from app_icon at
     * 2131230826 to title at 2131231996.
     */
    public static final int app_icon = 2131230826; 
    public static final int bkfubon_custom_progress_dialog = 2131230850; 
    public static final int bktcb_custom_progress_dialog_body = 2131230851; 
    public static final int bktcb_custom_progress_dialog_progress = 2131230852; 
    public static final int cancelButton = 2131230927; 
    public static final int contentLayout = 2131231026; 
    /**
     * Edge index panel IDs come in sets of four, one per slot numbered 1 to 4, and each set is
     * consecutive. For example, deal_1 to deal_4 are 2131231097 to 2131231100, and item_status_1
     * then starts at 2131231101.
     */
    public static final int edge_index_panel_deal_1 = 2131231097; 
    public static final int edge_index_panel_deal_2 = 2131231098; 
    public static final int edge_index_panel_deal_3 = 2131231099; 
    public static final int edge_index_panel_deal_4 = 2131231100; 
    public static final int edge_index_panel_item_status_1 = 2131231101; 
    public static final int edge_index_panel_item_status_2 = 2131231102; 
    public static final int edge_index_panel_item_status_3 = 2131231103; 
    public static final int edge_index_panel_item_status_4 = 2131231104; 
    public static final int edge_index_panel_name_1 = 2131231105; 
    public static final int edge_index_panel_name_2 = 2131231106; 
    public static final int edge_index_panel_name_3 = 2131231107; 
    public static final int edge_index_panel_name_4 = 2131231108; 
    public static final int edge_index_panel_name_zone_1 = 2131231109; 
    public static final int edge_index_panel_name_zone_2 = 2131231110; 
    public static final int edge_index_panel_name_zone_3 = 2131231111; 
    public static final int edge_index_panel_name_zone_4 = 2131231112; 
    public static final int edge_index_panel_normal_1 = 2131231113; 
    public static final int edge_index_panel_normal_2 = 2131231114; 
    public static final int edge_index_panel_normal_3 = 2131231115; 
    public static final int edge_index_panel_normal_4 = 2131231116; 
    public static final int edge_index_panel_pin_1 = 2131231117; 
    public static final int edge_index_panel_pin_2 = 2131231118; 
    public static final int edge_index_panel_pin_3 = 2131231119; 
    public static final int edge_index_panel_pin_4 = 2131231120; 
    public static final int edge_index_panel_price_status_1 = 2131231121; 
    public static final int edge_index_panel_price_status_2 = 2131231122; 
    public static final int edge_index_panel_price_status_3 = 2131231123; 
    public static final int edge_index_panel_price_status_4 = 2131231124; 
    public static final int edge_index_panel_progressbar_1 = 2131231125; 
    public static final int edge_index_panel_progressbar_2 = 2131231126; 
    public static final int edge_index_panel_progressbar_3 = 2131231127; 
    public static final int edge_index_panel_progressbar_4 = 2131231128; 
    public static final int edge_index_panel_range_1 = 2131231129; 
    public static final int edge_index_panel_range_2 = 2131231130; 
    public static final int edge_index_panel_range_3 = 2131231131; 
    public static final int edge_index_panel_range_4 = 2131231132; 
    public static final int edge_index_panel_refresh_zone_1 = 2131231133; 
    public static final int edge_index_panel_refresh_zone_2 = 2131231134; 
    public static final int edge_index_panel_refresh_zone_3 = 2131231135; 
    public static final int edge_index_panel_refresh_zone_4 = 2131231136; 
    public static final int edge_index_panel_time_1 = 2131231137; 
    public static final int edge_index_panel_time_2 = 2131231138; 
    public static final int edge_index_panel_time_3 = 2131231139; 
    public static final int edge_index_panel_time_4 = 2131231140; 
    /**
     * Only slots 1 and 2 have a volume constant, 2131231141 and 2131231142. Every other edge index
     * field above has all four slots.
     */
    public static final int edge_index_panel_volume_1 = 2131231141; 
    public static final int edge_index_panel_volume_2 = 2131231142; 
    public static final int edge_index_root = 2131231143; 
    /**
     * Edge news IDs come in pairs numbered 1 and 2 for date, no and title. The progress bar,
     * refresh, refresh zone and panel root appear once each.
     */
    public static final int edge_news_date_1 = 2131231144; 
    public static final int edge_news_date_2 = 2131231145; 
    public static final int edge_news_no_1 = 2131231146; 
    public static final int edge_news_no_2 = 2131231147; 
    public static final int edge_news_panel_progressbar = 2131231148; 
    public static final int edge_news_panel_refresh = 2131231149; 
    public static final int edge_news_panel_refresh_zone = 2131231150; 
    /**
     * edge_news_panel_root (2131231151) and edge_news_root (2131231152) are distinct IDs with
     * adjacent values and are not interchangeable.
     */
    public static final int edge_news_panel_root = 2131231151; 
    public static final int edge_news_root = 2131231152; 
    public static final int edge_news_title_1 = 2131231153; 
    public static final int edge_news_title_2 = 2131231154; 
    public static final int edge_no_group_view_text = 2131231155; 
    public static final int edge_root = 2131231156; 
    public static final int message = 2131231348; 
    public static final int okButton = 2131231441; 
    public static final int progressBarLayout = 2131231629; 
    public static final int progressDialog = 2131231630; 
    public static final int progressTitle = 2131231631; 
    public static final int time = 2131231995; 
    public static final int title = 2131231996; 

    // start of common shared views among widget layout
    public static final int index_name = 2131231266; 
    public static final int index_price = 2131231267; 
    public static final int index_price_change = 2131231268; 
    /**
     * These are the unnumbered item, price and price_change. Their numbered stkgroup copies
     * further down have their own values: price is 2131231531, while price01 is 2131231532.
     */
    public static final int item = 2131231282; 
    public static final int price = 2131231531; 
    public static final int price_change = 2131231557; 

    // stkgroup widget layout
    public static final int stkgroup_info = 2131231829;
    /**
     * stkgroup_info at 2131231829 and this ID are not adjacent. The twelve row IDs take 2131231830
     * to 2131231841 between them, so updatetime lands right after row 12 at 2131231842.
     */
    public static final int stkgroup_updatetime = 2131231842;
    
    /**
     * Each body layout is declared next to one background image: top with top, left with middle,
     * right with bottom. Numerically the images run bottom 2131230838, middle 2131230839, top
     * 2131230840.
     */
    public static final int body_top_layout = 2131230860;
    public static final int background_image_top = 2131230840;
    
    public static final int body_left_layout = 2131230857;
    public static final int background_image_middle = 2131230839;
    /**
     * The twelve rows are consecutive, so row r (1 to 12) is stkgroup_row01 + r - 1. For r = 12
     * that gives 2131231841, and one further is stkgroup_updatetime.
     */
    public static final int stkgroup_row01 = 2131231830;
    public static final int stkgroup_row02 = 2131231831;
    public static final int stkgroup_row03 = 2131231832;
    public static final int stkgroup_row04 = 2131231833;
    public static final int stkgroup_row05 = 2131231834;
    public static final int stkgroup_row06 = 2131231835;
    public static final int stkgroup_row07 = 2131231836;
    public static final int stkgroup_row08 = 2131231837;
    public static final int stkgroup_row09 = 2131231838;
    public static final int stkgroup_row10 = 2131231839;
    public static final int stkgroup_row11 = 2131231840;
    public static final int stkgroup_row12 = 2131231841;

    public static final int body_right_layout = 2131230859;
    public static final int background_image_bottom = 2131230838;

    /**
     * At 2131230858 this sits numerically between body_left_layout (2131230857) and
     * body_right_layout (2131230859), so a value range from left to right also contains it.
     */
    public static final int body_left_progressbar_layout = 2131230858;
    
    // charge widget layout
    public static final int charge_data_list         = 2131230934; 
    
    // quote/chart widget layout
    public static final int name                    = 2131231379;
    /**
     * optionName1 (2131231461) and optionName2 (2131231465) are single views whose values fall
     * inside the numbered optionName block. The first lies between optionName09 and optionName10,
     * the second just after optionName12.
     */
    public static final int optionName              = 2131231451;
    public static final int optionName1             = 2131231461;
    public static final int optionName2             = 2131231465;
    public static final int updatetime              = 2131232101;
    /**
     * Each unnumbered ID here and above is one below the first of its twelve numbered
     * counterparts. For example, price_change_percent is 2131231609 and price_change_percent01 is
     * 2131231610, price_arrow is 2131231544 and price_arrow01 is 2131231545, and name is
     * 2131231379 and name01 is 2131231380.
     */
    public static final int price_change_percent    = 2131231609;
    public static final int price_arrow             = 2131231544;
    public static final int chart_image             = 2131230936;
    
    
    // stkgroup
     public static final int name01                    = 2131231380;
     public static final int name02                    = 2131231389;
     public static final int name03                    = 2131231392;
     public static final int name04                    = 2131231395;
     public static final int name05                    = 2131231398;
     public static final int name06                    = 2131231401;
     public static final int name07                    = 2131231404;
     public static final int name08                    = 2131231407;
     public static final int name09                    = 2131231410;
     public static final int name10                    = 2131231413;
     public static final int name11                    = 2131231414;
     public static final int name12                    = 2131231415;
     
     /**
      * optionName01 to optionName09 are consecutive, 2131231452 to 2131231460. optionName10 is
      * 2131231462 because optionName1 takes 2131231461, so adding an index to optionName01 gives
      * the right ID only up to the ninth row.
      */
     public static final int optionName01              = 2131231452;
     public static final int optionName02              = 2131231453;
     public static final int optionName03              = 2131231454;
     public static final int optionName04              = 2131231455;
     public static final int optionName05              = 2131231456;
     public static final int optionName06              = 2131231457;
     public static final int optionName07              = 2131231458;
     public static final int optionName08              = 2131231459;
     public static final int optionName09              = 2131231460;
     public static final int optionName10              = 2131231462;
     public static final int optionName11              = 2131231463;
     public static final int optionName12              = 2131231464;
     
     /**
      * Consecutive from 2131231532 to 2131231543, so row r is price01 + r - 1. price12 + 1 is the
      * unnumbered price_arrow.
      */
     public static final int price01                   = 2131231532;
     public static final int price02                   = 2131231533;
     public static final int price03                   = 2131231534;
     public static final int price04                   = 2131231535;
     public static final int price05                   = 2131231536;
     public static final int price06                   = 2131231537;
     public static final int price07                   = 2131231538;
     public static final int price08                   = 2131231539;
     public static final int price09                   = 2131231540;    
     public static final int price10                   = 2131231541;
     public static final int price11                   = 2131231542;
     public static final int price12                   = 2131231543;
     
     /**
      * Consecutive from 2131231558 to 2131231569. price_change12 + 1 is price_change_line01 at
      * 2131231570.
      */
     public static final int price_change01            = 2131231558;
     public static final int price_change02            = 2131231559;
     public static final int price_change03            = 2131231560;
     public static final int price_change04            = 2131231561;
     public static final int price_change05            = 2131231562;
     public static final int price_change06            = 2131231563;
     public static final int price_change07            = 2131231564;
     public static final int price_change08            = 2131231565;
     public static final int price_change09            = 2131231566;
     public static final int price_change10            = 2131231567;
     public static final int price_change11            = 2131231568;
     public static final int price_change12            = 2131231569;

     /**
      * Only the first three lines have a parent constant, and each parent directly precedes its
      * three sub-IDs. For example, price_change_line02 is 2131231574 and its _01 to _03 are
      * 2131231575 to 2131231577.
      */
     public static final int price_change_line01       = 2131231570;
     public static final int price_change_line02       = 2131231574;
     public static final int price_change_line03       = 2131231578;

     public static final int price_change_line01_01    = 2131231571;
     public static final int price_change_line01_02    = 2131231572;
     public static final int price_change_line01_03    = 2131231573;
     public static final int price_change_line02_01    = 2131231575;
     public static final int price_change_line02_02    = 2131231576;
     public static final int price_change_line02_03    = 2131231577;
     public static final int price_change_line03_01    = 2131231579;
     public static final int price_change_line03_02    = 2131231580;
     public static final int price_change_line03_03    = 2131231581;
     public static final int price_change_line04_01    = 2131231582;
     public static final int price_change_line04_02    = 2131231583;
     public static final int price_change_line04_03    = 2131231584;
     public static final int price_change_line05_01    = 2131231585;
     public static final int price_change_line05_02    = 2131231586;
     public static final int price_change_line05_03    = 2131231587;
     public static final int price_change_line06_01    = 2131231588;
     public static final int price_change_line06_02    = 2131231589;
     public static final int price_change_line06_03    = 2131231590;
     public static final int price_change_line07_01    = 2131231591;
     public static final int price_change_line07_02    = 2131231592;
     public static final int price_change_line07_03    = 2131231593;
     public static final int price_change_line08_01    = 2131231594;
     public static final int price_change_line08_02    = 2131231595;
     public static final int price_change_line08_03    = 2131231596;
     public static final int price_change_line09_01    = 2131231597;
     public static final int price_change_line09_02    = 2131231598;
     public static final int price_change_line09_03    = 2131231599;
     public static final int price_change_line10_01    = 2131231600;
     public static final int price_change_line10_02    = 2131231601;
     public static final int price_change_line10_03    = 2131231602;
     public static final int price_change_line11_01    = 2131231603;
     public static final int price_change_line11_02    = 2131231604;
     public static final int price_change_line11_03    = 2131231605;
     public static final int price_change_line12_01    = 2131231606;
     public static final int price_change_line12_02    = 2131231607;
     public static final int price_change_line12_03    = 2131231608;

     /**
      * Consecutive from 2131231610 to 2131231621, so row r is price_change_percent01 + r - 1.
      */
     public static final int price_change_percent01    = 2131231610;
     public static final int price_change_percent02    = 2131231611;
     public static final int price_change_percent03    = 2131231612;
     public static final int price_change_percent04    = 2131231613;
     public static final int price_change_percent05    = 2131231614;
     public static final int price_change_percent06    = 2131231615;
     public static final int price_change_percent07    = 2131231616;
     public static final int price_change_percent08    = 2131231617;
     public static final int price_change_percent09    = 2131231618;
     public static final int price_change_percent10    = 2131231619;
     public static final int price_change_percent11    = 2131231620;
     public static final int price_change_percent12    = 2131231621;

     /**
      * Consecutive from 2131231545 to 2131231556. price_arrow12 + 1 is the unnumbered price_change
      * at 2131231557.
      */
     public static final int price_arrow01             = 2131231545;
     public static final int price_arrow02             = 2131231546;
     public static final int price_arrow03             = 2131231547;
     public static final int price_arrow04             = 2131231548;
     public static final int price_arrow05             = 2131231549;
     public static final int price_arrow06             = 2131231550;
     public static final int price_arrow07             = 2131231551;
     public static final int price_arrow08             = 2131231552;
     public static final int price_arrow09             = 2131231553;
     public static final int price_arrow10             = 2131231554;
     public static final int price_arrow11             = 2131231555;
     public static final int price_arrow12             = 2131231556;
     
     /**
      * These have no numbered set. progressBar1 at 2131231628 is one below progressBarLayout
      * (2131231629), declared near the top, and is a different view.
      */
     public static final int progressBar1              = 2131231628;
     public static final int imageView1                = 2131231242;

     /**
      * The six colour IDs run consecutively from 2131230997 to 2131231002, with the black and
      * white theme entries right after color_theme.
      */
     public static final int color_alpha = 2131230997;
     public static final int color_rect = 2131230998;
     public static final int color_text = 2131230999;
     public static final int color_theme = 2131231000;
     public static final int color_theme_black = 2131231001;
     public static final int color_theme_white = 2131231002;

     /**
      * setting_click_function to setting_data_list run from 2131231775 to 2131231779.
      * setting_title_text is 2131231781 rather than 2131231780, so the six setting IDs are not one
      * contiguous run.
      */
     public static final int setting_click_function    = 2131231775;
     public static final int setting_color             = 2131231776; 
     public static final int setting_color_list        = 2131231777;
     public static final int setting_data              = 2131231778;
     public static final int setting_data_list         = 2131231779; 
     public static final int setting_title_text        = 2131231781; 

     /**
      * chagre_data (2131230933) and charge_data_list (2131230934) are two constants with adjacent
      * values. Each name must be used as it stands, because taking the other yields a different
      * view.
      */
     public static final int chagre_data               = 2131230933;

     /**
      * The first row has eight sub-IDs, name0101 to name0122, filling 2131231381 to 2131231388
      * between name01 and name02. Rows 02 to 09 each have a pair nameNN1, nameNN2 just after
      * nameNN; for example, name051 and name052 are 2131231399 and 2131231400 after name05 at
      * 2131231398. Rows 10 to 12 have none, which is why name10, name11 and name12 are
      * consecutive.
      */
     public static final int name0101                = 2131231381;
     public static final int name0102                = 2131231382;
     public static final int name011                 = 2131231383;
     public static final int name0111                = 2131231384;
     public static final int name0112                = 2131231385;
     public static final int name012                 = 2131231386;
     public static final int name0121                = 2131231387;
     public static final int name0122                = 2131231388;
     public static final int name021                 = 2131231390;
     public static final int name022                 = 2131231391;
     public static final int name031                 = 2131231393;
     public static final int name032                 = 2131231394;
     public static final int name041                 = 2131231396;
     public static final int name042                 = 2131231397;
     public static final int name051                 = 2131231399;
     public static final int name052                 = 2131231400;
     public static final int name061                 = 2131231402;
     public static final int name062                 = 2131231403;
     public static final int name071                 = 2131231405;
     public static final int name072                 = 2131231406;
     public static final int name081                 = 2131231408;
     public static final int name082                 = 2131231409;
     /**
      * name092 at 2131231412 is the last sub-ID, and name10 follows at 2131231413.
      */
     public static final int name091                 = 2131231411;
     public static final int name092                 = 2131231412;
}
