/*
 * Base for chart data that stores a frequency and derives a coarse granularity bucket from it,
 * keeps an enabled flag, and leaves value, time, range and index access to subclasses.
 */
package com.drateto.chart;

import java.util.ArrayList;

import com.drateto.chart.data.SeriesRange;

/**
 * 圖形資料抽象類別
 * 
 */
public abstract class ChartSeries
{
    /**
     * Starts at 0, so a frequency not named in the constructor's switch keeps granularity 0, the
     * same as Minute.
     */
    protected int granularity = 0;
    
    // 是否啟用
    private boolean enabled = true;
    
    // 資料頻率
    private ChartData.Frequency frequency;
    
    /**
     * 構造一個圖形資料，並指定頻率
     * 
     * @param frequency 頻率
     */
    public ChartSeries(ChartData.Frequency frequency)
    {
        this.frequency = frequency;
        // Switching on a null enum throws a NullPointerException, so the constructor requires a
        // non-null frequency.
        switch (frequency)
        {
            case Minute:
            case FiveMinute:
                this.granularity = 0;
                break;
            case QuarterHour:
            case HalfHour:
            case Hour:
                this.granularity = 1;
                break;
            case Day:
            case Week:
                this.granularity = 2;
                break;
            case Month:
                this.granularity = 3;
                break;
            default:
                break;
        }
    }
    
    /**
     * 是否開啟
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public boolean getEnabled()
    {
        return this.enabled;
    }
    
    public int getGranularity()
    {
        return this.granularity;
    }
    
    /**
     * 取得指標值
     * 
     * @param index 指標的第幾個值
     * @return index對應的指標值
     */
    public abstract int getValueAt(int index);
    
    /**
     * 取得區段數 (the SeriesRange count for getSeriesAt); the bar count is getLastIndex.
     * 
     * @return 區段數
     */
    public abstract int getSeriesCount();
    
    /**
     * 取得第index個資料，封裝成SeriesRange
     */
    public abstract SeriesRange getSeriesAt(int index);
    
    public abstract int getSize();
    
    /**
     * 取得index對應的時間
     */
    public abstract long getTimeAt(int index);
    
    /**
     * Returns a raw ArrayList, so callers get Object elements and must cast them themselves.
     */
    public abstract ArrayList getItems();
    
    /**
     * 取得有效資料的開始
     */
    public abstract int getFirstIndex();
    
    /**
     * 取得有效資料的結尾
     */
    public abstract int getLastIndex();
}
