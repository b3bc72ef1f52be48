/*
 * Draws volume bars coloured by the close-to-close trend and keeps moving averages of volume for
 * the enabled slots, which feed the legend text and direction. applySetting compacts the enabled
 * slots into periods and lineIndices, and mapIndex turns a compacted line number back into its
 * slot. attachSeries sizes the cache arrays and finds the largest volume, which getType uses for
 * the label width. drawMain builds its own scale in the private range field, fills the visible
 * points through ensureComputed and draws bars from the volumes and trends arrays, while calculate
 * leaves the shared range untouched.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * Volume bars coloured by whether the close rose or fell, plus moving averages of volume for the
 * enabled slots only. Points are computed lazily through computedFlags.
 */
public class VolumeIndicator2 extends AbstractIndicator {
    private DecimalFormat volumeFormat = new DecimalFormat("0");
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Largest volume over the whole series, set on attach and read only by getType.
     */
    private double maxVolume = 0;
    private MultiMaSwitchParams params;
    private PriceSeries data = null;
    /**
     * Slot number, 0 to 2, of each enabled moving average, in slot order.
     */
    private int[] lineIndices;
    private double[][] averages;
    private byte[] trends;
    private double[] volumes;
    private boolean[] computedFlags; // 标记每个点是否已计算
    private int dataCount; // 数据总数
    private int[] periods;
    private int lineCount;
    private Paint drawPaint = new Paint();
    private int gridLineCount = 4;
    /**
     * Private scale for the bars, rebuilt on each drawMain; the range argument passed to drawMain
     * is not used for them.
     */
    private ValueRange range = new ValueRange();
    public static String displayName = "VOL";
    @Override
    public int getType() {
        drawPaint.reset();
        drawPaint.setTextSize(textSize);
        String volStr = volumeFormat.format(maxVolume);
        // Width of the largest volume printed without decimals at textSize, plus 8 pixels.
        return (int)(drawPaint.measureText(volStr) + 4 * 2);
    }

