/*
 * Computes BBI, a single line whose value at each bar is the mean of four simple moving averages
 * of closes, and draws it in its own panel. Attaching a PriceSeries or applying a QuadPeriodParams
 * both run recalculate, which fills values for every bar at once. calculate, getDirection,
 * formatValue, getType and drawMain then only read that array. drawMain and drawOverlay place the
 * line and the axis labels using the ValueRange that calculate fills with the visible minimum and
 * maximum. A selectedIndex of -1 means the last bar.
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
 * BBI is a single line averaging four moving averages of bar closes. The four periods come from
 * QuadPeriodParams.periods.
 */
public class BbiIndicator extends AbstractIndicator {
    public static String NAME = "BBI";

    /**
     * Stays null until a PriceSeries is attached. While it is null, barCount is 0 and values is
     * never read.
     */
    private PriceSeries data = null;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    private int lineCount = 1;
    /**
     * Taken from getLastIndex, and values has exactly this length. A value of 0 means there is
     * nothing to show.
     */
    private int barCount;
    private double[] values;
    /**
     * This is the same array object as settings.periods, not a copy, so later changes to the
     * settings array are used by the next recalculate.
     */
    private int[] periods;
    private QuadPeriodParams settings;
    private Paint paint = new Paint();
    private int gridLines = 4;

    /**
     * Field initialisers run first, so data is still null here and recalculate only sets barCount
     * to 0.
     */
    public BbiIndicator() {
        this.applySetting(new QuadPeriodParams());
    }

    /**
     * Rebuilds values from scratch. Each bar from the longest period onward gets the mean of four
     * averages, and each average covers that many closes before the bar, not including the bar
     * itself. For example, a period of 3 at index 10 averages closes 9, 8 and 7. The sums are kept
     * in float, so the results have float precision even though values is a double array.
     */
    private void recalculate() {
        this.barCount = 0;
		if (this.data == null) {
			return;
		}
        this.barCount = this.data.getLastIndex();
        this.values = new double[this.barCount];
        float[] sums = new float[4];
        // Bars before the longest period are never written and stay 0.0. drawMain computes the
        // same start for drawPolyline.
        int start = Math.max(Math.max(this.periods[0], this.periods[1]), Math.max(this.periods[2], this.periods[3]));

        // average of the four moving averages over the preceding bars
        for(int index = start; index < this.barCount; ++index) {
            sums[0] = 0.0F;
            sums[1] = 0.0F;
            sums[2] = 0.0F;
            sums[3] = 0.0F;
            int k;
            // This is always true, because index starts at the largest period, so k never goes
            // below 0.
            if (index >= this.periods[0]) {
                for(k = index - 1; k >= index - this.periods[0]; --k) {
                    sums[0] += this.data.getClose(k);
                }

                sums[0] /= (float)this.periods[0];
            }

            if (index >= this.periods[1]) {
                for(k = index - 1; k >= index - this.periods[1]; --k) {
                    sums[1] += this.data.getClose(k);
                }

                sums[1] /= (float)this.periods[1];
            }

            if (index >= this.periods[2]) {
                for(k = index - 1; k >= index - this.periods[2]; --k) {
                    sums[2] += this.data.getClose(k);
                }

                sums[2] /= (float)this.periods[2];
            }

            if (index >= this.periods[3]) {
                for(k = index - 1; k >= index - this.periods[3]; --k) {
                    sums[3] += this.data.getClose(k);
                }

                sums[3] /= (float)this.periods[3];
            }

            // Example: averages of 10, 11, 12 and 13 sum to 46, and dividing by 4 gives 11.5.
            this.values[index] = (double)((sums[0] + sums[1] + sums[2] + sums[3]) / 4.0F);
        }

    }

