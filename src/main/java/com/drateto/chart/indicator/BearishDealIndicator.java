/*
 * Draws one column of a TextSeries as bars, parsing every cell to a double when the series is
 * attached. attachSeries or attachSeriesAt fills the values table and dataMax. calculate then sets
 * the value range for the visible window, drawMain draws the grid, the bars and the marker lines,
 * and drawOverlay adds axis labels. formatValue and getDirection read the selected row, or the
 * last row when nothing is selected. getType sizes text on linePaint and drawMain draws lines with
 * it, so the two share that one Paint.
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

public class BearishDealIndicator extends AbstractIndicator
{
    /**
     * Display name and value label, read once from the inherited properties when the class loads;
     * the label also builds the formats pattern.
     */
    public static String bearishDealName = properties.getProperty("BearishDeal");
    public static String bearishDealLabel = properties.getProperty("BearishDealLabel1");
   
    private TextSeries source = null;
    private int rowCount;
    private int columnCount = 1;
    /**
     * Parsed cells indexed [row][column], rowCount rows by columnCount columns; null until a
     * TextSeries is attached, and again after attachSeries(null).
     */
    private double[][] values;
    /**
     * Largest column-0 value seen while parsing. It starts at 0, so it is never negative, and only
     * getType reads it.
     */
    private double dataMax = 0;
    private Paint linePaint = new Paint();
    /**
     * Number of grid lines handed to both drawGrid and drawAxisLabels; setStrokeWidth overwrites
     * it.
     */
    private int gridLineCount = 4;
    
    private DecimalFormat formatter = new DecimalFormat();
    
    public BearishDealIndicator()
    {
        super();
        formatter.setMaximumFractionDigits(2);
        // One pattern per column, so its length matches getCount.
        this.formats = new String[] {bearishDealLabel +":%s"};
    }
    
    @Override
    public int getCount()
    {
       return this.columnCount;
       
    }
    
    @Override
    public void setStrokeWidth(int width)
    {
        // The width argument is stored as the grid line count, not as a stroke width.
        this.gridLineCount = width;
    }
    
    @Override
    public String getName()
    {
        return bearishDealName;
    }
    


    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
    {
        // The grid is drawn before the data check, so an empty chart still shows it.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);
        
        if (source == null || rowCount <= 0)
            return;
        
        // getType sets a text size on linePaint, so it is reset before drawing lines.
        linePaint.reset();
        
        // Bars are drawn from column 0 of values, using the range that calculate filled in.
        ChartRenderer.drawAbsBars(canvas,rect.width, rect.height, window, range, this.values, 0);
        
        // Gray line at the last data row. relIndex is that row's slot counted from
        // window.startIndex, and x lands near the slot centre: with itemWidth 10 and relIndex 3, x
        // comes from (60 + 9) / 2.
        int lastIndex = rowCount - 1;
        int relIndex = lastIndex - window.startIndex;
        float x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
        linePaint.setColor(0xFFB8B8B8);       
        canvas.drawLine(x, 0, x, rect.height, linePaint);
        
        // -1 means no selection. Otherwise an orange line marks the selected row, using the same x
        // formula.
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
        StringBuffer sb = new StringBuffer();
        // Only column 0's text carries the indicator name as a prefix.
        if (index == 0) sb.append(bearishDealName +":");
        int selIndex = window.selectedIndex;
        // With no selection the last row is shown. A selection past the data returns just the
        // prefix, or an empty string for other columns.
        if (selIndex == -1) selIndex = rowCount - 1;
        if (source == null || rowCount <= 0 || selIndex >= rowCount) return sb.toString();
        
        // The raw double is appended rather than the formatter's text, so a value of 2.5 in column
        // 0 yields the name, a colon and 2.5.
        sb.append(values[selIndex][index]);
        return sb.toString();
        
    }
    
    
    /**
     * 判斷此圖目前往上(1)、往下(-1)或沒有(0)
     */
    @Override
    public int getDirection(int index, IndexWindow window){
        // Same row choice as formatValue: the selected row, or the last row when none is selected.
        int selIndex = window.selectedIndex;
        if (selIndex == -1) selIndex = rowCount - 1;
        if (source == null || rowCount <= 0 || selIndex >= rowCount) return 0; //無方向
    
        double lastValue = values[selIndex][index];
        // Row 0 has no predecessor and gives 0. Otherwise a previous 5 and a current 3 give -1, a
        // previous 3 and a current 5 give 1, and equal values give 0.
        if(selIndex>0) {
            double previousValue = values[selIndex-1][index];
            if(previousValue > lastValue) return -1;
            else if(previousValue < lastValue) return 1;
            else return 0;
        }

        return 0;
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
        // Formatted dataMax width plus 8 px of padding. dataMax never drops below 0.
        return (int) (valLen + pad); 
    }

    /**
     * Parses like attachSeries, but the index is ignored, and a null or non-TextSeries argument
     * leaves the current data in place.
     */
    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
       
        int i,j;
        if (series instanceof TextSeries) {
            source = (TextSeries) series;
            dataMax = 0;
            // rowCount is taken from getLastIndex, and rows 0 to rowCount - 1 are read. A fresh
            // table replaces any earlier one rather than merging with it.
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
        // Detaching clears all data state, so calculate, drawMain, drawOverlay and formatValue
        // take their empty paths.
        if(series == null){
            source = null;
            dataMax = 0;
            rowCount=0;
            values = null;
            return;
        }
            
        int i,j;
        // A non-null series of another type leaves the previous data unchanged.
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
        // Labels use the grid's line count and the formatter capped at 2 fraction digits. Nothing
        // is drawn until a series is attached.
        if(source != null) ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, formatter);
        
    }

    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range)
    {
        // With no data, the range passed in is left untouched.
        if (source == null || rowCount <= 0) return;
        // fromIndex is clamped into 0..rowCount-1, so the first read stays in bounds even when the
        // window starts past the data. toIndex covers the visible slots plus one: startIndex 10,
        // width 300 and itemWidth 10 give 41, which is cut to 34 when rowCount is 35.
        int fromIndex = Math.max(0, Math.min(rowCount - 1, window.startIndex));
        int toIndex = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

        // The maximum is seeded from the first visible row. If toIndex is below fromIndex, only
        // that row counts.
        range.max = values[fromIndex][0];
        for (int i = fromIndex+1; i <= toIndex; i++)
        {                      
                if (range.max < values[i][0])
                {
                    range.max = values[i][0];
                }
        }
        //全0的話,range會等於0
        range.min = 0;
    }

}
