package com.drateto.appwidget;

/**
 * layout ID set of AppWidget project<br/>
 * this class is the accessor of layout ID that can be used by other classes easily
 *
 */
public final class LayoutIds
{    
    /**
     * Compile-time constants, copied into each class that reads them, so rebuild all users after a
     * change. Values run in alphabetical name order.
     */
    public static final int bg_listview_item = 2131361842; 
    public static final int edge_index_panel = 2131361852; 
    public static final int edge_news_panel = 2131361853; 
    public static final int edge_no_group_view = 2131361854; 
    public static final int main = 2131361937; 
    public static final int widget_custom_progress_dialog = 2131362052; 

    //app widget layout
    public static final int appwidget_layout            = 2131361837;
    public static final int appwidget_config            = 2131361833;
    public static final int appwidget_data_dialog_listview = 2131361835; 

    //stkgroup widget and stkgroupfull widget layout
    public static final int stkgroup_widget_layout             = 2131362020;
    /**
     * Each alternate layout is one above its base: stkgroup_widget_layout is 2131362020, its
     * alternate 2131362021. Choose by name rather than adding one.
     */
    public static final int stkgroup_widget_layout_htc_one_max = 2131362021;
    public static final int appwidget_setting_data_layout = 2131361839; 
    public static final int appwidget_setting_color_layout = 2131361838; 
    public static final int appwidget_color_dialog = 2131361832; 
    public static final int appwidget_data_dialog = 2131361834; 
    public static final int appwidget_data_dialog_listview_with_check = 2131361836; 

    public static final int stkgroupfull_widget_layout             = 2131362022;
    public static final int stkgroupfull_widget_layout_htc_one_max = 2131362023;
    
    //stkquote widget layout
    public static final int stkquote_widget_layout             = 2131362024;
    public static final int stkquote_widget_layout_htc_one_max = 2131362025;
    
    //stkchart widget layout
    public static final int stkchart_widget_layout             = 2131362018;
    public static final int stkchart_widget_layout_htc_one_max = 2131362019;
}
