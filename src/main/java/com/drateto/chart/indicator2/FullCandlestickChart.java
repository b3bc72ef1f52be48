/*
 * Draws every bar of a PriceSeries squeezed across the chart width, then paints a filled band over
 * the bars from startIndex to endIndex set by setRange. calculate sets the ValueRange to the
 * lowest low and highest high of all bars with no padding, and drawMain maps prices through that
 * range. attachSeries rescans the whole series. attachSeriesAt only widens the stored extremes,
 * and getType sizes the maxPrice text from them.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;
import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * 顯示全部資料的K線圖，並以底色標示指定區間
 */
public class FullCandlestickChart extends AbstractIndicator {
    
    /**
     * Loaded from the shared properties when the class loads and returned by getName.
     */
    public static String formulaName = properties.getProperty("CandlestickFull");
    
    private PriceSeries priceSeries = null;
    
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private double maxPrice = 0;
    private double minPrice = 0;
    private Paint paint = new Paint();
    private int barCount;
    /**
     * The band's bar bounds stay -1 until setRange is called; drawMain reads them on every draw.
     */
    private int endIndex = -1;
    private int startIndex = -1;
    
    public FullCandlestickChart() {
    }
    
    /**
     * Same rescan as in CandlestickChart: maxPrice is the largest getHigh, minPrice the smallest
     * getLow, and a null series leaves barCount 0.
     */
    private void recalculateBounds() {
        // Reset first so that a null series leaves barCount at 0 and drawMain skips the candles
        // and band.
        barCount = 0;
        if (priceSeries != null) {
            barCount = priceSeries.getLastIndex();
            maxPrice = priceSeries.getHigh(0);
            minPrice = priceSeries.getLow(0);
            for (int i = 1; i < barCount; i++) {
                double value = priceSeries.getHigh(i);
                if (maxPrice < value) {
                    maxPrice = value;
                }
                value = priceSeries.getLow(i);
                if (minPrice > value) {
                    minPrice = value;
                }
            }
        }
    }
    
    @Override
    public void calculate(ChartRect mainRect, ChartRect candleRect, IndexWindow window, ValueRange range) {
        // The range covers all bars from 0 to barCount - 1, so the extreme prices touch the top
        // and bottom edges.
        if (priceSeries != null && barCount > 0) {
            int firstIndex = priceSeries.getFirstIndex();
            float width = 0;
            if (priceSeries.getSize() >= 0) {
                width = ((float) mainRect.width - (priceSeries.getSeriesCount() - 1) * priceSeries.getSize()) / barCount;
            } else {
                width = (float)(mainRect.width)/firstIndex;
            }
            
            int start = 0;
            int end = barCount - 1;
            range.max = priceSeries.getHigh(start);
            range.min = priceSeries.getLow(start);
            for (int i = start + 1; i <= end; i++) {
                double v = priceSeries.getHigh(i);
                range.max = Math.max(range.max, v);
                v = priceSeries.getLow(i);
                range.min = Math.min(range.min, v);
            }
        }
    }
    
    public int getEndIndex() {
        return endIndex;
    }
    
    public int getStartIndex() {
        return startIndex;
    }
    
    @Override
    public void applySetting(IndicatorSettings settings) {
        // The settings argument is not read; the call only rebuilds barCount and the extremes from
        // the current series.
        recalculateBounds();
    }
    
    @Override
    public int getCount() {
        return 0;
    }
    
