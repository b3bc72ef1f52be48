/*
 * Computes Bollinger bands over the attached price series and draws them as three polylines, with
 * a small triangle marker at the bottom edge. attachSeries or applySetting sizes the four band
 * arrays and the computedFlags cache from the series and the period. calculate, drawMain,
 * formatValue and getDirection each call ensureComputed before reading a point, so an index is
 * summed at most once until the next reallocation. calculate widens the shared ValueRange with the
 * visible middle, upper and lower values, and drawMain scales the lines against it.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * Bollinger bands over the series' close values. lines[0] is the middle band, lines[1] the upper,
 * lines[2] the lower and lines[3] the standard deviation, which is kept but not counted by
 * getCount. Points are filled lazily and cached through computedFlags.
 */
public class BBandIndicator extends AbstractIndicator {
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private DecimalFormat integerFormat = new DecimalFormat("0");
    Paint markerPaint = new Paint();
    private PriceSeries data;
    private double[][] lines;
    /**
     * Set once ensureComputed has visited an index, including indices before period - 1 whose band
     * values are left at 0.
     */
    private boolean[] computedFlags; // 标记每个点是否已计算
    private int period; // Bolling线周期
    public static String displayName = "BBand";
    public static String upLabel = properties.getProperty("UP");
    public static String downLabel = properties.getProperty("DOWN");
    private OscillatorParams params;
    private int dataCount; // 数据总数


