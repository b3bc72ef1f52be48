/*
 * Fills two rows of values from a PriceSeries, one for each period in ShortPairParams, and draws
 * them in a bordered panel with a dashed grid, axis labels and a cursor line at the selected bar.
 * attachSeries, attachSeriesAt and applySetting each rerun recalculate, which rebuilds the whole
 * table. getDirection and formatValue read the table at the selected bar, or at the last bar when
 * selectedIndex is -1. calculate sets the range of the visible bars that drawMain and drawOverlay
 * then use.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * Two-line indicator that scales the bar close against a window's extremes, times 100.
 */
public class WilliamsRIndicator extends AbstractIndicator {
    /**
     * Read from the shared properties under the key WMSR; Properties.getProperty gives null if the
     * key is absent.
     */
    public static String label = AbstractIndicator.properties.getProperty("WMSR");
    private int barCount;
    private PriceSeries data = null;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    private int gridCount = 4;
    private int lineCount = 0;
    private int[] periods;
    private ShortPairParams params;
    private Paint drawPaint = new Paint();
    /**
     * Row j holds the line for periods[j]; bars before periods[j] - 1, and windows whose high
     * equals their low, keep 0.
     */
    private double[][] values;

    public WilliamsRIndicator() {
        // No series is attached yet, so recalculate only sets barCount to 0.
        applySetting(new ShortPairParams());
    }

    private void recalculate() {
        this.barCount = 0;
        if (this.data != null) {
            this.barCount = this.data.getLastIndex();
            this.values = new double[2][this.barCount];
            for (int j = 0; j < this.periods.length; j++) {
                // The first bar is periods[j] - 1, the first one with a full window; period 5
                // starts at bar 4 and scans bars 4 down to 0.
                int i = this.periods[j] - 1;
                while (i < this.barCount) {
                    int k = 0;
                    // highValue tracks the largest high in the window and lowValue the smallest
                    // low.
                    double highValue = Double.MIN_VALUE;
                    // Starting at Double.MAX_VALUE lets the first low always replace it.
                    double lowValue = Double.MAX_VALUE;
                    while (k < this.periods[j]) {
                        if (this.data.getHigh(i - k) > highValue) {
                            highValue = this.data.getHigh(i - k);
                        }
                        if (this.data.getLow(i - k) < lowValue) {
                            lowValue = this.data.getLow(i - k);
                        }
                        k++;
                    }
                    // A flat window would divide by zero, so that entry is left at 0.
                    if (highValue > lowValue) {
                        // A high of 20, a low of 10 and a close of 14 give (14 - 20) / 10 * 100 =
                        // -60; a close at the high gives 0, and a close at the low gives -100.
                        this.values[j][i] = ((this.data.getClose(i) - highValue) / (highValue - lowValue)) * 100.0d;
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public int getDirection(int index, IndexWindow window) {
        if (this.data != null && this.barCount > 0) {
            // Returns 1 when the line rose from the previous bar and -1 when it fell; a tie, bar 0
            // or a missing series gives 0.
            int i = window.selectedIndex == -1 ? this.barCount - 1 : window.selectedIndex;
            double lastValue = this.values[index][i];
            if (i > 0) {
                double prevValue = this.values[index][i - 1];
                if (prevValue > lastValue) {
                    return -1;
                }
                if (prevValue < lastValue) {
                    return 1;
                }
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return this.lineCount;
    }

    @Override
    public IndicatorSettings getSetting() {
        return this.params;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new ShortPairParams();
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public String formatValue(int index, IndexWindow window) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(this.periods[index]);
        strBuf.append("T:");
        if (this.data != null && this.barCount > 0) {
            int i = window.selectedIndex == -1 ? this.barCount - 1 : window.selectedIndex;
            strBuf.append(this.formatter.format(this.values[index][i]));
        }
        return strBuf.toString();
    }

    @Override
    public void setStrokeWidth(int width) {
        // The width argument becomes the grid line count used by drawMain and passed to
        // drawAxisLabels.
        this.gridCount = width;
    }

    @Override
    public void calculate(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range) {
        if (this.data != null && this.barCount > 0) {
            int startIndex = Math.max(0, window.startIndex);
            // Width 300, itemWidth 10 and start 50 give a last bar of 81, clamped to barCount - 1.
            int endIndex = Math.min(this.barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);
            // Double.MIN_VALUE is the smallest positive double, so a visible value replaces the
            // max only if it is positive; otherwise the max falls back to 0 below.
            range.max = Double.MIN_VALUE;
            range.min = Double.MAX_VALUE;
            for (int j = 0; j < this.lineCount; j++) {
                for (int i = startIndex; i <= endIndex; i++) {
                    range.max = Math.max(range.max, this.values[j][i]);
                    range.min = Math.min(range.min, this.values[j][i]);
                }
            }
            if (range.max == Double.MIN_VALUE) {
                range.max = 0.0d;
            }
            // With no visible bar visited, the scale falls back to -100 to 0.
            if (range.min == Double.MAX_VALUE) {
                range.min = -100.0d;
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        if (this.data != null) {
            ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.gridCount, this.formatter);
        }
    }

    @Override
    public int getType() {
        this.drawPaint.reset();
        this.drawPaint.setTextSize(this.textSize);
        // The width is fixed by the text "-100.00" plus 8, not by the data.
        return (int) (((float) this.drawPaint.measureText("-100.00")) + 8.0f);
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;
            recalculate();
        }
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;
            recalculate();
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        this.drawPaint.reset();
        this.drawPaint.setColor(-12961222);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0.0f, 0.0f, (float) (rect.width - 1), (float) (rect.height - 1), this.drawPaint);
        this.drawPaint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        // Unlike the border, the spacing uses the full height, in float division.
        float gridSeg = rect.height / (float) (this.gridCount + 1);
        for (int i = 1; i <= this.gridCount; i++) {
            canvas.drawLine(0.0f, gridSeg * ((float) i), (float) rect.width, gridSeg * ((float) i), this.drawPaint);
        }
        if (this.data != null && this.barCount > 0) {
            // The reset clears the dash effect, so the cursor line is drawn solid.
            this.drawPaint.reset();
            int j = 0;
            while (j < this.lineCount) {
                // The height passed is rect.height - 1, and the start argument periods[j] is one
                // past the first filled bar, periods[j] - 1.
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(j), rect.width, rect.height - 1, window, range, this.values[j], this.periods[j]);
                j++;
            }
            if (window.selectedIndex != -1) {
                // Center of the selected bar, computed in integer arithmetic
                float left = ((window.selectedIndex - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
                this.drawPaint.setColor(-1022976);
                // With selectedIndex 5, startIndex 0 and itemWidth 8, left is (80 + 7) / 2 = 43
                // before it becomes a float.
                canvas.drawLine(left, 0.0f, left, (float) rect.height, this.drawPaint);
            }
        }
    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        // The setting must be a ShortPairParams or the cast throws. periods refers to the params'
        // own values array, so later changes to that array reach formatValue and the next
        // recalculate.
        this.params = (ShortPairParams) setting;
        this.lineCount = 2;
        this.periods = this.params.values;
        recalculate();
    }
}
