package com.drateto.function;

/**
 * 定義動畫資源的全域 ID 常量。
 */
public final class AnimationIds {

    /** 淡入動畫 ID */
    public static final int abc_fade_in = 2130771968;

    /** 淡出動畫 ID */
    public static final int abc_fade_out = 2130771969;

    /** 從底部淡入並放大動畫 ID */
    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    /** 彈出進入動畫 ID */
    public static final int abc_popup_enter = 2130771971;

    /** 彈出退出動畫 ID */
    public static final int abc_popup_exit = 2130771972;

    /** 向底部淡出並縮小動畫 ID */
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    /** 從底部滑入動畫 ID */
    public static final int abc_slide_in_bottom = 2130771974;

    /** 從頂部滑入動畫 ID */
    public static final int abc_slide_in_top = 2130771975;

    /** 向底部滑出動畫 ID */
    public static final int abc_slide_out_bottom = 2130771976;

    /** 向頂部滑出動畫 ID */
    public static final int abc_slide_out_top = 2130771977;

    /** 應用程式由底部進入動畫 ID */
    public static final int anm_bottom_in = 2130771978;

    /** 應用程式由底部退出動畫 ID */
    public static final int anm_bottom_out = 2130771979;

    /** 金融列表管理器延遲文字淡出動畫 ID */
    public static final int anm_finance_list_manager_delay_text_fade_out = 2130771980;

    /** 功能視窗透明度 0 動畫 ID */
    public static final int anm_func_win_alpha_0 = 2130771981;

    /** 功能視窗透明度 1 動畫 ID */
    public static final int anm_func_win_alpha_1 = 2130771982;

    /** 應用程式由左側進入動畫 ID */
    public static final int anm_left_in = 2130771983;

    /** 應用程式由左側退出動畫 ID */
    public static final int anm_left_out = 2130771984;

    /** 應用程式由右側進入動畫 ID */
    public static final int anm_right_in = 2130771985;

    /** 應用程式由右側退出動畫 ID */
    public static final int anm_right_out = 2130771986;

    /** 應用程式由頂部進入動畫 ID */
    public static final int anm_top_in = 2130771987;

    /** 應用程式由頂部退出動畫 ID */
    public static final int anm_top_out = 2130771988;

    /** 應用程式小部件由底部進入動畫 ID */
    public static final int appwidget_bottom_in = 2130771989;

    /** 應用程式小部件由底部退出動畫 ID */
    public static final int appwidget_bottom_out = 2130771990;

    /** 應用程式小部件由頂部進入動畫 ID */
    public static final int appwidget_top_in = 2130771991;

    /** 應用程式小部件由頂部退出動畫 ID */
    public static final int appwidget_top_out = 2130771992;

    /** 消失動畫 ID */
    public static final int disappear = 2130771993;

    /** 邊緣從底部滑入動畫 ID */
    public static final int edge_slide_in_bottom = 2130771994;

    /** 邊緣從左側滑入動畫 ID */
    public static final int edge_slide_in_left = 2130771995;

    /** 邊緣向右滑出動畫 ID */
    public static final int edge_slide_out_right = 2130771996;

    /** 邊緣向頂部滑出動畫 ID */
    public static final int edge_slide_out_top = 2130771997;

    /** 從底部增長動畫 ID */
    public static final int grow_from_bottom = 2130771998;

    /** 從左下角到右上角增長動畫 ID */
    public static final int grow_from_bottomleft_to_topright = 2130771999;

    /** 從右下角到左上角增長動畫 ID */
    public static final int grow_from_bottomright_to_topleft = 2130772000;

    /** 從頂部增長動畫 ID */
    public static final int grow_from_top = 2130772001;

    /** 從左上角到右下角增長動畫 ID */
    public static final int grow_from_topleft_to_bottomright = 2130772002;

    /** 從右上角到左下角增長動畫 ID */
    public static final int grow_from_topright_to_bottomleft = 2130772003;

    /** 手機底部進入動畫 ID */
    public static final int phone_anim_bottom_in_300 = 2130772004;

    /** 手機底部退出動畫 ID */
    public static final int phone_anim_bottom_out_300 = 2130772005;

    /** 手機 i 版底部進入動畫 ID */
    public static final int phone_i_anim_bottom_in_300 = 2130772006;

    /** 手機 i 版底部退出動畫 ID */
    public static final int phone_i_anim_bottom_out_300 = 2130772007;

    /** pump 底部動畫 ID */
    public static final int pump_bottom = 2130772008;

    /** pump 頂部動畫 ID */
    public static final int pump_top = 2130772009;

    /** 推送淡入淡出動畫 ID: aapt gives attr type 0x01, so this one is read from R.anim below. */
    public static final int push_fade_in_out;

    /** 從底部收縮動畫 ID */
    public static final int shrink_from_bottom = 2130772011;

    /** 從左下角到右上角收縮動畫 ID */
    public static final int shrink_from_bottomleft_to_topright = 2130772012;

    /** 從右下角到左上角收縮動畫 ID */
    public static final int shrink_from_bottomright_to_topleft = 2130772013;

    /** 從頂部收縮動畫 ID */
    public static final int shrink_from_top = 2130772014;

    /** 從左上角到右下角收縮動畫 ID */
    public static final int shrink_from_topleft_to_bottomright = 2130772015;

    /** 從右上角到左下角收縮動畫 ID */
    public static final int shrink_from_topright_to_bottomleft = 2130772016;

    /** 工具提示進入動畫 ID */
    public static final int tooltip_enter = 2130772017;

    /** 工具提示退出動畫 ID */
    public static final int tooltip_exit = 2130772018;

    static {
        push_fade_in_out = R.anim.push_fade_in_out;
    }
}
