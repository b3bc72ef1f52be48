/*
 * Computes the volume ratio VR for two periods and draws each one as a line in its own panel.
 * applySetting and attaching a PriceSeries both run recalculate, which fills ratios for every bar.
 * calculate, getDirection, formatValue, getType and drawMain only read that array. drawMain and
 * drawOverlay place the lines and labels using the ValueRange that calculate fills across both
 * lines.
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
 * VR indicator with two ratio lines, one per period in PeriodPairParams.values. Each point weighs
 * the volume on bars whose close rose against the volume on bars whose close fell, with unchanged
 * bars split between both sides.
 */
public class VolumeRatioIndicator extends AbstractIndicator {
    public static String NAME = "VR";

    private PriceSeries data = null;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * Set to 2 by applySetting. ratios always has two rows.
     */
    private int lineCount = 0;
    private int barCount;
    /**
     * Indexed as [line][bar]. Bars before period - 1 stay 0, as do windows with no falling or
     * unchanged volume.
     */
    private double[][] ratios;
    /**
     * This is the same array object as settings.values, not a copy.
     */
    private int[] periods;
    private PeriodPairParams settings;
    private Paint paint = new Paint();
    private int gridLines = 4;

    /**
     * data is null here, so recalculate only sets barCount to 0, and ratios stays null until a
     * series is attached.
     */
    public VolumeRatioIndicator() {
        this.applySetting(new PeriodPairParams());
    }

    /**
     * For each line, every bar j from period - 1 onward gets a window of period bars ending at j.
     * Each bar's volume goes to up, down or flat by comparing its close with the previous close.
     * The sums are kept in float.
     */
    private void recalculate() {
        this.barCount = 0;
		if (this.data == null) {
			return;
		}
        this.barCount = this.data.getLastIndex();
        this.ratios = new double[2][this.barCount];
        int i = 0;
        while(i < this.lineCount) {
            int j = this.periods[i] - 1;
            while(j < this.barCount) {
                float downVolume = 0.0F;
                float upVolume = 0.0F;
                float flatVolume = 0.0F;
                int k = 0;
                while(true) {
                    if (k >= this.periods[i]) {
                        // (up volume + half flat volume) * 100 / (down volume + half flat volume)
                        if (downVolume > 0.0F || flatVolume > 0.0F) {
                            // Example: up 300, down 100 and flat 200 give (300 + 100) * 100 / (100
                            // + 100) = 200. When neither falling nor unchanged volume is above 0,
                            // the division is skipped and the point stays 0.
                            this.ratios[i][j] = (double)((upVolume + flatVolume / 2.0F) * 100.0F / (downVolume + flatVolume / 2.0F));
                        }
                        // The window for the next j is summed again from scratch.
                        ++j;
                        break;
                    }
                    // Walks back from j. p == 0 is skipped because bar 0 has no previous close to
                    // compare with.
                    int p = j - k;
                    if (p > 0) {
                        if (this.data.getClose(p) > this.data.getClose(p - 1)) {
                            upVolume += (float)this.data.getVolume(p);
                        } else if (this.data.getClose(p) < this.data.getClose(p - 1)) {
                            downVolume += (float)this.data.getVolume(p);
                        } else {
                            flatVolume += (float)this.data.getVolume(p);
                        }
                    }
                    ++k;
                }
            }
            ++i;
        }

    }

    @Override
    public int getDirection(int line, IndexWindow window) {
        if (this.data != null && this.barCount > 0) {
            int index = window.selectedIndex;
            if (index == -1) {
                index = this.barCount - 1;
            }

            double current = this.ratios[line][index];
            if (index > 0) {
                double previous = this.ratios[line][index - 1];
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
        return new PeriodPairParams();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String formatValue(int line, IndexWindow window) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.periods[line]);
        buffer.append("T:");
        if (this.data != null && this.barCount > 0) {
            int index = window.selectedIndex;
            if (index == -1) {
                index = this.barCount - 1;
            }

            double value = this.ratios[line][index];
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
            int first = Math.max(0, window.startIndex);
            int last = Math.min(this.barCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
            range.max = Double.MIN_VALUE;
            range.min = Double.MAX_VALUE;

            for(int line = 0; line < this.lineCount; ++line) {
                for(int index = first; index <= last; ++index) {
                    range.max = Math.max(range.max, this.ratios[line][index]);
                    range.min = Math.min(range.min, this.ratios[line][index]);
                }
            }

            // These are reached when first is past last, and falling back to 100 and 0 keeps the
            // range usable.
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
        if (this.data != null && this.barCount > 0) {
            this.paint.reset();
            this.paint.setTextSize(this.textSize);
            double largest = 0.0D;

            for(int line = 0; line < this.lineCount; ++line) {
                for(int index = 0; index < this.barCount; ++index) {
                    if (largest < this.ratios[line][index]) {
                        largest = this.ratios[line][index];
                    }
                }
            }

            return (int)(this.paint.measureText(this.formatter.format(largest)) + 8.0F);
        } else {
            return 0;
        }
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
        // Float division. Height 101 with 4 lines gives spacing 20, so lines sit at 20,
        // 40, 60 and 80.
        float spacing = (rect.height - 1) / (float) (this.gridLines + 1);

        float position;
        for(int line = 1; line <= this.gridLines; ++line) {
            position = spacing * (float)line;
            canvas.drawLine(0.0F, position, (float)rect.width, position, this.paint);
        }

        if (this.data != null && this.barCount > 0) {
            this.paint.reset();

            for(int line = 0; line < this.lineCount; ++line) {
                // Passes periods[line] as the start, which is one past the first written index,
                // period - 1.
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(line), rect.width, rect.height, window, range, this.ratios[line], this.periods[line]);
            }

            int selected = window.selectedIndex;
            if (selected != -1) {
                position = ((selected - window.startIndex) * 2 * window.itemWidth + window.itemWidth - 1) / 2;
                this.paint.setColor(-1022976);
                canvas.drawLine(position, 0.0F, position, (float)rect.height, this.paint);
            }
        }

    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        this.settings = (PeriodPairParams)setting;
        this.lineCount = 2;
        this.periods = this.settings.values;
        this.recalculate();
    }
}
