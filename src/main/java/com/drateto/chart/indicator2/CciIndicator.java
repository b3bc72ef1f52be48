/*
 * Computes CCI lines for up to three periods from a PriceSeries, using the series, paint, count
 * and format state inherited from AbstractIndicator. applySetting parses the periods and label
 * formats, then reruns recalculate to fill values. calculate, formatValue, getDirection and
 * drawMain pass those rows to shared helpers for the range, the label text, the trend and the
 * drawing.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

public class CciIndicator extends AbstractIndicator {
    public static String label = "CCI";
    private int[] periods;
    private double[][] values;
    private int length;

    public CciIndicator() {
        // Uses the inherited decimalFormat as the format that getType measures.
        this.valueFormat = this.decimalFormat;
        applySetting(createSetting());
    }

    private void recalculate() {
        if (this.series == null) {
            return;
        }
        PriceSeries series = (PriceSeries) this.series;
        // length keeps the row size for getType's scan.
        this.length = series.getLastIndex();
        this.values = new double[this.count][series.getLastIndex()];
        double[][] maValue = new double[this.count][series.getLastIndex()];
        double[][] meanDeviation = new double[this.count][series.getLastIndex()];
        // Moving average of the three-price mean over each period
        for (int i = 0; i < this.count; i++) {
            for (int j = 0; j < series.getLastIndex(); j++) {
                // The test j > periods[i] - 2 starts at the first full window; with period 3 the
                // first bar is 2, which averages the typical prices (high + low + close) / 3 of
                // bars 2, 1 and 0.
                if (j > this.periods[i] - 2) {
                    for (int k = 0; k < this.periods[i]; k++) {
                        int pos = j - k;
                        maValue[i][j] = maValue[i][j] + (((series.getHigh(pos) + series.getLow(pos)) + series.getClose(pos)) / 3.0d);
                    }
                    maValue[i][j] = maValue[i][j] / ((double) this.periods[i]);
                }
            }
        }
        // The mean deviation reads the average stored at the current bar, so the
        // averaging pass must finish first.
        for (int i = 0; i < this.count; i++) {
            for (int j = 0; j < series.getLastIndex(); j++) {
                if (j > this.periods[i] - 2) {
                    for (int k = 0; k < this.periods[i]; k++) {
                        int pos = j - k;
                        // Each window bar adds its distance from the average stored at bar j, not
                        // from an average of its own.
                        meanDeviation[i][j] = meanDeviation[i][j] + Math.abs(maValue[i][j] - (((series.getHigh(pos) + series.getLow(pos)) + series.getClose(pos)) / 3.0d));
                    }
                    meanDeviation[i][j] = meanDeviation[i][j] / ((double) this.periods[i]);
                    // The value is the typical price's distance from the average, divided by 0.015
                    // times the mean deviation: a typical price of 12, an average of 10 and a
                    // deviation of 2 give 2 / 0.03 ≈ 66.67.
                    this.values[i][j] = (((((series.getHigh(j) + series.getLow(j)) + series.getClose(j)) / 3.0d) - maValue[i][j]) / (meanDeviation[i][j] * 0.015d));
                    // A zero deviation makes the quotient infinite or NaN, so the entry is
                    // overwritten with 0 after the division.
                    if (meanDeviation[i][j] == 0.0d) {
                        this.values[i][j] = 0.0d;
                    }
                }
            }
        }
    }

    @Override
    public void calculate(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range) {
        computeRange(mainRect, volumeRect, window, range, this.values);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new ThreeBandParams();
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public int getType() {
        this.paint.reset();
        this.paint.setTextSize(this.textSize);
        double largest = 0.0d;
        for (int j = 0; j < this.count; j++) {
            for (int i = 0; i < this.length; i++) {
                if (largest < this.values[j][i]) {
                    largest = this.values[j][i];
                }
            }
        }
        // Returns the pixel width of the largest positive value in valueFormat, plus 8; because
        // the scan starts at 0, negative values never count.
        return (int) (this.paint.measureText(this.valueFormat.format(largest)) + 8.0f);
    }

    @Override
    public String formatValue(int index, IndexWindow window) {
        return formatLastValue(index, window, this.values);
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.series = (PriceSeries) series;
            recalculate();
        }
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.series = (PriceSeries) series;
            recalculate();
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        ChartRenderer.drawGrid(canvas, rect, this.strokeWidth);
        if (this.series != null) {
            this.paint.reset();
            int j = 0;
            while (j < this.count) {
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(j), rect.width, rect.height, window, range, this.values[j], 0);
                j++;
            }
            ChartRenderer.drawCursorLine(canvas, rect, window);
        }
    }

    @Override
    public int getDirection(int index, IndexWindow window) {
        return compareAtIndex(index, window, this.values);
    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        this.setting = setting;
        // count comes from the setting, while periods and formats always have three slots; each of
        // the three value texts must parse as an int, or parseInt throws NumberFormatException.
        this.count = setting.getCount();
        this.periods = new int[3];
        this.periods[0] = Integer.parseInt(setting.getValueText(0));
        this.periods[1] = Integer.parseInt(setting.getValueText(1));
        this.periods[2] = Integer.parseInt(setting.getValueText(2));
        this.formats = new String[3];
        // A value text of "14" gives the label format "14T:%s".
        this.formats[0] = setting.getValueText(0) + "T:%s";
        this.formats[1] = setting.getValueText(1) + "T:%s";
        this.formats[2] = setting.getValueText(2) + "T:%s";
        recalculate();
    }
}
