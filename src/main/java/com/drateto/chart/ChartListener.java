package com.drateto.chart;

/**
 * 圖形事件監聽器
 * 
 */
public interface ChartListener
{
    /**
     * 範圍變更事件
     * 
     * @param range 變更的寬度
     */
    public void onRangeChanged(int range);
    
    /**
     * 十字線移動事件
     * 
     * @param index 點位資料
     */
    public void onIndexChanged(int index);
}
