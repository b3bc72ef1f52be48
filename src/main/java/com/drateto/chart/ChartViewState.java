package com.drateto.chart;

/**
 * 圖形的狀態集合
 * 
 */
public class ChartViewState
{
    final ChartView view;
    
    // Border width in pixels (setBorderWidth)
    public int borderWidth;
    
    // Line width (setLineWidth)
    public int lineWidth;
    
    // Number of scale lines handed to the layers (setScaleLines)
    public int scaleLines;
    
    // Whether the time lines are drawn (setTimeLineVisibility)
    public boolean timeLineVisible;
    
    // Whether the time unit label is drawn (setTimeUnitVisibility)
    public boolean timeUnitVisible;
    
    /**
     * 初始化繪圖狀態
     */
    public ChartViewState(ChartView view)
    {
        this.view = view;
        this.borderWidth = 0;
        this.lineWidth = 0;
        this.scaleLines = 0;
        // Time lines start shown and the time unit label hidden; border width, line width and
        // scale lines all begin at 0.
        this.timeLineVisible = true;
        this.timeUnitVisible = false;
    }
}
