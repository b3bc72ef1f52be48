/*
 * Computes the weighted close for every point of an attached price series in one pass and draws it
 * as a single line. The series, formats, paint, counts and text size live in AbstractIndicator,
 * and range computation and legend text are delegated to its computeRange and formatLastValue
 * helpers, given the values array. attachSeries and attachSeriesAt both store the series and call
 * recompute, which has to run before calculate, formatValue or getType read values.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

/**
 * Weighted close, (2 × close + high + low) / 4. Close 12, high 13 and low 9 give 11.5. Relies on
 * base-class fields for the series, the formats and the count.
 */
public class WcIndicator extends AbstractIndicator {
    private double[][] values; // [line][index]

    public static String displayName = "WC";
    public WcIndicator() {
        // One line, labelled through the single "WC:%s" format.
        this.seriesCount = 1;
        this.valueFormat = decimalFormat;
        this.formats = new String[]{"WC:%s"};
    }


    @Override
    public void calculate(ChartRect rectMain, ChartRect rectOverlay, IndexWindow window, ValueRange range) {
        computeRange(rectMain, rectOverlay, window, range, values);
    }


    @Override
    public String formatValue(int lineIndex, IndexWindow window) {
        return formatLastValue(lineIndex, window, values);
    }

    public void recompute() {
        // Without a series, values keeps its previous array, or stays null.
        if (series == null) {
            return;
        }

        PriceSeries priceSeries = (PriceSeries)series;
        values = new double[seriesCount][priceSeries.getLastIndex()];

        for (int i = 0; i < priceSeries.getLastIndex(); i++) {

            values[0][i] = (priceSeries.getClose(i) * 2 + priceSeries.getHigh(i) + priceSeries.getLow(i)) / 4;
        }
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public int getType() {
        paint.reset();
        paint.setTextSize(textSize);
        // Starting at 0 means a series of only negative values is measured as "0"; the width is
        // the formatted maximum plus 8 pixels.
        double maxValue = 0;
        for (int k = 0; k < seriesCount; k++) {
            for (int i = 0; i < count; i++) {
                double value = values[k][i];

                if (maxValue < value) {
                    maxValue = value;
                }
            }
        }
        String maxStr = valueFormat.format(maxValue);
        return (int) (paint.measureText(maxStr) + 4 * 2);
    }

    @Override
    public IndicatorSettings createSetting() {
        // WC has no settings: createSetting yields null and applySetting ignores its argument.
        return null;
    }

    @Override
    public void applySetting(IndicatorSettings s) {

    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.series = (PriceSeries) series;
            recompute();
        }
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.series = (PriceSeries) series;
            recompute();
        }

    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        // 画外框
        ChartRenderer.drawGrid(canvas, rect, strokeWidth);

        if (series == null) return;
        paint.reset();


        for (int k = 0; k < seriesCount; k++) {
            // Drawn from index 0, since every point gets a value in recompute.
            ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(k), rect.width, rect.height, window, range, values[k], 0);
        }
        // 画选中位置的光标线
        ChartRenderer.drawCursorLine(canvas, rect, window);
    }
}