    public VolumeIndicator2() {
        applySetting(new MultiMaSwitchParams());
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
    public String getName() {
        return displayName;
    }

    @Override
    public IndicatorSettings createSetting() {
        return new MultiMaSwitchParams();
    }

    @Override
    public void applySetting(IndicatorSettings s) {
        this.params = (MultiMaSwitchParams) s;
        // 统计启用的均线条数
        this.lineCount = 0;
        // Example: enabled {true, false, true} with periods {5, 10, 20} gives lineCount 2,
        // lineIndices {0, 2} and periods {5, 20}.
        for (boolean b : params.enabled) {
            if (b) this.lineCount++;
        }
        this.lineIndices = new int[lineCount];
        this.periods = new int[lineCount];
        int index = 0;
        // Only the first three slots are examined, so enabled and periods need at least three
        // entries.
        for (int i = 0; i < 3; i++) {
            if (params.enabled[i]) {
                lineIndices[index] = i;
                periods[index++] = params.periods[i];
            }
        }
        // With a series attached, the caches are resized for the new line count and cleared, so
        // averages of the old periods are not reused; maxVolume is not recalculated here.
        if (this.data != null) {

            this.dataCount = data.getLastIndex();
            this.volumes = new double[dataCount];
            this.trends = new byte[dataCount];
            this.averages = new double[lineCount][dataCount];
            this.computedFlags = new boolean[dataCount];
        }
    }

    private void ensureComputed(int index) {
        if (index < 0) return;
        // A visited index fills its raw volume, its trend and every enabled average together, so
        // one flag covers all three arrays.
        if (computedFlags[index]) return;
        // VOL 原始值
        volumes[index] = data.getVolume(index);
        if (index == 0) {
            trends[index] = 0;
        } else {
            // Trend compares closes, not volumes. Index 0 has no predecessor and is always 0.
            double prev = data.getClose(index - 1);
            double curr = data.getClose(index);
            if (prev > curr) {
                trends[index] = -1; // 绿色
            } else if (prev < curr) {
                trends[index] = 1; // 红色
            } else {
                trends[index] = 0; // 持平
            }
        }
        // 每条均线独立计算
        for (int li = 0; li < lineCount; li++) {
            int period = periods[li];
            // Averages before period - 1 stay 0: with period 5 the first filled index is 4, the
            // mean of volumes 0 through 4.
            if (index >= period - 1) {
                double sum = 0;
                for (int i = 0; i < period; i++) {
                    sum += data.getVolume(index - i);
                }
                averages[li][index] = sum / period;
            }
        }
        computedFlags[index] = true;
    }

    @Override
    public void attachSeries(ChartSeries series) {
        if (series instanceof PriceSeries) {
            this.data = (PriceSeries) series;
            this.dataCount = data.getLastIndex();

            // Attaching replaces every cache, so all points are recomputed lazily for the new
            // series, using the lineCount from the last applySetting.
            this.volumes = new double[dataCount];
            this.trends = new byte[dataCount];
            this.averages = new double[lineCount][dataCount];
            this.computedFlags = new boolean[dataCount];
            if (dataCount > 0) {
                // 重算最大量用于布局
                maxVolume = data.getVolume(0);
                for (int i = 1; i < dataCount; i++) {
                    maxVolume = Math.max(maxVolume, data.getVolume(i));
                }
            }
        }

    }

    @Override
    public void attachSeriesAt(ChartSeries series, int position) {
        if (series instanceof PriceSeries) {
            // Same as attachSeries; position is not used.
            this.data = (PriceSeries) series;
            this.dataCount = data.getLastIndex();

            this.volumes = new double[dataCount];
            this.trends = new byte[dataCount];
            this.averages = new double[lineCount][dataCount];
            this.computedFlags = new boolean[dataCount];
            if (dataCount > 0) {
                // 重算最大量用于布局
                maxVolume = data.getVolume(0);
                for (int i = 1; i < dataCount; i++) {
                    maxVolume = Math.max(maxVolume, data.getVolume(i));
                }
            }
        }

    }

    @Override
    public void calculate(ChartRect rectMain, ChartRect rectOverlay, IndexWindow window, ValueRange range) {

    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        // The value passed here sets the number of horizontal dividers drawMain draws.
        gridLineCount = strokeWidth;
    }

    private void updateRange(ChartRect rect, IndexWindow window) {
        if (data != null && dataCount > 0) {
            int start = Math.max(0, window.startIndex);
            int end = Math.min(dataCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
            range.max = data.getVolume(start);
            for (int i = window.startIndex + 1; i <= end; i++) {
                range.max = Math.max(range.max, data.getVolume(i));

            }
            // Multiplying the visible peak by 5 makes the tallest bar one fifth of the panel
            // height; min is pinned at 0 so bars grow from the bottom edge.
            range.max *= 5;
            range.min = 0;
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
        updateRange(rect, window);
        // 画横线，竖线不画
        drawPaint.reset();

        // 绘制分隔线
        float pd = (rect.height - 1) / (float) (gridLineCount + 1);
        for (int i = 1; i <= gridLineCount; i++) {
            float y = pd * i;
            canvas.drawLine(0, y, rect.width, y, drawPaint);
        }

        // Dividers are drawn even when there is no data.
        if (data == null || dataCount <= 0) return;
        drawPaint.reset();

        int end = Math.min(dataCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

        // 懒计算可见区域所需的点
        for (int i = window.startIndex - 1; i <= end; i++) {
            ensureComputed(i);
        }
        // Passes this.range, not the parameter, so the bars use the scale built by updateRange.
        drawBars(canvas, rect.width, rect.height, window, this.range, volumes, trends);

    }


    public void drawBars(Canvas canvas, int width, int height, IndexWindow window, ValueRange range, double[] values, byte[] trends) {
        Paint paint = new Paint();
        // With height 100 and a range of 0 to 10000, vScale is 0.01, so a volume of 2000 gives top
        // 80 and a bar 20 pixels tall.
        double vScale = height / (range.max - range.min);
        int startIndex = Math.max(0, window.startIndex);
        int endIndex = Math.min(values.length - 1, window.startIndex + width / window.itemWidth + 1);
        for (int i = startIndex; i <= endIndex; i++) {
            int index = i - window.startIndex;
            double value = values[i];

            float left = window.itemWidth * index;
            // The - 1 leaves a one-pixel gap between neighbouring bars.
            float right = window.itemWidth * (index + 1) - 1;
            float top = (float) (height - (value - range.min) * vScale);
            float bottom = height;

            // Colours are packed ARGB ints: -1 for a lower close, 1 for a higher close, 0 for
            // unchanged.
            if (trends[i] == -1) {
                paint.setColor(-16309502);
            } else if (trends[i] == 1) {
                paint.setColor(-9961472);
            } else { // 趋势为0
                paint.setColor(-3046399);
            }
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {

    }

    @Override
    public int mapIndex(int lineIndex) {
        return lineIndices[lineIndex];
    }

    @Override
    public String formatValue(int lineIndex, IndexWindow window) {
        // The selected item, or the last one when nothing is selected, supplies the average shown
        // after the period label, for example "5T:1234.50".
        int index = window.selectedIndex;
        if (index == -1) {
            index = dataCount - 1;
        }

        StringBuffer sb = new StringBuffer();
        int period = periods[lineIndex];
        sb.append(period);
        sb.append("T:");
        if (data == null || dataCount <= 0) return sb.toString();
        ensureComputed(index);
        double v = averages[lineIndex][index];
        sb.append(priceFormat.format(v));
        return sb.toString();
    }

    @Override
    public int getDirection(int lineIndex, IndexWindow window) {
        if (data == null || dataCount <= 0) return 0;
        // Compares the chosen average with its predecessor, computing both on demand: 1 when
        // rising, -1 when falling, 0 when equal or at index 0.
        int index = window.selectedIndex == -1 ? dataCount - 1 : window.selectedIndex;
        ensureComputed(index);
        double curr = averages[lineIndex][index];
        if (index > 0) {
            int prevIndex = index - 1;
            ensureComputed(prevIndex);
            double prev = averages[lineIndex][prevIndex];
            if (prev > curr) return -1;
            if (prev < curr) return 1;
        }
        return 0;
    }
}