    @Override
    public String getName() {
        return formulaName;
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
    public int getType() {
        // Pixel width of maxPrice formatted to two decimals, plus 8.
        paint.reset();
        paint.setTextSize(textSize);
        String maxPriceStr = priceFormat.format(maxPrice);
        return (int)(paint.measureText(maxPriceStr) + 8);
    }
    
    @Override
    public String formatValue(int index, IndexWindow window) {
        return "";
    }
    
    @Override
    public int getDirection(int index, IndexWindow window) {
        return 0;
    }
    
    @Override
    public void attachSeriesAt(ChartSeries series, int index) {
        // A null series is ignored here, and swapping to a new series does no full rescan.
        if (series instanceof PriceSeries) {
            if (priceSeries != series) {
                priceSeries = (PriceSeries)series;
            }
            // Only bars from barCount up to getLastIndex can widen the extremes. barCount is not
            // changed here, so the same bars are read again until attachSeries or applySetting
            // rescans.
            for (int i = barCount; i < priceSeries.getLastIndex(); i++) {
                // A negative index skips all updates; otherwise its value plays no part.
                if (index >= 0) {
                    double value = priceSeries.getHigh(i);
                    if (maxPrice < value) {
                        maxPrice = value;
                    }
                    value = priceSeries.getLow(i);
                    if (minPrice > value) {
                        minPrice = value;
                    }
                }
            }
        }
    }
    
    @Override
    public void attachSeries(ChartSeries series) {
        if (null == series) {
            priceSeries = null;
            recalculateBounds();
        } else if (series instanceof PriceSeries) {
            priceSeries = (PriceSeries)series;
            recalculateBounds();
        }
    }
    
    @Override
    public void drawMain(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
        paint.reset();
        paint.setColor(0xFF3A3A3A);   // 灰色
        paint.setStyle(Paint.Style.STROKE);
        // The frame is drawn even when there is no series or bars.
        canvas.drawRect(0, 0, mainRect.width - 1, mainRect.height - 1, paint);
        
        if (priceSeries != null && barCount > 0) {
            paint.reset();
            paint.setTextSize(textSize);
            double rangeExt;
            int firstIndex = priceSeries.getFirstIndex();
            float width=0;
            // Per-bar width. If getSize() is non-negative, the gaps of getSize() between
            // getSeriesCount() segments are taken off the width first. Example: width 400, total 100,
            // size 1, barCount 100 gives (400 - 99) / 100 = 3.01.
            if (priceSeries.getSize() >= 0) {
                width = ((float) mainRect.width - (priceSeries.getSeriesCount() - 1) * priceSeries.getSize()) / barCount;
            } else {
                // When getSize() is negative, the width is divided by getFirstIndex instead of by
                // the bar count.
                width = (float)(mainRect.width)/firstIndex;
            }
            
            // Pixels per price unit, taken from the range calculate produced.
            rangeExt = mainRect.height / (range.max - range.min);
            
            for (int i = 0; i <= barCount - 1; i++) {
                // Bars are placed by absolute index from the left edge, since this chart ignores
                // the window's scroll position.
                float left = width * i;
                float right = (i + 1) * width - 1;
                float center = (left + right) / 2;
                
                double openValue = priceSeries.getOpen(i);
                double candleOpen = mainRect.height - (openValue - range.min) * rangeExt;
                double closeValue = priceSeries.getClose(i);
                double candleClose = mainRect.height - (closeValue - range.min) * rangeExt;
                double candleHigh = mainRect.height - (priceSeries.getHigh(i) - range.min) * rangeExt;
                double candleLow = mainRect.height - (priceSeries.getLow(i) - range.min) * rangeExt;
                
                // All four prices are truncated to whole pixels so the wick and body share exact
                // rows.
                int intCandleOpen = (int)candleOpen;
                int intCandleClose = (int)candleClose;
                int intCandleHigh = (int)candleHigh;
                int intCandleLow = (int)candleLow;
                
                // Rising bars are red, falling bars green and unchanged bars white; each draws its
                // wick first, then the body or flat line.
                if (openValue < closeValue) {
                    paint.setColor(Color.RED);
                    canvas.drawLine(center, intCandleHigh, center, intCandleLow, paint);
                    canvas.drawRect(left, intCandleOpen, right, intCandleClose, paint);
                } else if (openValue > closeValue) {
                    paint.setColor(Color.GREEN);
                    canvas.drawLine(center, intCandleHigh, center, intCandleLow, paint);
                    canvas.drawRect(left, intCandleOpen, right, intCandleClose, paint);
                } else {
                    paint.setColor(Color.WHITE);
                    canvas.drawLine(center, intCandleHigh, center, intCandleLow, paint);
                    canvas.drawLine(left, intCandleClose, right, intCandleClose, paint);
                }
            }
            
            // The band spans whole bars. Example: setRange(10, 19) with width 3 gives 30 to 59;
            // with the default -1 bounds it runs from -3 to -1, left of the chart.
            float bandLeft = width * startIndex;
            float bandRight = width * (endIndex + 1) - 1;
            
            paint.reset();
            // The band is drawn after the candles as a filled rectangle, so it paints over them.
            paint.setStyle(Paint.Style.FILL);
            int bandColor = SkinColorMapper.getSkinColor(TextKeys.keyMainIndexYellow);
            paint.setColor(bandColor);
            canvas.drawRect(bandLeft, 0, bandRight, mainRect.height, paint);
        }
    }
    
    public void setRange(int start, int end) {
        // Stored without checks; a range beyond barCount just extends the band past the last
        // candle.
        startIndex = start;
        endIndex = end;
    }
    
    @Override
    public void drawOverlay(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
    }
    
    @Override
    public void setStrokeWidth(int indicatorIndex) {
        
    }
    
}
