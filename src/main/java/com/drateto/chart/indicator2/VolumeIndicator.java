/*
 * Draws volume bars for a PriceSeries, each coloured by whether the close rose or fell, plus one
 * moving average line of volume for each slot switched on in MultiMaSwitchParams. applySetting
 * maps the enabled slots to lines and periods. Attaching a series allocates the per-bar arrays.
 * ensureComputed fills a bar only when a reader first needs it and records this in computed.
 * drawMain computes every visible bar before handing volumes, trends and averages to the renderer,
 * while getDirection and formatValue compute only the bars they read. calculate scales the range
 * from zero to the largest visible volume.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.ChartUtil;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * Volume bars coloured by the trend of the close, plus up to three volume moving averages chosen by
 * MultiMaSwitchParams.enabled. Values are filled lazily, one bar at a time.
 */
public class VolumeIndicator extends AbstractIndicator {
    public static String NAME = "VOL";

    private PriceSeries data = null;
    private DecimalFormat integerFormatter = new DecimalFormat("0");
    private DecimalFormat decimalFormatter = new DecimalFormat("0.00");
    /**
     * Counts the enabled slots and is set by applySetting. averages has one row per line.
     */
    private int lineCount;
    private int barCount;
    /**
     * Copies of getVolume, filled lazily, so a bar that has not been filled reads 0.
     */
    private double[] volumes;
    /**
     * Indexed as [line][bar]. Bars before period - 1 are never written and stay 0.
     */
    private double[][] averages;
    /**
     * Direction of the close at each bar (1, -1 or 0), which drawColoredBars uses for the bar
     * colours.
     */
    private byte[] trends;
    /**
     * Maps each line to its settings slot, 0 to 2. Colours and mapIndex follow the slot, not the
     * line's position.
     */
    private int[] periodIndexes;
    private int[] periods;
    /**
     * Reallocated together with the other per-bar arrays, so every bar is filled again after a new
     * series or setting.
     */
    private boolean[] computed;
    /**
     * Largest volume over all bars, set on attach. attachSeries turns it into label.
     */
    private double maxVolume = 0.0D;
    private MultiMaSwitchParams settings;
    private Paint paint = new Paint();
    private int gridLines = 4;

    /**
     * data is null here, so applySetting only sets up lines and periods. The per-bar arrays stay
     * null until a series is attached.
     */
    public VolumeIndicator() {
        this.applySetting(new MultiMaSwitchParams());
    }

    // Lazily fills volume, trend and moving averages for one bar.
    private void ensureComputed(int index) {
        // Negative indexes are skipped because drawMain asks for startIndex - 1, which is -1 at
        // the left edge. A bar that is already computed is not filled again.
        if (index < 0 || this.computed[index]) {
            return;
        }
        this.volumes[index] = (double)this.data.getVolume(index);
        if (index == 0) {
            this.trends[index] = 0;
        } else {
            // Trend compares closes: 1 when the close rose, -1 when it fell, and 0 when equal or at
            // bar 0.
            double previous = this.data.getClose(index - 1);
            double current = this.data.getClose(index);
            if (previous > current) {
                this.trends[index] = -1;
            } else if (previous < current) {
                this.trends[index] = 1;
            } else {
                this.trends[index] = 0;
            }
        }

        // Unlike the trend, each average includes the bar itself: a period of 5 at index 4
        // averages volumes 0 to 4. It reads the series directly, so it does not need earlier bars
        // to be computed.
        for(int line = 0; line < this.lineCount; ++line) {
            if (index >= this.periods[line] - 1) {
                double sum = 0.0D;

                for(int k = 0; k < this.periods[line]; ++k) {
                    sum += (double)this.data.getVolume(index - k);
                }

                this.averages[line][index] = sum / (double)this.periods[line];
            }
        }

        this.computed[index] = true;
    }

