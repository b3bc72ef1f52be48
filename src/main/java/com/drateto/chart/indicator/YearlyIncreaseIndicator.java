/*
 * Plots one column of a TextSeries as a single line, with a value range fitted to the rows in
 * view. attachSeries and attachSeriesAt parse each cell to a double, storing 0 on failure, and
 * track dataMax, which getType uses to size the value label. calculate scans the visible rows for
 * minimum and maximum, drawMain draws the grid, the line and the marker lines, and drawOverlay
 * draws axis labels. formatValue and getDirection delegate to inherited helpers with the parsed
 * table.
 */
package com.drateto.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.TextSeries;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.IndicatorSettings;

import java.text.DecimalFormat;

public class YearlyIncreaseIndicator extends AbstractIndicator
{
    /**
     * Name and value label, read once from the inherited properties; the label feeds the single
     * format pattern.
     */
    public static String yearlyIncreaseName = properties.getProperty("YearlyIncrease");
    public static String yearlyIncreaseLabel = properties.getProperty("YearlyIncreaseLabel1");
   
    private TextSeries source = null;
    private int rowCount;
    private int columnCount = 1;
    /**
     * Parsed values indexed [row][column], with one column per row; null after attachSeries(null).
     */
    private double[][] values;
    /**
     * Running maximum of the parsed values, starting at 0; used only for the label width in
     * getType.
     */
    private double dataMax = 0;
    private Paint linePaint = new Paint();
    /**
     * How many grid lines drawGrid and drawAxisLabels draw; setStrokeWidth changes it.
     */
    private int gridLineCount = 4;
    private DecimalFormat formatter = new DecimalFormat();
    
    public YearlyIncreaseIndicator()
    {
        super();
        formatter.setMaximumFractionDigits(2);
        // A single pattern, since getCount reports one column.
        this.formats = new String[] {yearlyIncreaseLabel +":%s"};
    }
    
    @Override
    public int getCount()
    {
       return this.columnCount;
       
    }
    
    @Override
    public void setStrokeWidth(int width)
    {
        // The value passed as a width becomes the grid line count.
        this.gridLineCount = width;
    }
    
