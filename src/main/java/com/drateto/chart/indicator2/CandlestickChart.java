/*
 * Draws a candlestick chart for the bars of a PriceSeries that fall in the current IndexWindow.
 * attachSeries and attachSeriesAt store the series and keep barCount and the whole-series high/low
 * extremes. calculate fills the ValueRange from the visible bars and pads it by one text line.
 * drawMain and drawOverlay then map prices to pixels through that range: drawMain draws the frame,
 * dashed grid, candles, high/low labels, last-close line and crosshair, and drawOverlay draws axis
 * labels and price tags. calculate must therefore run before either draw call.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;
import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.ChartUtil;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

import java.text.DecimalFormat;

/**
 * K線圖
 */
public class CandlestickChart extends AbstractIndicator {
    
    /**
     * Loaded once from the shared properties when the class loads, and returned unchanged by
     * getName.
     */
    public static String formulaName = properties.getProperty("FORMULA_NAME_CANDLESTICK");
    
    private PriceSeries priceSeries = null;
    
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Extremes over the whole attached series, not the visible window; getType formats maxPrice to
     * size its text width.
     */
    private double maxPrice = 0;
    private double minPrice = 0;
    private Paint paint = new Paint();
    private int barCount;
    /**
     * Number of dashed horizontal lines inside the frame, also passed to drawAxisLabels;
     * setStrokeWidth overwrites it.
     */
    private int gridCount = 3;
    
    public CandlestickChart() {       
    }
    
    /**
     * Rebuilds barCount, maxPrice and minPrice from the whole series. maxPrice tracks the largest
     * getHigh value and minPrice the smallest getLow value. With a null series barCount becomes 0
     * and both price fields keep their previous values.
     */
    private void recalculateBounds() {
        // Reset first so that a null series leaves barCount at 0, which makes calculate,
        // drawOverlay and drawMain skip all price work.
        barCount = 0;
        if (priceSeries != null) {
            // Bars 0 to barCount - 1 are scanned, and index 0 seeds both extremes before the loop
            // starts at 1.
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
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Height of one text line at textSize, used as the empty margin kept above the highest and
        // below the lowest visible price.
        float labelPadding = fontMetrics.bottom - fontMetrics.top;

        if (priceSeries != null && barCount > 0) {
            int start = Math.max(0, window.startIndex);
            // Last bar that can be visible: the window start plus the bars that fit across the
            // width, plus one for a partly shown bar, clamped to the last bar. Example: width 300,
            // itemWidth 10, startIndex 20 gives min(barCount - 1, 51).
            int end = Math.min(barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);
            range.max = priceSeries.getHigh(start);
            range.min = priceSeries.getLow(start);
            // Runs from start + 1 because the start bar already seeded range.max and range.min.
            for (int i = start + 1; i <= end; i++) {
                double v = priceSeries.getHigh(i);
                range.max = Math.max(range.max, v);
                v = priceSeries.getLow(i);
                range.min = Math.min(range.min, v);
            }
            
            // Widens the range so that labelPadding pixels remain at each edge. Example: max 110,
            // min 100, height 220, padding 10 gives h 200 and w = 10 * 10 / 200 = 0.5, so the
            // range becomes 99.5 to 110.5 and 0.5 price maps to 10 pixels.
            double w = range.max - range.min;
            double h = mainRect.height - 2 * labelPadding;
            w = labelPadding * (w / h);
            range.max += w;
            range.min -= w;
        }
    }
    
    @Override
    public void drawOverlay(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
        if (priceSeries != null) {
            // Axis labels are drawn whenever a series is attached, even with no bars; the price
            // tags below need barCount > 0.
            ChartRenderer.drawAxisLabels(canvas, mainRect, window, range, textSize, gridCount, priceFormat);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);
            
            if (barCount > 0) {
                // 計算最新一筆資料的價格標籤位置
                double rangeExt = mainRect.height / (range.max - range.min);
                double endValue = priceSeries.getClose(barCount - 1);
                String endValueStr = priceFormat.format(endValue);
                // Y of the last bar's close, truncated to a whole pixel.
                int endTop = (int) (mainRect.height - (endValue - range.min) * rangeExt);
                int endTextColor = 0xFF000000;
                int endBackColor = 0xFFB8B8B8;
                
                // 主圖上方與下方邊界外的範圍，標籤需避開
                Rect[] avoidanceRect = new Rect[2];
                // One rectangle just above the top edge and one just below the bottom edge, handed
                // to drawLabelAvoiding.
                avoidanceRect[0] = new Rect(0, -1, mainRect.width, -2);
                avoidanceRect[1] = new Rect(0, mainRect.height + 1, mainRect.width, mainRect.height + 2);
                
                // 最新一筆資料的價格標籤
                ChartUtil.drawLabelAvoiding(canvas, textPaint,
                4,
                endTextColor, endBackColor, endValueStr,
                    2, mainRect.width,
                    0, endTop, null, avoidanceRect);
                
                // 十字線選取資料的價格標籤
                int index = window.selectedIndex;
                // A selectedIndex of -1 means no crosshair, so no selection tag is drawn.
                if (index != -1) {
                    double selectValue = priceSeries.getClose(index);
                    String selectValueStr = priceFormat.format(selectValue);
                    // Same price-to-pixel mapping as endTop, applied to the selected bar's close.
                    int selectTop = (int) (mainRect.height - (selectValue - range.min) * rangeExt);
                    int selectTextColor = 0xFFFFFFFF;
                    int selectBgColor = 0xFFF06400;
                    
                    ChartUtil.drawLabel(canvas, textPaint, 4,
                        selectTextColor, selectBgColor, selectValueStr,
                            2, mainRect.width, 0, selectTop);
                }
            }
        }
    }
    
