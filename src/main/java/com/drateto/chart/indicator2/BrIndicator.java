/*
 * Computes two BR lines from a PriceSeries, one for each period in the DualPeriodParams, and draws
 * them in a bordered panel with a dashed grid, axis labels and a cursor line. Attaching a series
 * or applying a setting reruns recalculate, which rebuilds the whole values table. The read
 * methods index that table at the selected bar, or at the last bar when selectedIndex is -1.
 * calculate fills range with the visible extremes that drawMain and drawOverlay then use.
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

public class BrIndicator extends AbstractIndicator {
    public static String label = "BR";
    /**
     * Count of bars taken from getLastIndex; it is 0 until a series is attached, and every read
     * path checks it before indexing values.
     */
    private int barCount;
    private PriceSeries data = null;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * Number of dashed grid lines drawn inside the border, set through setStrokeWidth.
     */
    private int gridCount = 4;
    private int lineCount = 0;
    private int[] periods;
    private DualPeriodParams params;
    private Paint drawPaint = new Paint();
    /**
     * Row k holds the line for periods[k]; entries before periods[k] + 1 keep Java's default 0.
     */
    private double[][] values;

    public BrIndicator() {
        // No series is attached yet, so this only stores the params and sets barCount to 0.
        applySetting(new DualPeriodParams());
    }

    private void recalculate() {
        int i = 0;
        this.barCount = 0;
        if (this.data != null) {
            this.barCount = this.data.getLastIndex();
            // The table is reallocated, so a new series or setting never mixes with old results.
            this.values = new double[2][this.barCount];
            // Running sums of the two ratio terms, kept in float precision
            float[] sums = new float[2];
            for (int k = 0; k < this.periods.length; k++) {
                // Starting at periods[k] + 1 keeps j - 1 at 1 or more; with period 3 the first bar
                // is 4, which sums bars 4, 3 and 2 against the closes of bars 3, 2 and 1.
                for (i = this.periods[k] + 1; i < this.barCount; i++) {
                    sums[0] = 0.0f;
                    sums[1] = 0.0f;
                    int j = i;
                    while (j > i - this.periods[k]) {
                        // sums[0] gathers each high's rise above the previous close, and sums[1]
                        // gathers the previous close's rise above the low.
                        sums[0] = (float) (sums[0] + (this.data.getHigh(j) - this.data.getClose(j - 1)));
                        sums[1] = (float) (sums[1] + (this.data.getClose(j - 1) - this.data.getLow(j)));
                        j--;
                    }
                    // A zero denominator stores 0 instead of dividing; otherwise sums of 30 and 20
                    // give 30 / 20 * 100 = 150.
                    if (sums[1] == 0.0f) {
                        this.values[k][i] = 0.0d;
                    } else {
                        this.values[k][i] = sums[0] / sums[1] * 100.0f;
                    }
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
        return new DualPeriodParams();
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
            // The last visible bar is the start plus the bars that fit in the width, plus one:
            // width 300, itemWidth 10 and start 50 give 81, clamped to barCount - 1.
            int endIndex = Math.min(this.barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);
            range.max = -Double.MAX_VALUE;
            range.min = Double.MAX_VALUE;
            for (int j = 0; j < this.lineCount; j++) {
                for (int i = startIndex; i <= endIndex; i++) {
                    range.max = Math.max(range.max, this.values[j][i]);
                    range.min = Math.min(range.min, this.values[j][i]);
                }
            }
            // If no bar was visited, the sentinels remain and the scale falls back to 0 to 100.
            if (range.max == -Double.MAX_VALUE) {
                range.max = 100.0d;
            }
            if (range.min == Double.MAX_VALUE) {
                range.min = 0.0d;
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
        // Starts at 0, so only positive values can widen the label; the result is the pixel width
        // of the largest value in two-decimal form, plus 8.
        double largest = 0.0d;
        for (int j = 0; j < this.lineCount; j++) {
            for (int i = 0; i < this.barCount; i++) {
                if (largest < this.values[j][i]) {
                    largest = this.values[j][i];
                }
            }
        }
        return (int) (this.drawPaint.measureText(this.formatter.format(largest)) + 8.0f);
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
        // The dash effect is added only after the solid border has been drawn.
        this.drawPaint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        // Float division: height 101 with 4 grid lines gives a spacing of 20.
        float gridSeg = (rect.height - 1) / (float) (this.gridCount + 1);
        for (int i = 1; i <= this.gridCount; i++) {
            canvas.drawLine(0.0f, gridSeg * ((float) i), (float) rect.width, gridSeg * ((float) i), this.drawPaint);
        }
        if (this.data != null && this.barCount > 0) {
            // The reset clears the dash effect, so the cursor line is drawn solid.
            this.drawPaint.reset();
            int j = 0;
            while (j < this.lineCount) {
                // The last argument, periods[j] + 2, is one past the first bar that recalculate
                // fills.
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(j), rect.width, rect.height, window, range, this.values[j], this.periods[j] + 2);
                j++;
            }
            if (window.selectedIndex != -1) {
                // Center of the selected bar, computed in integer arithmetic
                float left = ((window.selectedIndex - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
                this.drawPaint.setColor(-1022976);
                // With selectedIndex 12, startIndex 10 and itemWidth 9, left is (36 + 8) / 2 = 22
                // before it becomes a float.
                canvas.drawLine(left, 0.0f, left, (float) rect.height, this.drawPaint);
            }
        }
    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        // The setting must be a DualPeriodParams or the cast throws; lineCount is fixed at 2 to
        // match the two rows of values.
        this.params = (DualPeriodParams) setting;
        this.lineCount = 2;
        this.periods = this.params.periods;
        recalculate();
    }
}
