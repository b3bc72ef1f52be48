/*
 * Draws two columns of a TextSeries as two polylines that share one value scale. Attaching a
 * series parses every cell to a double, stores 0 for cells that fail, and records dataMax over
 * both columns for getType's label width. calculate sets the range for the visible window with a
 * floor of 0. drawMain draws the grid, both lines and the marker lines, and drawOverlay adds axis
 * labels. formatValue and getDirection hand the values table to inherited helpers.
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

public class BearishIOIndicator extends AbstractIndicator
{
    /**
     * Name and the two column labels, read once from the inherited properties; the labels build
     * formats in column order.
     */
    public static String bearishIOName = properties.getProperty("BearishIO");
    public static String bearishIOLabel1 = properties.getProperty("BearishIOLabel1");
    public static String bearishIOLabel2 = properties.getProperty("BearishIOLabel2");
   
    private TextSeries source = null;
    private int rowCount;
    /**
     * Two columns: index 0 and index 1 of each values row are drawn as the first and second line.
     */
    private int columnCount = 2;
    /**
     * Table of parsed cells indexed [row][column], or null while no series is attached.
     */
    private double[][] values;
    private double dataMax = 0;
    private Paint linePaint = new Paint();
    /**
     * Grid line count shared by drawGrid and drawAxisLabels, set through setStrokeWidth.
     */
    private int gridLineCount = 4;
    
    private DecimalFormat formatter = new DecimalFormat();
    
    public BearishIOIndicator()
    {
        super();
        formatter.setMaximumFractionDigits(2);
        this.formats = new String[] {bearishIOLabel1 +":%s", bearishIOLabel2 +":%s"};
    }
    
    @Override
    public int getCount()
    {
       return this.columnCount;
       
    }
    
    @Override
    public void setStrokeWidth(int width)
    {
        // The width argument is kept as the grid line count.
        this.gridLineCount = width;
    }
    
    @Override
    public String getName()
    {
        return bearishIOName;
    }
   
    
    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range)
    {
        // With no data, the range passed in is left as it was.
        if (source == null || rowCount <= 0) return;
        // fromIndex is only floored at 0. If the window starts past the last row, the loop does
        // not run and the fallback below applies. toIndex is the visible slot count plus one,
        // capped at the last row.
        int fromIndex = Math.max(0, window.startIndex);
        int toIndex = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

        // Long.MIN_VALUE marks that no value has been seen yet. The minimum is fixed at 0, so the
        // shared scale starts at zero even when every value is higher.
        range.max = Long.MIN_VALUE;
        range.min = 0;
        for (int i = fromIndex; i <= toIndex; i++)
        {
            // Both columns feed one maximum: rows (3, 7) and (5, 2) give a max of 7.
            for (int j = 0; j < 2; j++)
            {
                if (range.max < values[i][j])
                {
                    range.max = values[i][j];
                }
            }
        }
        
        // When no row was visible the marker remains, and the range becomes 0 to 1 instead of
        // spanning the whole long range.
        if (range.max == Long.MIN_VALUE)
            range.max = range.min + 1;
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
    {
        // The grid comes first, so it shows even without data.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);
        
        if (source == null || rowCount <= 0)
            return;
        
        // linePaint also carries getType's text size, so it is reset before drawing lines.
        linePaint.reset();
        
        int count = 0;
        // count advances, so column 0 takes theme color 0 and column 1 takes theme color 1.
        ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(count++),  rect.width, rect.height, window, range,
            values, 0);
        
        ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(count++),  rect.width, rect.height, window, range,
            values, 1);

        
        // Gray line at the last data row. The slot formula puts it near the centre of that slot:
        // itemWidth 8 and relIndex 2 give (32 + 7) / 2.
        int lastIndex = rowCount - 1;
        int relIndex = lastIndex - window.startIndex;
        float x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
        linePaint.setColor(0xFFB8B8B8);       
        canvas.drawLine(x, 0, x, rect.height, linePaint);
        
        // When a row is selected (not -1), an orange line marks it using the same slot formula.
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
        // Value text comes from the inherited formatFixed, applied to this indicator's two-column
        // table.
        return formatFixed(index, window, this.values);
    }
    
    
    /**
     * 判斷此圖目前的方向
     */
    @Override
    public int getDirection(int index, IndexWindow window){
        
        // Direction is delegated to the inherited compareLastTwo with the same table.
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
        // Label width is the formatted dataMax plus 8 px. dataMax is at least 0.
        return (int) (valLen + pad); 
    }

    /**
     * Parses like attachSeries, ignoring index. A null or non-TextSeries argument keeps the
     * current data.
     */
    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
       
        int i,j;
        if (series instanceof TextSeries) {
            source = (TextSeries) series;
            dataMax = 0;
            // rowCount comes from getLastIndex and sizes a fresh table, so earlier data is
            // discarded.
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
                    // Unlike the single-column indicators, dataMax is taken over both columns,
                    // so the label width fits whichever is larger.
                    if(dataMax < values[i][j]) dataMax = values[i][j];
                }
            }
        }
    }
    @Override
    public void attachSeries(ChartSeries series)
    {
        // A null series resets all data state, which calculate, drawMain and drawOverlay treat as
        // empty.
        if(series == null){
            source = null;
            dataMax = 0;
            rowCount=0;
            values = null;
            return;
        }
            
        int i,j;
        // A series of another type changes nothing.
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
                        values[i][j] = 0;
                    }
                    if(dataMax < values[i][j]) dataMax = values[i][j];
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
        // Labels are drawn only while a series is attached, using the grid's line count and the
        // formatter capped at 2 fraction digits.
        if(source != null) ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, formatter);
        
    }
}
