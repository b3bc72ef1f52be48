/*
 * Declares what every chart indicator supplies: a settable type code, a display name, attached
 * data series, a value-range calculation over a visible window, and two Canvas drawing passes.
 */
package com.drateto.chart;

import android.graphics.Canvas;

/**
 * 圖形資料指標接口
 * 
 */
public interface ChartIndicator
{
    int getType();
    
    void setType(int type);
    
    /**
     * 該指標的名稱。
     */
    String getName();
    
    void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range);
    
    /**
     * 增加圖形資料
     * 
     * @param series 例如：K棒資料、分價圖資料
     */
    void attachSeries(ChartSeries series);
    
    /**
     * 增加圖形資料，並指定順序
     * 
     * @param series 例如：K棒資料、分價圖資料
     * @param position 資料順序
     */
    void attachSeriesAt(ChartSeries series, int position);
    
    /**
     * 計算最大值，最小值
     */
    void calculate(ChartRect chartRect, ChartRect rect, IndexWindow window, ValueRange valueRange);
    
    /**
     * Has the same parameters as drawMain, so both passes draw against the same rect, window and
     * range.
     */
    void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range);
}
