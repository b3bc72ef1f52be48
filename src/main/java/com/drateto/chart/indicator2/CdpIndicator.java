/*
 * Computes five pivot levels per bar (AH, NH, CDP, NL and AL) from the previous bar's high, low
 * and close, and draws them as five lines. recalculate only allocates the level table and one
 * computed flag per bar. computeLevels fills a bar the first time getDirection, formatValue,
 * calculate or drawMain needs it. The indicator has no settings: applySetting ignores its
 * argument, and getSetting and createSetting return null.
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

public class CdpIndicator extends AbstractIndicator {
    public static String label = "CDP";
    private int barCount;
    private DecimalFormat wholeFormatter;
    /**
     * A flag is true once computeLevels has filled that bar; recalculate replaces the array, which
     * clears this cache.
     */
    private boolean[] computed;
    private PriceSeries data = null;
    private DecimalFormat formatter = new DecimalFormat("0.00");
    Paint drawPaint = new Paint();
    /**
     * Rows 0 to 4 hold AH, NH, CDP, NL and AL; bar 0 has no previous bar and keeps 0 in every row.
     */
    private double[][] pivotLevels;

    public CdpIndicator() {
        this.wholeFormatter = new DecimalFormat("0");
        applySetting(null);
    }

    // Lazily fills the five levels of a bar from the previous bar's prices
    private void computeLevels(int j) {
        // j > 0 is tested first, so a negative j returns before the array is touched.
        if (j > 0 && !this.computed[j]) {
            double prevClose = this.data.getClose(j - 1);
            double prevHigh = this.data.getHigh(j - 1);
            double prevLow = this.data.getLow(j - 1);
            // With a previous high of 12, low of 8 and close of 10, CDP is (12 + 8 + 20) / 4 = 10,
            // AH is 14, NH is 12, NL is 8 and AL is 6. AH and AL lie one high-low range above and
            // below CDP, NH is 2 × CDP − low and NL is 2 × CDP − high.
            this.pivotLevels[0][j] = ((prevHigh * 5.0d) - (3.0d * prevLow)) + (2.0d * prevClose);
            this.pivotLevels[0][j] = this.pivotLevels[0][j] / 4.0d;
            this.pivotLevels[1][j] = (prevHigh - prevLow) + (2.0d * prevClose);
            this.pivotLevels[1][j] = this.pivotLevels[1][j] / 2.0d;
            this.pivotLevels[2][j] = (prevHigh + prevLow) + (2.0d * prevClose);
            this.pivotLevels[2][j] = this.pivotLevels[2][j] / 4.0d;
            this.pivotLevels[3][j] = (-prevHigh) + prevLow + (2.0d * prevClose);
            this.pivotLevels[3][j] = this.pivotLevels[3][j] / 2.0d;
            this.pivotLevels[4][j] = ((-3.0d * prevHigh) + (5.0d * prevLow)) + (2.0d * prevClose);
            this.pivotLevels[4][j] = this.pivotLevels[4][j] / 4.0d;
            this.computed[j] = true;
        }
    }

    private void recalculate() {
        this.barCount = 0;
        if (this.data != null) {
            this.barCount = this.data.getLastIndex();
            this.pivotLevels = new double[5][];
            for (int i = 0; i < 5; i++) {
                this.pivotLevels[i] = new double[this.barCount];
            }
            this.computed = new boolean[this.barCount];
        }
    }

    @Override
    public int getDirection(int index, IndexWindow window) {
        if (this.data != null && this.barCount > 0) {
            int i = window.selectedIndex == -1 ? this.barCount - 1 : window.selectedIndex;
            // Both bars are filled before their levels are compared, since the table is computed
            // lazily.
            computeLevels(i);
            double lastValue = this.pivotLevels[index][i];
            if (i > 0) {
                computeLevels(i - 1);
                double prevValue = this.pivotLevels[index][i - 1];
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
        return 5;
    }

    @Override
    public IndicatorSettings getSetting() {
        return null;
    }

    @Override
    public IndicatorSettings createSetting() {
        return null;
    }

    @Override
    public String formatValue(int index, IndexWindow window) {
        int i = window.selectedIndex == -1 ? this.barCount - 1 : window.selectedIndex;
        StringBuffer strBuf = new StringBuffer();
        switch (index) {
            case 0:
                strBuf.append("AH");
                break;
            case 1:
                strBuf.append("NH");
                break;
            case 2:
                strBuf.append("CDP");
                break;
            case 3:
                strBuf.append("NL");
                break;
            case 4:
                strBuf.append("AL");
                break;
        }
        strBuf.append(":");
        if (this.data != null && this.barCount > 0) {
            computeLevels(i);
            double value = this.pivotLevels[index][i];
            // Values of 10000 or more drop the decimals, so 12345.678 shows as 12346.
            if (value < 10000.0d) {
                strBuf.append(this.formatter.format(value));
            } else {
                strBuf.append(this.wholeFormatter.format(value));
            }
        }
        return strBuf.toString();
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void calculate(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range) {
        if (this.data != null && this.barCount > 0) {
            for (int j = 0; j < this.pivotLevels.length; j++) {
                // Starts at bar 1 or later, because bar 0 has no levels. The range is only
                // widened, never reset, so it keeps any extremes already in it.
                int startIndex = Math.max(1, window.startIndex);
                int endIndex = Math.min(this.barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);
                int i = startIndex;
                while (i <= endIndex) {
                    computeLevels(i);
                    range.max = Math.max(range.max, this.pivotLevels[j][i]);
                    range.min = Math.min(range.min, this.pivotLevels[j][i]);
                    i++;
                }
            }
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
    }

    @Override
    public int getType() {
        // Returns 0 where the other indicators return a measured label width.
        return 0;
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
        if (this.data != null && this.barCount > 0) {
            int last;
            int endIndex = Math.min(this.barCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
            // Fills levels from one bar before the window through the last visible bar, since
            // drawPolyline receives the rows directly; a start of 0 gives -1, which computeLevels
            // skips.
            for (last = window.startIndex - 1; last <= endIndex; last++) {
                computeLevels(last);
            }
            this.drawPaint.reset();
            this.drawPaint.setStrokeWidth(2.0f);
            last = 0;
            while (last < 5) {
                ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(last), rect.width, rect.height, window, range, this.pivotLevels[last], 2);
                last++;
            }
        }
    }

    @Override
    public void applySetting(IndicatorSettings setting) {
        // Any setting, including the null passed by the constructor, only reallocates the table.
        recalculate();
    }
}