    @Override
    public void applySetting(IndicatorSettings s) {
        // The cast means only an OscillatorParams is accepted; both the period and the two band
        // multipliers come from it.
        this.params = (OscillatorParams) s;
        this.period = params.period;
        // Reallocating drops every cached point, so values built with the old period or
        // multipliers are not reused.
        allocate();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public int getCount() {
        // Only the middle, upper and lower lines are reported; lines[3] stays internal.
        return 3;
    }

    public BBandIndicator() {
        data = null;
        // data is still null here, so allocate only resets dataCount to 0 and leaves the arrays
        // unallocated until a series is attached.
        applySetting(new OscillatorParams());
    }

    @Override
    public IndicatorSettings getSetting() {
        return params;
    }

    // 按需计算 index 处的中轨、上下轨及标准差
    private void ensureComputed(int index) {
        // drawMain passes startIndex - 1, which is -1 when the window starts at 0.
        if (index < 0) return;
        if (computedFlags[index]) return;
        // Points before period - 1 lack a full window and are only flagged, so their band values
        // read as 0. With period 20, indices 0 to 18 stay 0 and index 19 averages closes 0 through
        // 19.
        if (index >= period - 1) {
            double sum = 0.0;
            double sqSum = 0.0;
            // Walks backwards from index, summing each close and its square over the last period
            // values.
            for (int j = 0; j < period; j++) {
                double val = data.getClose(index - j);
                sum += val;
                sqSum += Math.pow(val, 2);
            }
            lines[0][index] = sum / period; // MA
            // Population deviation as sqrt(E[x²] - mean²). For closes 1, 2, 3: 14/3 - 4 ≈ 0.667, so
            // sd ≈ 0.816.
            lines[3][index] = Math.sqrt(Math.max(0.0, sqSum / period - Math.pow(lines[0][index], 2))); // 标准差

            // 按 params.multipliers 倍标准差偏移
            lines[1][index] = lines[0][index] + params.multipliers[0] * lines[3][index];
            lines[2][index] = lines[0][index] - params.multipliers[1] * lines[3][index];
        }
        computedFlags[index] = true;
    }

    private void allocate() {
        // dataCount stays 0 while no series is attached, which makes every public method return
        // early.
        this.dataCount = 0;
        if (this.data != null) {
            dataCount = this.data.getLastIndex();
            lines = new double[4][dataCount];
            computedFlags = new boolean[dataCount];
        }
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;

            allocate();

        }
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;

            allocate();


        }
    }

    @Override
    public void calculate(ChartRect rectMain, ChartRect rectOverlay, IndexWindow window, ValueRange range) {
        // The range is only widened, never reset, so the bands merge into whatever bounds the
        // caller already placed in range.
        if (data == null || dataCount <= 0) return;
        for (int i = 0; i < 3; i++) {
            // Starting at period rather than 0 keeps the zero-valued warm-up points out of the
            // range. The end is one past the last fully visible item: startIndex 100, width 500
            // and itemWidth 10 give 151, clamped to dataCount - 1.
            int start = Math.max(period, window.startIndex);
            int end = Math.min(dataCount - 1, window.startIndex + rectMain.width / window.itemWidth + 1);
            for (int j = start; j <= end; j++) {
                // 确保该点已计算
                ensureComputed(j);
                range.max = Math.max(range.max, lines[i][j]);
                range.min = Math.min(range.min, lines[i][j]);
            }
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        if (data == null || dataCount <= 0) return;

        int end = Math.min(dataCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

        // 懒计算可见区域所需的点
        for (int i = window.startIndex - 1; i <= end; i++) {
            ensureComputed(i);
        }

        markerPaint.reset();
        markerPaint.setStrokeWidth(2);

        // The same period value goes to all three drawPolyline calls, matching the lower bound
        // used in calculate.
        int fromIndex = period;

        ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, lines[0], fromIndex);
        ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(1), rect.width, rect.height, window, range, lines[1], fromIndex);
        ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(2), rect.width, rect.height, window, range, lines[2], fromIndex);

        // 在底部绘制当前位置的三角标记
        int index = window.selectedIndex == -1 ? dataCount - 1 : window.selectedIndex;
        index = index - period + 1 - window.startIndex;
        float left = index * window.itemWidth;
        float right = (index + 1) * window.itemWidth - 1;
        float centerX = (left + right) / 2;
        float bottom = rect.height - window.itemWidth / 2;
        markerPaint.setColor(ChartRenderer.getThemeColor(1));
        // The two strokes run from the bottom edge up to a shared apex, forming an open triangle.
        canvas.drawLine(left, rect.height, centerX, bottom, markerPaint);
        canvas.drawLine(right, rect.height, centerX, bottom, markerPaint);

    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect canvasRect, IndexWindow window, ValueRange range) {
    }

    @Override
    public String formatValue(int lineIndex, IndexWindow window) {
        StringBuffer sb = new StringBuffer();
        switch (lineIndex) {
            case 0:
                sb.append(period);
                sb.append("T:");
                break;
            case 1:
                sb.append(upLabel + ":");
                break;
            case 2:
                sb.append(downLabel + ":");
                break;
        }
        // With no data only the label is returned.
        if (data == null || dataCount <= 0) return sb.toString();
        int index = window.selectedIndex == -1 ? dataCount - 1 : window.selectedIndex;
        ensureComputed(index);
        double v = lines[lineIndex][index];
        // Values of 10000 and above drop the decimals: 123.456 prints as 123.46, 12345.678 as
        // 12346.
        if (v < 10000) sb.append(priceFormat.format(v));
        else sb.append(integerFormat.format(v));
        return sb.toString();
    }

    @Override
    public int getDirection(int lineIndex, IndexWindow window) {
        if (data == null || dataCount <= 0) return 0;
        // Compares the selected point, or the last one, with its predecessor: 1 when rising, -1
        // when falling, 0 when equal or at index 0.
        int index = window.selectedIndex == -1 ? dataCount - 1 : window.selectedIndex;
        ensureComputed(index);
        double curr = lines[lineIndex][index];
        if (index > 0) {
            int prevIndex = index - 1;
            // The predecessor may not be cached yet, so it is computed on demand as well.
            ensureComputed(prevIndex);
            double prev = lines[lineIndex][prevIndex];
            if (prev > curr) return -1;
            if (prev < curr) return 1;
        }
        return 0;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new OscillatorParams();

    }
}
