/*
 * Computes a directional movement indicator from high, low and close of a PriceSeries: +DI in
 * dmiValues row 0, -DI in row 1 and ADX in row 2. Every attach or applySetting recomputes all rows
 * for the current period. calculate fits the range to all three rows over the visible bars, and
 * drawMain draws the frame, the grid, one polyline per row and a vertical line at the selected
 * bar. getDirection and formatValue read the selected bar, or the last bar when nothing is
 * selected.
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

public class DirectionalMovement extends AbstractIndicator {
    public static String indicatorName = "DMI";

    /**
     * Set by the constructor's default settings, so period is defined before any series is
     * attached.
     */
    private SinglePeriodParams params;
    private int period;

    private PriceSeries priceSeries = null;
    /**
     * Three rows of valueCount values. Rows 0 and 1 stay 0 below index period and row 2 below 2 *
     * period.
     */
    private double[][] dmiValues;
    private int valueCount;

    private DecimalFormat formatter = new DecimalFormat("0.00");
    private int lineCount = 3;
    private Paint paint = new Paint();
    private int gridLines = 4;

    public DirectionalMovement() {
        applySetting(new SinglePeriodParams());
    }

    /**
     * Leaves all rows 0 when valueCount is at most period, since the loop never runs.
     */
    private void recalculateValues() {
        valueCount = 0;
        if (priceSeries != null) {
            valueCount = priceSeries.getLastIndex();
            dmiValues = new double[3][valueCount];

            double atr = 0.0;
            double plus = 0.0;
            double minus = 0.0;
            double tr;
            double[] vdmi = new double[3];
            double dx = 0;

            // the first full period is a plain average, later bars are smoothed
            for (int i = period; i < valueCount; i++) {
                if (i == period) {
                    atr = 0;
                    plus = 0;
                    minus = 0;
                    // Seed window is bars i - period + 1 to i; with i == period the lowest bar is
                    // 1, so j - 1 never goes below 0.
                    for (int j = i; j > i - period; j--) {
                        tr = 0.0;

                        // True range: the largest of high - low, high - previous close and
                        // previous close - low, never below 0.
                        if (priceSeries.getHigh(j) - priceSeries.getLow(j) > 0) {
                            tr = priceSeries.getHigh(j) - priceSeries.getLow(j);
                        }
                        if (priceSeries.getHigh(j) - priceSeries.getClose(j - 1) > tr) {
                            tr = priceSeries.getHigh(j) - priceSeries.getClose(j - 1);
                        }
                        if (priceSeries.getClose(j - 1) - priceSeries.getLow(j) > tr) {
                            tr = priceSeries.getClose(j - 1) - priceSeries.getLow(j);
                        }

                        atr += tr;

                        // Up move counts as +DM only when positive and larger than the down move;
                        // the next test mirrors this, so a tie adds to neither.
                        if (priceSeries.getHigh(j) - priceSeries.getHigh(j - 1) > 0 && priceSeries.getHigh(j) - priceSeries.getHigh(j - 1) > priceSeries.getLow(j - 1) - priceSeries.getLow(j)) {
                            plus += (priceSeries.getHigh(j) - priceSeries.getHigh(j - 1));
                        }

                        if (priceSeries.getLow(j - 1) - priceSeries.getLow(j) > 0 && priceSeries.getHigh(j) - priceSeries.getHigh(j - 1) < priceSeries.getLow(j - 1) - priceSeries.getLow(j)) {
                            minus += priceSeries.getLow(j - 1) - priceSeries.getLow(j);
                        }
                    }

                    atr /= period;
                    vdmi[1] = plus / period;
                    vdmi[2] = minus / period;

                    // DI is the DM average as a percentage of the average true range. Example: DM
                    // average 0.5 and ATR 2 give 25.
                    dmiValues[0][i] = vdmi[1] * 100 / atr;
                    dmiValues[1][i] = vdmi[2] * 100 / atr;
                } else {
                    tr = 0.0;

                    if (priceSeries.getHigh(i) - priceSeries.getLow(i) > 0) {
                        tr = priceSeries.getHigh(i) - priceSeries.getLow(i);
                    }
                    if (priceSeries.getHigh(i) - priceSeries.getClose(i - 1) > tr) {
                        tr = priceSeries.getHigh(i) - priceSeries.getClose(i - 1);
                    }
                    if (priceSeries.getClose(i - 1) - priceSeries.getLow(i) > tr) {
                        tr = priceSeries.getClose(i - 1) - priceSeries.getLow(i);
                    }

                    // Smoothing keeps (period - 1) / period of the old average. Example: period
                    // 14, ATR 2, true range 3 gives (26 + 3) / 14, about 2.07.
                    atr = (atr * (period - 1) + tr) / (double) period;

                    if (priceSeries.getHigh(i) - priceSeries.getHigh(i - 1) > 0 && priceSeries.getHigh(i) - priceSeries.getHigh(i - 1) > priceSeries.getLow(i - 1) - priceSeries.getLow(i)) {
                        vdmi[1] = (vdmi[1] * (period - 1) + (priceSeries.getHigh(i) - priceSeries.getHigh(i - 1))) / (double) period;
                    } else {
                        // A bar without qualifying movement only decays the average.
                        vdmi[1] = vdmi[1] * (period - 1) / (double) period;
                    }

                    if (priceSeries.getLow(i - 1) - priceSeries.getLow(i) > 0 && priceSeries.getHigh(i) - priceSeries.getHigh(i - 1) < priceSeries.getLow(i - 1) - priceSeries.getLow(i)) {
                        vdmi[2] = (vdmi[2] * (period - 1) + priceSeries.getLow(i - 1) - priceSeries.getLow(i)) / (double) period;
                    } else {
                        vdmi[2] = vdmi[2] * (period - 1) / (double) period;
                    }

                    dmiValues[0][i] = vdmi[1] * 100 / atr;
                    dmiValues[1][i] = vdmi[2] * 100 / atr;

                    // ADX is seeded once, at bar 2 * period, as the mean DX of bars period + 1 to
                    // 2 * period, which all have DI values by then.
                    if (i == period * 2) {
                        dx = 0;
                        for (int j = i; j > i - period; j--) {
                            // DX is the DI gap as a percentage of their sum, made positive below.
                            // Example: +DI 30 and -DI 10 give 20 * 100 / 40 = 50.
                            vdmi[0] = (dmiValues[0][j] - dmiValues[1][j]) * 100 / (dmiValues[0][j] + dmiValues[1][j]);
                            if (vdmi[0] < 0) {
                                vdmi[0] = -1.0 * vdmi[0];
                            }
                            dx += vdmi[0];
                        }
                        dmiValues[2][i] = dx / period;
                    } else if (i > period * 2) {
                        vdmi[0] = (dmiValues[0][i] - dmiValues[1][i]) * 100 / (dmiValues[0][i] + dmiValues[1][i]);
                        if (vdmi[0] < 0) {
                            vdmi[0] = -1.0 * vdmi[0];
                        }
                        // Later ADX values reuse the previous bar's ADX with the same smoothing as
                        // ATR.
                        dmiValues[2][i] = (dmiValues[2][i - 1] * (period - 1) + vdmi[0]) / (double) period;
                    }
                }
            }
        }
    }

    /**
     * Returns 1 when the row rose from the previous bar, -1 when it fell, and 0 when flat, at bar
     * 0 or with no data. series must be 0, 1 or 2.
     */
    @Override
    public int getDirection(int series, IndexWindow w) {
        int direction = 0;

        if (priceSeries != null && valueCount > 0) {
            int index = w.selectedIndex;
            if (index == -1) {
                index = valueCount - 1;
            }

            double last = dmiValues[series][index];
            if (index > 0) {
                double prev = dmiValues[series][index - 1];
                if (prev > last) {
                    direction = -1;
                } else if (prev < last) {
                    direction = 1;
                }
            }
        }

        return direction;
    }

    @Override
    public int getCount() {
        return lineCount;
    }

    @Override
    public IndicatorSettings getSetting() {
        return params;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new SinglePeriodParams();
    }

    @Override
    public String getName() {
        return indicatorName;
    }

    /**
     * Builds text such as "+DI14:25.00"; with no data it ends after the colon.
     */
    @Override
    public String formatValue(int series, IndexWindow w) {
        int index = w.selectedIndex;
        if (index == -1) {
            index = valueCount - 1;
        }

        StringBuffer sb = new StringBuffer();
        switch (series) {
            case 0:
                sb.append("+DI");
                break;
            case 1:
                sb.append("-DI");
                break;
            case 2:
                sb.append("ADX");
                break;
        }
        sb.append(period);
        sb.append(":");
        if (priceSeries != null && valueCount > 0) {
            double value = dmiValues[series][index];
            sb.append(formatter.format(value));
        }

        return sb.toString();
    }

    /**
     * Sets gridLines, the number of dashed grid lines, not a stroke width.
     */
    @Override
    public void setStrokeWidth(int w) {
        gridLines = w;
    }

    /**
     * Spans all three rows over the visible bars, including warm-up zeros.
     */
    @Override
    public void calculate(ChartRect clientRect, ChartRect clipRect, IndexWindow w, ValueRange range) {
        if (priceSeries != null && valueCount > 0) {
            int firstIndex = Math.max(0, w.startIndex);
            int lastIndex = Math.min(valueCount - 1, w.startIndex + clientRect.width / w.itemWidth + 1);

            range.max = Double.MIN_VALUE;
            range.min = Double.MAX_VALUE;

            for (int s = 0; s < lineCount; s++) {
                for (int i = firstIndex; i <= lastIndex; i++) {
                    range.max = Math.max(range.max, dmiValues[s][i]);
                    range.min = Math.min(range.min, dmiValues[s][i]);
                }
            }

            // When every visible value is 0 or below, as in a window of warm-up bars only, max
            // stays at Double.MIN_VALUE and becomes 100.
            if (range.max == Double.MIN_VALUE) {
                range.max = 100;
            }
            // Applies only if no value was read at all.
            if (range.min == Double.MAX_VALUE) {
                range.min = -0.0;
            }
        }

    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect clientRect, IndexWindow w, ValueRange range) {
        if (priceSeries != null) {
            ChartRenderer.drawAxisLabels(canvas, clientRect, w, range, textSize, gridLines, formatter);
        }

    }

    /**
     * Fixed width for axis labels: "100.00" measured at textSize plus 8 px.
     */
    @Override
    public int getType() {
        paint.reset();
        paint.setTextSize(textSize);
        return (int) (paint.measureText("100.00") + 8.0F);
    }

    /**
     * index is not used; any PriceSeries triggers a full recalculation, and null or other types
     * leave the state as it was.
     */
    @Override
    public void attachSeriesAt(ChartSeries source, int index) {
        if (source instanceof PriceSeries) {
            priceSeries = (PriceSeries) source;
            recalculateValues();
        }
    }

    @Override
    public void attachSeries(ChartSeries source) {
        if (source instanceof PriceSeries) {
            priceSeries = (PriceSeries) source;
            recalculateValues();
        }

    }

    @Override
    public void drawMain(Canvas canvas, ChartRect clientRect, IndexWindow w, ValueRange range) {
        paint.reset();
        paint.setColor(0xFF3A3A3A);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, clientRect.width - 1, clientRect.height - 1, paint);

        paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

        float inc = (clientRect.height - 1) / (float) (gridLines + 1);
        for (int i = 1; i <= gridLines; i++) {
            float y = inc * i;
            canvas.drawLine(0, y, clientRect.width, y, paint);
        }

        if (priceSeries != null && valueCount > 0) {
            paint.reset();

            for (int i = 0; i < lineCount; i++) {
                // The last argument is period + 1 for the DI rows and 2 * period + 1 for ADX; with
                // period 14 that is 15 and 29.
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), clientRect.width, clientRect.height, w, range, dmiValues[i], (i == 2 ? 2 * period : period) + 1);
            }

            int selectedIndex = w.selectedIndex;
            if (selectedIndex != -1) {
                // Centre of the selected bar. Example: itemWidth 6, three bars into the window
                // gives (36 + 5) / 2 = 20.
                int x = (w.itemWidth * 2 * (selectedIndex - w.startIndex) + w.itemWidth - 1) / 2;

                paint.setColor(0xFFF06400);
                canvas.drawLine(x, 0, x, clientRect.height, paint);
            }
        }
    }

    /**
     * settings must be a non-null SinglePeriodParams; the cast fails for other types.
     */
    @Override
    public void applySetting(IndicatorSettings settings) {
        params = (SinglePeriodParams) settings;
        period = params.period;
        recalculateValues();
    }
}
