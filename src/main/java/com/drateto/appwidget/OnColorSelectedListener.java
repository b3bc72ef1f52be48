package com.drateto.appwidget;

/**
 * 顏色選取完成事件
 */
public interface OnColorSelectedListener {

    /**
     * 回傳結果
     * 
     * @param themeMode
     *            0: 白色主題, 1: 黑色主題
     * @param color
     *            ARGB 顏色
     */
    void onSelected(int themeMode, int color);
}
