/*
 * Collects the int IDs of the widget's strings as static final constants, so other classes can
 * refer to a string by name. Because they are compile-time constants, the values are copied into
 * every class that reads them, and a changed value reaches a caller only after that caller is
 * recompiled. The declaration order does not follow the order of the values, so the constants
 * cannot be walked as one numeric range.
 */
package com.drateto.appwidget;

/**
 * string ID set of AppWidget project<br/>
 * this class is the accessor of string ID that can be used by other classes easily
 *
 */
public final class StringIds
{    
    /**
     * Once app_name at 2131492906 from the end of the class is counted, the app_ and appwidget_
     * entries run consecutively from 2131492905 to 2131492937.
     */
    public final static int app_activity = 2131492905;
    public final static int app_pid = 2131492907;
    public final static int app_sn = 2131492908;
    public final static int app_widget_charge = 2131492909;
    public final static int app_widget_customstock_database_mode = 2131492910;
    public final static int appwidget_charge_data = 2131492911;
    public final static int appwidget_data_loading = 2131492912;
    public final static int appwidget_dialog_color_alpha = 2131492913;
    public final static int appwidget_dialog_color_black = 2131492914;
    public final static int appwidget_dialog_color_theme = 2131492915;
    public final static int appwidget_dialog_color_title = 2131492916;
    public final static int appwidget_dialog_color_white = 2131492917;
    public final static int appwidget_dialog_data_title_charge = 2131492918;
    public final static int appwidget_dialog_data_title_group = 2131492919;
    public final static int appwidget_dialog_data_title_stock = 2131492920;
    public final static int appwidget_loading = 2131492921;
    public final static int appwidget_setting_click_function_left = 2131492922;
    public final static int appwidget_setting_click_function_right = 2131492923;
    public final static int appwidget_setting_click_function_title = 2131492924;
    public final static int appwidget_setting_click_function_top = 2131492925;
    public final static int appwidget_setting_color = 2131492926;
    public final static int appwidget_setting_color_group = 2131492927;
    public final static int appwidget_setting_data = 2131492928;
    public final static int appwidget_setting_data_charge = 2131492929;
    public final static int appwidget_setting_data_group = 2131492930;
    public final static int appwidget_setting_data_index = 2131492931;
    public final static int appwidget_setting_data_stock = 2131492932;
    public final static int appwidget_setting_no_group = 2131492933;
    public final static int appwidget_setting_title = 2131492934;
    public final static int appwidget_stkgroup_help = 2131492935;
    public final static int appwidget_stkgroup_info = 2131492936;
    public final static int appwidget_stkgroup_updatetime = 2131492937;
    public final static int billion = 2131492939;
    public final static int cancel = 2131492940;
    public final static int edge_deal = 2131492966;
    public final static int edge_label_group = 2131492967;
    public final static int edge_label_index = 2131492968;
    public final static int edge_label_news = 2131492969;
    public final static int edge_no_group = 2131492970;
    public final static int edge_no_item1 = 2131492971;
    public final static int edge_no_item2 = 2131492972;
    public final static int edge_volume = 2131492973;
    public final static int hello = 2131492982;
    public final static int million = 2131492985;
    
    /**
     * These four names are listed as chart, quote, group, groupfull. Their values run in a
     * different order: chart 2131492998, group 2131492999, groupfull 2131493000, quote 2131493001.
     */
    public final static int stkchart_widget_name = 2131492998;
    public final static int stkquote_widget_name = 2131493001;
    public final static int stkgroup_widget_name = 2131492999;
    public final static int stkgroupfull_widget_name = 2131493000;
    
    /**
     * Numerically, app_name sits between app_activity and app_pid at the top. sure, at 2131493002,
     * is the highest value in the class.
     */
    public final static int app_name = 2131492906;
    public final static int sure = 2131493002;
}
