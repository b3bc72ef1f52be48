package com.drateto.chart;

/**
 * 圖形的狀態集合
 * 
 */
public class ChartViewState
{
    final ChartView view;
    
    // 起始顯示index
    public int startIndex;
    
    // 結束顯示index
    public int endIndex;
    
    // 選取的index
    public int selectedIndex;
    
    // 是否自動捲動
    public boolean autoScroll;
    
    public boolean dirty;
    
    /**
     * 初始化繪圖狀態
     */
    public ChartViewState(ChartView view)
    {
        this.view = view;
        this.startIndex = 0;
        this.endIndex = 0;
        this.selectedIndex = 0;
        // Auto-scroll starts on and dirty off; the start, end and selected indexes all begin at 0.
        this.autoScroll = true;
        this.dirty = false;
    }
}
