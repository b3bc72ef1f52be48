/*
 * Frequency gives each chart time frame a numeric id, from Minute 0 up to Month 7; the constants
 * are listed alphabetically, so ordinal() differs from id.
 */
package com.drateto.chart;

/**
 * Chart data definitions.
 */
public class ChartData
{
    /**
     * 圖制頻率
     * 
     */
    public enum Frequency
    {
        Day(5),
        FiveMinute(1),
        HalfHour(3),
        Hour(4),
        Minute(0),
        Month(7),
        QuarterHour(2),
        Week(6);
    
        private int id;
    
        private Frequency(int id)
        {
            this.id = id;
        }
    }
}
