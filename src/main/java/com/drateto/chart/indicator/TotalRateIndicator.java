/*
 * Draws one column of a TextSeries as a single polyline whose value scale is fitted to the visible
 * rows. Attaching a series parses each cell to a double, uses 0 for cells that fail, and keeps
 * dataMax for getType's label width. calculate finds the visible minimum and maximum, drawMain
 * draws the grid, the line and the marker lines, and drawOverlay adds axis labels. formatValue and
 * getDirection pass the table to inherited helpers.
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

public class TotalRateIndicator extends AbstractIndicator {
    /**
     * Name and column label, looked up once in the inherited properties when the class loads.
     */
    public static String totalRateName = properties.getProperty("TotalRate");
    public static String totalRateLabel = properties.getProperty("TotalRateLabel1");

    private TextSeries source = null;
    private int rowCount;
    private int columnCount = 1;
    /**
     * Parsed cells indexed [row][column], with one column; null when detached.
     */
    private double[][] values;
    /**
     * Largest parsed value, never below 0; only getType reads it.
     */
    private double dataMax = 0;
    private Paint linePaint = new Paint();
    /**
     * Grid line count for drawGrid and drawAxisLabels; setStrokeWidth replaces it.
     */
    private int gridLineCount = 4;
    private DecimalFormat formatter = new DecimalFormat();

    public TotalRateIndicator() {
        super();
        formatter.setMaximumFractionDigits(2);
        // One format per column, matching getCount.
        this.formats = new String[]{totalRateLabel + ":%s"};
    }

    @Override
    public int getCount() {
        return this.columnCount;
    }

    @Override
    public void setStrokeWidth(int width) {
        // Stores the argument as the grid line count.
        this.gridLineCount = width;
    }

    @Override
    public String getName() {
        return totalRateName;
    }

    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
        if (source == null || rowCount <= 0) {
            return;
        }
        // fromIndex is floored at 0 but not capped, so a window past the data skips the loop.
        // toIndex adds one slot beyond what fits: startIndex 0, width 200 and itemWidth 5 give 41,
        // which is then capped at rowCount - 1.
        int fromIndex = Math.max(0, window.startIndex);
        int toIndex = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
        // The long extremes are markers for nothing seen yet. Both ends follow the data, so
        // negatives widen the range downward: visible values -2, 4 and 1 give min -2 and max 4.
        range.max = Long.MIN_VALUE;
        range.min = Long.MAX_VALUE;
        for (int i = fromIndex; i <= toIndex; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (range.max < values[i][j]) {
                    range.max = values[i][j];
                }

                if (range.min > values[i][j]) {
                    range.min = values[i][j];
                }
            }
        }

        // With no visible rows both markers remain, and the range falls back to 0 to 1.
        if (range.min == Long.MAX_VALUE) {
            range.min = 0;
        }

        if (range.max == Long.MIN_VALUE) {
            range.max = range.min + 1;
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        // The grid is drawn even when there is no data.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);

        if (source == null || rowCount <= 0) {
            return;
        }

        // linePaint is shared with getType, which sets a text size on it. Resetting it first means
        // lines are drawn from a clean paint.
        linePaint.reset();
        // Column 0 is drawn in theme color 0 against the range from calculate.
        ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0),
                rect.width, rect.height, window, range, values, 0);

        // Gray line at the last row. relIndex is its offset from startIndex, and the formula lands
        // near the slot centre: itemWidth 6 and relIndex 4 give (48 + 5) / 2.
        int lastIndex = rowCount - 1;
        int relIndex = lastIndex - window.startIndex;
        float x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
        linePaint.setColor(0xFFB8B8B8);
        canvas.drawLine(x, 0, x, rect.height, linePaint);

        // An orange line marks the selected row; -1 means none is selected.
        if (window.selectedIndex != -1) {
            relIndex = window.selectedIndex - window.startIndex;
            x = (window.itemWidth * 2 * relIndex + window.itemWidth - 1) / 2;
            linePaint.setColor(0xFFFF4E00);
            canvas.drawLine(x, 0, x, rect.height, linePaint);
        }
    }

    @Override
    public IndicatorSettings createSetting() {
        return null;
    }

    @Override
    public void applySetting(IndicatorSettings indicatorSettings) {
    }

    @Override
    public IndicatorSettings getSetting() {
        return null;
    }

    @Override
    public String formatValue(int index, IndexWindow window) {
        // Value text comes from the inherited formatFixed, applied to this table.
        return formatFixed(index, window, this.values);
    }

    /**
     * 判斷此圖目前的方向
     */
    @Override
    public int getDirection(int index, IndexWindow window) {
        // Direction comes from the inherited compareLastTwo over the same table.
        return compareLastTwo(index, window, this.values);
    }

    /**
     * 依最大值格式化後的文字寬度計算label寬度
     */
    @Override
    public int getType() {
        linePaint.reset();
        linePaint.setTextSize(textSize);
        String str = formatter.format(dataMax);
        float valLen = linePaint.measureText(str);
        float pad = 8.0f;
        // Label width is the formatted maximum plus 8 px of padding. dataMax starts at 0 and
        // only grows, so data that is all negative is measured as "0".
        return (int) (valLen + pad);
    }

    /**
     * Same parsing as attachSeries, but index is unused, and a null or non-TextSeries argument
     * keeps the old data.
     */
    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
        int i, j;
        if (series instanceof TextSeries) {
            source = (TextSeries) series;
            dataMax = 0;
            // getLastIndex gives the row count, and a new table replaces the old one.
            rowCount = source.getLastIndex();
            values = new double[rowCount][columnCount];
            for (i = 0; i < rowCount; i++) {
                for (j = 0; j < columnCount; j++) {
                    // A cell that does not parse is stored as 0, as in attachSeries.
                    try {
                        values[i][j] = Double.parseDouble(source.getValue(i, j));
                    } catch (Exception e) {
                        values[i][j] = 0;
                    }
                    if (j == 0 && dataMax < values[i][j]) {
                        dataMax = values[i][j];
                    }
                }
            }
        }
    }

    @Override
    public void attachSeries(ChartSeries series) {

        // Null clears all data state, so calculate, drawMain and drawOverlay take their empty
        // paths.
        if (series == null) {
            source = null;
            dataMax = 0;
            rowCount = 0;
            values = null;
            return;
        }
        int i, j;
        // A series of another type leaves the state unchanged.
        if (series instanceof TextSeries) {

            source = (TextSeries) series;

            dataMax = 0;
            rowCount = source.getLastIndex();
            values = new double[rowCount][columnCount];
            for (i = 0; i < rowCount; i++) {
                for (j = 0; j < columnCount; j++) {
                    try {
                        values[i][j] = Double.parseDouble(source.getValue(i, j));
                    } catch (Exception e) {
                        values[i][j] = 0;
                    }
                    if (j == 0 && dataMax < values[i][j]) {
                        dataMax = values[i][j];
                    }
                }
            }
        }
    }

    /**
     * 畫出座標軸標籤
     */
    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        // Axis labels appear only while a series is attached and use the grid's line count.
        if (source != null)
            ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, formatter);
    }
}