    @Override
    public int getDirection(int line, IndexWindow window) {
        if (this.data != null && this.barCount > 0) {
            int index = window.selectedIndex;
            if (index == -1) {
                index = this.barCount - 1;
            }

            double current = this.values[index];
            if (index > 0) {
                double previous = this.values[index - 1];
                if (previous > current) {
                    return -1;
                }

                if (previous < current) {
                    return 1;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return this.lineCount;
    }

    @Override
    public IndicatorSettings getSetting() {
        return this.settings;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new QuadPeriodParams();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String formatValue(int line, IndexWindow window) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("BBI:");
        if (this.data != null && this.barCount > 0) {
            int index = window.selectedIndex;
            if (index == -1) {
                index = this.barCount - 1;
            }

            double value = this.values[index];
            buffer.append(this.formatter.format(value));
        }

        return buffer.toString();
    }

    @Override
    public void setStrokeWidth(int value) {
        this.gridLines = value;
    }

    @Override
    public void calculate(ChartRect rect, ChartRect secondaryRect, IndexWindow window, ValueRange range) {
        if (this.data != null && this.barCount > 0) {
            int first = Math.max(Math.max(Math.max(this.periods[0], this.periods[1]), Math.max(this.periods[2], this.periods[3])), window.startIndex);
            int last = Math.min(this.barCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
            range.max = Double.MIN_VALUE;
            range.min = Double.MAX_VALUE;

            for(int index = first; index <= last; ++index) {
                range.max = Math.max(range.max, this.values[index]);
                range.min = Math.min(range.min, this.values[index]);
            }

            // The sentinels remain when first is past last, for example when the longest period
            // lies beyond the visible bars. Falling back to 100 and 0 keeps the range usable.
            if (range.max == Double.MIN_VALUE) {
                range.max = 100.0D;
            }

            if (range.min == Double.MAX_VALUE) {
                range.min = 0.0D;
            }
        }

    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        if (this.data != null) {
            ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.gridLines, this.formatter);
        }

    }

    @Override
    public int getType() {
        this.paint.reset();
        this.paint.setTextSize(this.textSize);
        double largest = 0.0D;

        for(int index = 0; index < this.barCount; ++index) {
            if (largest < this.values[index]) {
                largest = this.values[index];
            }
        }

        return (int)(this.paint.measureText(this.formatter.format(largest)) + 8.0F);
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries)series;
            this.recalculate();
        }

    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries)series;
            this.recalculate();
        }

    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        this.paint.reset();
        this.paint.setColor(-12961222);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0.0F, 0.0F, (float)(rect.width - 1), (float)(rect.height - 1), this.paint);
        this.paint.setPathEffect(new DashPathEffect(new float[]{2.0F, 2.0F}, 0.0F));
        // Float division. Height 101 with 4 lines gives spacing 20.
        float spacing = (rect.height - 1) / (float) (this.gridLines + 1);

        float position;
        for(int line = 1; line <= this.gridLines; ++line) {
            position = spacing * (float)line;
            canvas.drawLine(0.0F, position, (float)rect.width, position, this.paint);
        }

        if (this.data != null && this.barCount > 0) {
            this.paint.reset();
            // Same start as recalculate, because entries below it are never computed; the line
            // starts at start + 1 so no segment runs from the zero at start - 1.
            int start = Math.max(Math.max(this.periods[0], this.periods[1]), Math.max(this.periods[2], this.periods[3]));
            ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, this.values, start + 1);
            int selected = window.selectedIndex;
            if (selected != -1) {
                // Centre of the selected slot in integer pixels. For example, slot 3 after
                // startIndex with itemWidth 10 gives (60 + 9) / 2 = 34.
                position = ((selected - window.startIndex) * 2 * window.itemWidth + window.itemWidth - 1) / 2;
                this.paint.setColor(-1022976);
                canvas.drawLine(position, 0.0F, position, (float)rect.height, this.paint);
            }
        }

    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        this.settings = (QuadPeriodParams)setting;
        this.periods = this.settings.periods;
        this.recalculate();
    }
}