    @Override
    public int getDirection(int line, IndexWindow window) {
        if (this.data != null && this.barCount > 0) {
            int index = window.selectedIndex;
            if (index == -1) {
                index = this.barCount - 1;
            }

            this.ensureComputed(index);
            double current = this.averages[line][index];
            if (index > 0) {
                this.ensureComputed(index - 1);
                double previous = this.averages[line][index - 1];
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
    public String getName() {
        return NAME;
    }

    @Override
    public String formatValue(int line, IndexWindow window) {
        int index = window.selectedIndex;
        if (index == -1) {
            index = this.barCount - 1;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(this.periods[line]);
        buffer.append("T:");
        if (this.data != null && this.barCount > 0) {
            this.ensureComputed(index);
            double value = this.averages[line][index];
            buffer.append(this.decimalFormatter.format(value));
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
            int index = window.startIndex;
            range.max = (double)this.data.getVolume(Math.max(0, index));

            for(int last = Math.min(this.barCount - 1, index + rect.width / window.itemWidth + 1); ++index <= last; range.max = Math.max(range.max, (double)this.data.getVolume(index))) {
            }

            range.min = 0.0D;
        }

    }

    @Override
    public int mapIndex(int line) {
        return this.periodIndexes[line];
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        if (this.data != null) {
            ChartRenderer.drawAxisLabelsBounded(canvas, rect, window, range, this.textSize, this.gridLines, this.integerFormatter);
            Paint labelPaint = new Paint();
            labelPaint.setTextSize(this.textSize);
            if (this.barCount > 0 && window.selectedIndex != -1) {
                Rect bounds = new Rect(0, 0, rect.width, rect.height);
                long volume = this.data.getVolume(window.selectedIndex);
                String text = this.integerFormatter.format(volume);
                // Shortens long volumes by dropping digits: 12345678 becomes "12M" and 45678
                // becomes "45K". Values below 1000 are left as they are.
                if (text.length() >= 7) {
                    text = text.substring(0, text.length() - 6) + "M";
                } else if (text.length() >= 4) {
                    text = text.substring(0, text.length() - 3) + "K";
                }

                // Uses the same mapping as drawMain. For example, height 100, a range of 0 to 2000
                // and a volume of 500 give y = 100 - 500 * 100 / 2000 = 75.
                double labelY = (double)rect.height - ((double)volume - range.min) * (double)rect.height / (range.max - range.min);
                ChartUtil.drawLabelAvoiding(canvas, labelPaint, 4, -1, -1022976, text, 2, rect.width, 0, (int)labelY, bounds, new Rect[0]);
            }
        }

    }

    @Override
    public int getType() {
        this.paint.reset();
        this.paint.setTextSize(this.textSize);
        float textWidth;
        if (this.title.length() != 0) {
            int scaled = (int)Double.parseDouble(this.title);
            boolean abbreviated = true;
            if (scaled >= 1000000) {
                scaled /= 1000000;
            } else if (scaled > 1000) {
                scaled /= 1000;
            } else {
                abbreviated = false;
            }

            if (abbreviated) {
                textWidth = this.paint.measureText(String.valueOf(Math.max(scaled * 10, 1000)));
            } else {
                textWidth = this.paint.measureText(this.title);
            }
        } else {
            textWidth = this.paint.measureText(this.title);
        }

        return (int)(textWidth + 8.0F);
    }

    @Override
    public IndicatorSettings createSetting() {
        return new MultiMaSwitchParams();
    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries)series;
            this.barCount = this.data.getLastIndex();
            this.volumes = new double[this.barCount];
            this.trends = new byte[this.barCount];
            this.averages = new double[this.lineCount][this.barCount];
            this.computed = new boolean[this.barCount];
            if (this.barCount > 0) {
                this.maxVolume = (double)this.data.getVolume(0);
                for(int i = 1; i < this.barCount; ++i) {
                    this.maxVolume = Math.max(this.maxVolume, (double) this.data.getVolume(i));
                }
            }

        }
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries)series;
            this.barCount = this.data.getLastIndex();
            this.volumes = new double[this.barCount];
            this.trends = new byte[this.barCount];
            this.averages = new double[this.lineCount][this.barCount];
            this.computed = new boolean[this.barCount];
            if (this.barCount > 0) {
                this.maxVolume = (double)this.data.getVolume(0);
                // maxValue tracks highs. minValue tracks lows.
                this.maxValue = this.data.getHigh(0);
                this.minValue = this.data.getLow(0);

                for(int i = 1; i < this.barCount; ++i) {
                    this.maxVolume = Math.max(this.maxVolume, (double) this.data.getVolume(i));
                    this.maxValue = Math.max(this.maxValue, this.data.getHigh(i));
                    this.minValue = Math.min(this.minValue, this.data.getLow(i));
                }
            }

            // label is the raw double text, such as "123456.0", and unit is the price formatted as
            // "0.00". title takes the longer of the two for getType. With no bars, maxVolume
            // keeps its previous value.
            this.label = Double.toString(this.maxVolume);
            this.unit = this.decimalFormatter.format(this.maxValue);
            if (this.label.length() > this.unit.length()) {
                this.title = this.label;
            } else {
                this.title = this.unit;
            }

        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        this.paint.reset();
        this.paint.setColor(-12961222);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0.0F, 0.0F, (float)(rect.width - 1), (float)(rect.height - 1), this.paint);
        this.paint.setPathEffect(new DashPathEffect(new float[]{2.0F, 2.0F}, 0.0F));
        float spacing = (rect.height - 1) / (float) (this.gridLines + 1);

        float position;
        for(int line = 1; line <= this.gridLines; ++line) {
            position = spacing * (float)line;
            canvas.drawLine(0.0F, position, (float)rect.width, position, this.paint);
        }

        if (this.data != null && this.barCount > 0) {
            this.paint.reset();
            int last = Math.min(this.barCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
            // Starts one bar before the window, so the bar to the left of the first visible one is
            // filled as well.
            for(int index = window.startIndex - 1; index <= last; ++index) {
                this.ensureComputed(index);
            }

            ChartRenderer.drawColoredBars(canvas, rect.width, rect.height, window, range, this.volumes, this.trends);
            for(int line = 0; line < this.lineCount; ++line) {
                // Passes periods[line] as the start index, and colours each line by its settings
                // slot.
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(this.periodIndexes[line]), rect.width, rect.height, window, range, this.averages[line], this.periods[line]);
            }

            int selected = window.selectedIndex;
            if (selected != -1) {
                position = ((selected - window.startIndex) * 2 * window.itemWidth + window.itemWidth - 1) / 2;
                this.paint.setColor(-45568);
                canvas.drawLine(position, 0.0F, position, (float)rect.height, this.paint);
                // Besides the vertical marker, a horizontal line marks the height of the selected
                // volume, truncated to a whole pixel.
                long volume = this.data.getVolume(window.selectedIndex);
                double lineY = (double)rect.height - ((double)volume - range.min) * (double)rect.height / (range.max - range.min);
                position = (float)((int)lineY);
                canvas.drawLine(0.0F, position, (float)rect.width, position, this.paint);
            }

        }
    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        this.settings = (MultiMaSwitchParams) setting;
        this.lineCount = 0;
        boolean[] enabled = this.settings.enabled;
        int length = enabled.length;

        int index;
        for(index = 0; index < length; ++index) {
            if(enabled[index]) {
                ++this.lineCount;
            }
        }

        this.periodIndexes = new int[this.lineCount];
        this.periods = new int[this.lineCount];
        index = 0;

        for(int slot = 0; slot < 3; ++slot) {
            if (this.settings.enabled[slot]) {
                this.periodIndexes[index] = slot;
                this.periods[index] = this.settings.periods[slot];
                ++index;
            }
        }

        // When a series is attached, the arrays are rebuilt: averages needs one row per new line,
        // and clearing computed makes the bars refill with the new periods. maxVolume and title
        // are left as they were.
        if (this.data != null) {
            this.barCount = this.data.getLastIndex();
            this.volumes = new double[this.barCount];
            this.trends = new byte[this.barCount];
            this.averages = new double[this.lineCount][this.barCount];
            this.computed = new boolean[this.barCount];
        }

    }
}