    @Override
    public String getName()
    {
        return yearlyIncreaseName;
    }
    
    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range)
    {
        if (source == null || rowCount <= 0) return;
        // No cap on fromIndex: if startIndex is past the last row the loop is skipped. toIndex is
        // startIndex plus the slots that fit plus one, so startIndex 20, width 240 and itemWidth
        // 12 give 41, capped at rowCount - 1.
        int fromIndex = Math.max(0, window.startIndex);
        int toIndex = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

        // Start from the opposite long extremes so the first visible value sets both ends: values
        // 3, -1 and 6 give min -1 and max 6.
        range.max = Long.MIN_VALUE;
        range.min = Long.MAX_VALUE;
        for (int i = fromIndex; i <= toIndex; i++)
        {
            for (int j = 0; j < columnCount; j++)
            {
                if (range.max < values[i][j])
                {
                    range.max = values[i][j];
                }

                if (range.min > values[i][j])
                {
                    range.min = values[i][j];
                }
            }
        }

        // These fallbacks only apply when nothing was visible, giving a range of 0 to 1.
        if (range.min == Long.MAX_VALUE)
            range.min = 0;

        if (range.max == Long.MIN_VALUE)
            range.max = range.min + 1;
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
    {
        // The grid is drawn before the data check, so it appears for an empty chart.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);

        if (source == null || rowCount <= 0)
            return;

        // linePaint is reset because getType leaves a text size on the same Paint.
        linePaint.reset();
        // The single column is drawn in theme color 0 using the range computed by calculate.
        ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0),  rect.width, rect.height, window, range,
            values, 0);
        
        // The gray marker sits at the last row. x is near the centre of its slot: itemWidth 4 and
        // relIndex 5 give (40 + 3) / 2.
        int lastIndex = rowCount - 1;
        int relIndex = lastIndex - window.startIndex;
        float x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
        linePaint.setColor(0xFFB8B8B8);
        canvas.drawLine(x, 0, x, rect.height, linePaint);

        // A selected row, meaning any value other than -1, gets an orange marker placed by the
        // same formula.
        if (window.selectedIndex != -1)
        {
            relIndex = window.selectedIndex - window.startIndex;
            x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
            linePaint.setColor(0xFFFF4E00);
            canvas.drawLine(x, 0, x, rect.height, linePaint);
        }
    }

    @Override
    public IndicatorSettings createSetting()
    {
        return null;
    }

    @Override
    public void applySetting(IndicatorSettings indicatorSettings)
    {
    }

    @Override
    public IndicatorSettings getSetting()
    {
        return null;
    }

    @Override
    public String formatValue(int index, IndexWindow window)
    {
        // Uses the inherited formatFixed on this table for the value text.
        return formatFixed(index, window, this.values);
    }
    /**
     * 判斷此圖目前的方向
     */
    @Override
    public int getDirection(int index, IndexWindow window){
        
        // Uses the inherited compareLastTwo on this table for the direction.
        return compareLastTwo(index, window, this.values);
        
    }
    /**
     * 依最大值格式化後的文字寬度計算label寬度
     */
    @Override
    public int getType(){
        linePaint.reset();
        linePaint.setTextSize(textSize);
        String str = formatter.format(dataMax);
        float valLen = linePaint.measureText(str);
        float pad=8.0f;
        // Width is the text width of dataMax formatted with at most 2 fraction digits, plus 8
        // px. In a locale with comma grouping, 1234.567 measures as "1,234.57".
        return (int) (valLen + pad); 
    }
    
    /**
     * Same parsing as attachSeries. The index parameter is unused, and a null or non-TextSeries
     * argument keeps whatever was attached before.
     */
    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
       
        int i,j;
        if (series instanceof TextSeries) {
            source = (TextSeries) series;
            dataMax = 0;
            // getLastIndex decides how many rows are read, and a new table replaces the previous
            // one.
            rowCount = source.getLastIndex();
            values = new double[rowCount][columnCount];
            for (i = 0; i < rowCount; i++) {
                for (j = 0; j < columnCount; j++) {
                    // A cell that does not parse is stored as 0, as in attachSeries.
                    try
                    {
                        values[i][j] = Double.parseDouble(source.getValue(i, j));
                    }
                    catch (Exception e)
                    {
                        values[i][j] = 0;
                    }
                    if(j==0 && dataMax < values[i][j]) dataMax = values[i][j];
                }
            }
        }
        
    }
    @Override
    public void attachSeries(ChartSeries series)
    {
        // A null series clears source, values, rowCount and dataMax, so drawing and calculate take
        // their empty paths.
        if(series == null){
            source = null;
            dataMax = 0;
            rowCount=0;
            values = null;
            return;
        }
            
        int i,j;
        // Any other series type is ignored and the old data stays.
        if (series instanceof TextSeries) {
            
            source = (TextSeries) series;
            dataMax = 0;
            rowCount = source.getLastIndex();
            values = new double[rowCount][columnCount];
            for (i = 0; i < rowCount; i++) {
                for (j = 0; j < columnCount; j++) {
                    try
                    {
                        values[i][j] = Double.parseDouble(source.getValue(i, j));
                    }
                    catch (Exception e)
                    {
                        // A bad cell becomes 0 and is still compared for dataMax.
                        values[i][j] = 0;
                    }
                    if(j==0 && dataMax < values[i][j]) dataMax = values[i][j];
                }
            }
        }
        
        
        
    }



    /**
     * 畫出座標軸標籤
     */
    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
    {
        // Axis labels are drawn only when a series is attached, matching the grid's line count and
        // the 2-fraction-digit formatter.
        if(source != null) ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, formatter);
        
    }
}
