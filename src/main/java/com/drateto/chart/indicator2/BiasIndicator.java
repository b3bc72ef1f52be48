/*
 * Computes BIAS lines for three periods and draws them in a framed panel with dashed dividers, a
 * selection line and axis labels. applySetting, attachSeries and attachSeriesAt all call
 * recompute, which fills biasValues for the whole series at once, so calculate, drawMain,
 * formatValue and getDirection only read the arrays. calculate replaces the shared ValueRange with
 * the visible extremes of all three lines, and drawMain and drawOverlay scale against it.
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
 * BIAS: the percentage by which the close deviates from its simple moving average, for three
 * periods. All values are computed eagerly when a series or setting changes.
 */
public class BiasIndicator extends AbstractIndicator {
    private TriPeriodParams params;
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private PriceSeries data = null;
    private double[][] biasValues; // [line][index], three lines BIAS
    private int[] periods; // three periods
    private int lineCount = 0;
    public static String displayName = "BIAS";
    /**
     * Number of points held per line, taken from getLastIndex; 0 while no series is attached.
     */
    private int computedCount;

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
        return new TriPeriodParams();
    }

    @Override
    public String getName() {
        return displayName;
    }

    public BiasIndicator() {
        applySetting(new TriPeriodParams());
    }

    @Override
    public void applySetting(IndicatorSettings s) {
        this.params = (TriPeriodParams) s;
        // lineCount is fixed at 3 whatever the settings hold.
        this.lineCount = 3;
        this.periods = params.periods;
        // Rebuilds every value for the new periods; with no series attached it only resets
        // computedCount to 0.
        recompute();
    }


    private void recompute() {
        computedCount = 0;
        if (this.data != null) {
            computedCount = this.data.getLastIndex();
            biasValues = new double[3][computedCount];
            for (int k = 0; k < periods.length; k++) {
                // Points before index periods[k] are left at 0; with period 6, index 6 is the
                // first filled and averages closes 1 through 6.
                for (int i = periods[k]; i < computedCount; i++) {
                    // The average is accumulated in a float, so the division below works at float
                    // precision.
                    float sma = 0;
                    for (int j = i; j > i - periods[k]; j--) {
                        sma += this.data.getClose(j);
                    }
                    sma /= (float) periods[k];
                    // A zero average would divide by zero, so such points report 0.
                    if (sma == 0) {
                        biasValues[k][i] = 0;
                    } else {
                        // Average 10 with a current close of 11 gives (11 - 10) * 100 / 10 = 10.00.
                        biasValues[k][i] = (this.data.getClose(i) - sma) * 100 / sma;
                    }
                }
            }
        }
    }


    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;
            recompute();
        }
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;
            recompute();
        }
    }

    @Override
    public void calculate(ChartRect rectMain, ChartRect rectOverlay, IndexWindow window, ValueRange range) {
        if (data == null || computedCount <= 0) return;
        int start = Math.max(0, window.startIndex);
        // The end is one past the last fully visible item, clamped to the last computed point.
        int end = Math.min(computedCount - 1, window.startIndex + rectMain.width / window.itemWidth + 1);

        // The range is reset to the opposite extremes first, so only BIAS values decide the scale,
        // not bounds left by other indicators.
        range.max = -Double.MAX_VALUE;
        range.min = Double.MAX_VALUE;

        // 找到最大和最小值
        for (int line = 0; line < lineCount; line++) {
            for (int i = start; i <= end; i++) {
                range.max = Math.max(range.max, biasValues[line][i]);
                range.min = Math.min(range.min, biasValues[line][i]);
            }
        }

        // 没有可见数据时使用默认范围
        if (range.max == -Double.MAX_VALUE) {
            range.max = 100.0;
        }
        if (range.min == Double.MAX_VALUE) {
            range.min = 0.0;
        }
    }

    private Paint drawPaint = new Paint();
    private int gridLineCount = 4;

    @Override
    public void setStrokeWidth(int strokeWidth) {
        // The value passed here sets the number of dashed dividers drawn by drawMain and handed to
        // drawAxisLabels.
        gridLineCount = strokeWidth;
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        // 画外框
        drawPaint.reset();
        drawPaint.setColor(-12961222);
        drawPaint.setStyle(Paint.Style.STROKE);
        // Frame and dividers are drawn even when there is no data.
        canvas.drawRect(0, 0, rect.width - 1, rect.height - 1, drawPaint);

        // 绘制分隔线
        drawPaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        // The inner height is split into gridLineCount + 1 bands: height 101 with 4 dividers gives
        // a step of 20 and lines at 20, 40, 60 and 80.
        float pd = (rect.height - 1) / (float) (gridLineCount + 1);
        for (int i = 1; i <= gridLineCount; i++) {
            float y = pd * i;
            canvas.drawLine(0, y, rect.width, y, drawPaint);
        }

        if (data == null || computedCount <= 0) return;
        // Reset clears the dash effect, so the selection line below is drawn solid.
        drawPaint.reset();

        for (int line = 0; line < lineCount; line++) {
            ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(line), rect.width, rect.height, window, range, biasValues[line], periods[line] + 1);

        }

        // 画选中位置的竖线
        int index = window.selectedIndex;
        if (index != -1) {
            index = index - window.startIndex;
            // Places the line in the middle of the selected cell: relative index 3 with itemWidth
            // 10 lands at about 34, inside the cell spanning 30 to 39.
            float x = ((index * 2 * window.itemWidth) + window.itemWidth - 1) / 2;

            drawPaint.setColor(-1022976);
            canvas.drawLine(x, 0, x, rect.height, drawPaint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect canvasRect, IndexWindow window, ValueRange range) {
        if (data != null) {
            ChartRenderer.drawAxisLabels(canvas, canvasRect, window, range, textSize, gridLineCount, priceFormat);
        }
    }


    @Override
    public int getType() {
        // Returns a pixel width: the measured width of the sample text "-100.00" at textSize, plus
        // 8.
        drawPaint.reset();
        drawPaint.setTextSize(textSize);
        String maxStr = "-100.00";
        return (int) (drawPaint.measureText(maxStr) + 4 * 2);
    }

    @Override
    public String formatValue(int seriesIndex, IndexWindow window) {
        StringBuffer sb = new StringBuffer();
        int period = periods[seriesIndex];

        sb.append(period);
        sb.append("T:");

        if (data == null || computedCount <= 0) return sb.toString();
        // Falls back to the last point when nothing is selected; a bias of 10 for period 6 prints
        // as "6T:10.00".
        int index = window.selectedIndex == -1 ? computedCount - 1 : window.selectedIndex;
        double v = biasValues[seriesIndex][index];
        sb.append(priceFormat.format(v));
        return sb.toString();

    }

    @Override
    public int getDirection(int seriesIndex, IndexWindow window) {
        // Compares the chosen point with its predecessor: 1 when rising, -1 when falling, 0 when
        // equal or at index 0.
        if (data == null || computedCount <= 0) return 0;
        int index = window.selectedIndex == -1 ? computedCount - 1 : window.selectedIndex;
        double curr = biasValues[seriesIndex][index];

        if (index > 0) {
            double prev = biasValues[seriesIndex][index - 1];
            if (prev > curr) return -1;
            if (prev < curr) return 1;
        }
        return 0;
    }
}