    @Override
    public void setStrokeWidth(int width) {
        // The argument is stored as gridCount, so it sets the grid line count rather than any
        // stroke.
        gridCount = width;
    }
    
    @Override
    public void applySetting(IndicatorSettings settings) {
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
        // The shared paint is reset because drawMain leaves colour and style on it. The result is
        // the pixel width of maxPrice text plus 8.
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
        // A null series clears the reference and rescans, which leaves barCount 0 and keeps the
        // old price extremes.
        if (null == series) {
            priceSeries = null;
            recalculateBounds();
        } else if (series instanceof PriceSeries) {
            // The full rescan runs only when a different series instance arrives; for the same
            // instance only the bar at index can extend the extremes.
            if (priceSeries != series) {
                priceSeries = (PriceSeries)series;
                recalculateBounds();
            }
            double value = priceSeries.getHigh(index);
            if (maxPrice < value) {
                maxPrice = value;
            }
            value = priceSeries.getLow(index);
            if (minPrice > value) {
                minPrice = value;
            }
            // Refreshed after the index update so new bars appended to the same series become
            // drawable.
            barCount = priceSeries.getLastIndex();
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
        // The grey frame and grid are drawn even when no series or bars exist.
        paint.reset();
        paint.setColor(0xFF3A3A3A);   // 灰色
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, mainRect.width - 1, mainRect.height - 1, paint);
        
        // 繪製虛線
        DashPathEffect dashPath = new DashPathEffect(new float[]{2, 2}, 0);
        paint.setPathEffect(dashPath);
        // Spacing that splits the inner height into gridCount + 1 bands. Example: height 301 and
        // gridCount 3 give 75, so lines fall at 75, 150 and 225.
        float gridY = (mainRect.height - 1) / (float) (gridCount + 1);
        for (int j = 1; j <= gridCount; j++) {
            float y = gridY * j;
            canvas.drawLine(0, y, mainRect.width, y, paint);
        }
        
        if (priceSeries != null && barCount > 0) {
            paint.reset();
            paint.setTextSize(textSize);
            // Seeded with the largest double so that the first visible low always replaces it.
            double min = Double.MAX_VALUE;
            double rangeExt = mainRect.height / (range.max - range.min);
            
            int start = Math.max(0, window.startIndex);
            // Same visible-bar bounds as calculate, so the candles and the range cover the same
            // bars.
            int end = Math.min(barCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);
            
            float lowestXIndex = 0;
            float highestXIndex = 0;
            
            double highest = Double.MIN_VALUE;
            for (int i = start; i <= end; i++) {
            	// 隨著主圖時間區段改變K線的位置
                int itemIndex = i - window.startIndex;  // 相對於主圖時間區段起始位置的索引
                // X is relative to window.startIndex. Example: itemWidth 10 and itemIndex 3 give
                // left 30, right 39 and center 34.5.
                float left = window.itemWidth * itemIndex;
                float right = window.itemWidth * (itemIndex + 1) - 1;
                float center = (left + right) / 2;   // K線中間位置
                
                double openValue = priceSeries.getOpen(i);
                double candleOpen = mainRect.height - (openValue - range.min) * rangeExt;
                double closeValue = priceSeries.getClose(i);
                double candleClose = mainRect.height - (closeValue - range.min) * rangeExt;
                double highValue = priceSeries.getHigh(i);
                double candleHigh = mainRect.height - (highValue - range.min) * rangeExt;
                double lowValue = priceSeries.getLow(i);
                double candleLow = mainRect.height - (lowValue - range.min) * rangeExt;
                
                // Open and close (closeValue) are truncated to whole pixels before the body is drawn.
                candleOpen = (int)candleOpen;
                candleClose = (int)candleClose;
                
                // 判斷漲跌
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                // The wick is drawn first in the text colour so that the body drawn next covers
                // its middle.
                canvas.drawLine(center, (int)candleHigh, center, (int)candleLow, paint);
                // A rising bar is drawn red from the close y up to the open y, a falling bar in
                // the skin green, and an unchanged bar as a horizontal line at the close.
                if (openValue < closeValue) {
                    paint.setColor(Color.RED);
                    canvas.drawRect(left, (float)candleClose, right, (float)candleOpen, paint);
                } else if (openValue > closeValue) {
                    paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                    canvas.drawRect(left, (float)candleOpen, right, (float)candleClose, paint);
                } else {
                    paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
                    canvas.drawLine(left, (int)candleClose, right, (int)candleClose, paint);
                }
                
                // 尋找範圍內的最大值與最小值及其位置
                if (highest < highValue) {
                    highest = highValue;
                    highestXIndex = center;
                }
                if (min > lowValue) {
                    min = lowValue;
                    lowestXIndex = center;
                }
            }
            
            // 最大值與最小值標籤，限制在主圖範圍內
            Rect mainBounds = new Rect(0, 0, mainRect.width, mainRect.height);
            int maxTextColor = Color.RED;
            int minTextColor = SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen);
            // 最大值標籤
            ChartUtil.drawLabelAvoiding(canvas, paint,
                4, maxTextColor, 0, priceFormat.format(highest),
                0, highestXIndex, 1, 0, mainBounds, null);
            // 最小值標籤
            ChartUtil.drawLabelAvoiding(canvas, paint,
                4, minTextColor, 0, priceFormat.format(min),
                0, lowestXIndex, 2, mainRect.height, mainBounds, null);
            
            // 繪製最後一筆資料的水平線
            int endXIndex = (window.itemWidth * 2 * (barCount - 1 - window.startIndex) + window.itemWidth - 1) / 2;
            double endValue = priceSeries.getClose(barCount - 1);
            // Horizontal line across the full width at the last bar's close, independent of which
            // bars are visible.
            int endY = (int)(mainRect.height - (endValue - range.min) * rangeExt);
            paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechNowPriceLine));
            canvas.drawLine(0, endY, mainRect.width, endY, paint);
            
            // 繪製十字線
            int index = window.selectedIndex;
            if (index != -1) {
                // Center x of the selected bar, computed in doubled integer units. Example:
                // itemWidth 10 and offset 5 give (100 + 9) / 2 = 54.
                int selectXIndex = (window.itemWidth * 2 * (index - window.startIndex) + window.itemWidth - 1) / 2;
                double selectValue = priceSeries.getClose(index);
                // The crosshair's horizontal line sits at the selected bar's close, the same y as
                // its price tag in drawOverlay.
                int selectY = (int)(mainRect.height - (selectValue - range.min) * rangeExt);
                
                int color = 0xFFFF4E00;
                paint.setColor(color);
                canvas.drawLine(0, selectY, mainRect.width, selectY, paint);
                canvas.drawLine(selectXIndex, 0, selectXIndex, mainRect.height, paint);
            }
        }
    }

}
