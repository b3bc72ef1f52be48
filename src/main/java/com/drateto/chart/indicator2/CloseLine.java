/*
 * Draws the close values of an attached PriceSeries as a line chart. attachSeries and
 * attachSeriesAt store the series and keep valueCount plus all-bar maxValue/minValue. calculate
 * fits the shared ValueRange to the visible bars. drawMain draws the frame, the dashed grid, the
 * coloured segments, min/max labels for the window, a line at the last close and the selection
 * crosshair. drawOverlay adds axis labels and value tags. Both draw methods turn values into y
 * with range.min and range.max, so they rely on the range that calculate leaves for the same
 * window.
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
 * Line chart of one value per bar, read with priceSeries.getClose. It adds min/max labels, a line
 * at the last value and a crosshair on the selected bar.
 */
public class CloseLine extends AbstractIndicator {
    public static String indicatorName = properties.getProperty("FORMULA_NAME_CLOSE_LINE");

    /**
     * Null until a series is attached; every draw and calculate path checks it first.
     */
    private PriceSeries priceSeries = null;

    /**
     * Taken from getLastIndex and used as the number of readable bars: scans stop before it and
     * the latest close is read at valueCount - 1.
     */
    private int valueCount;

    private DecimalFormat formatter = new DecimalFormat("0.00");

    /**
     * Extremes over bars 0..valueCount-1, kept by recalculateRange and widened by attachSeriesAt;
     * getType reads only maxValue, to size the axis label.
     */
    private double maxValue = 0;
    private double minValue = 0;
    private Paint paint = new Paint();
    /**
     * Number of dashed horizontal lines in drawMain, also passed to drawAxisLabels; setStrokeWidth
     * replaces it.
     */
    private int gridLines = 3;

    /**
     * Full rescan seeded with bar 0. With no series, valueCount drops to 0 and maxValue/minValue
     * keep their old values.
     */
    private void recalculateRange() {
        valueCount = 0;
        if (priceSeries != null) {
            valueCount = priceSeries.getLastIndex();
            maxValue = priceSeries.getClose(0);
            minValue = priceSeries.getClose(0);
            for (int j = 1; j < valueCount; j++) {
                double value = priceSeries.getClose(j);
                if (maxValue < value) {
                    maxValue = value;
                }

                if (minValue > value) {
                    minValue = value;
                }
            }
        }
    }

    /**
     * Fits range to the closes of the visible bars, then pads it so a line of text fits above the
     * highest and below the lowest point.
     */
    @Override
    public void calculate(ChartRect clientRect, ChartRect clipRect, IndexWindow window, ValueRange range) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();

        // Height of one text line at textSize, used as the padding in pixels.
        float titleHeight = metrics.bottom - metrics.top;

        if (priceSeries != null && valueCount > 0) {
            // Clamped so a window starting before bar 0 still reads from bar 0.
            int startIndex = Math.max(0, window.startIndex);
            // Covers the bars that fit in clientRect.width plus one, capped at the last loaded
            // value. Example: startIndex 10, right 300, itemWidth 6 gives 10 + 50 + 1 = 61.
            int endIndex = Math.min(valueCount - 1, (window.startIndex + clientRect.width / window.itemWidth) + 1);

            // Both ends start at the first visible close, so a one-bar window gives max == min.
            range.max = priceSeries.getClose(startIndex);
            range.min = priceSeries.getClose(startIndex);
            for (int i = startIndex + 1; i <= endIndex; i++) {
                range.max = Math.max(range.max, priceSeries.getClose(i));
                range.min = Math.min(range.min, priceSeries.getClose(i));
            }

            // widen the range by one text line at top and bottom
            double max = range.max;
            double min = range.min;
            // Converts titleHeight pixels into value units over the height left after both pads.
            // Example: titleHeight 20, max - min 100, height 240 gives 20 * 100 / 200 = 10, so the
            // range becomes min - 10 to max + 10.
            double labelHeight = titleHeight * ((max - min) / (clientRect.height - titleHeight * 2));

            range.max = max + labelHeight;
            range.min = min - labelHeight;
        }
    }

    /**
     * Draws the axis labels and, at the right edge, a tag with the latest close and, when a bar is
     * selected, a tag with its close.
     */
    @Override
    public void drawOverlay(Canvas canvas, ChartRect clientRect, IndexWindow window, ValueRange range) {
        if (priceSeries != null) {
            ChartRenderer.drawAxisLabels(canvas, clientRect, window, range, textSize, gridLines, formatter);

            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(textSize);

            if (valueCount > 0) {
                double valueSpan = range.max - range.min;
                // Pixels per value unit; y is measured up from clientRect.height.
                double scale = clientRect.height / valueSpan;

                if (priceSeries != null) {
                    double close = priceSeries.getClose(valueCount - 1);
                    String text = formatter.format(close);
                    // Example: height 200, range 90 to 110 gives scale 10; close 100 lands at 200
                    // - 10 * 10 = 100.
                    int y = (int) (clientRect.height - (close - range.min) * scale);
                    Rect[] rects = new Rect[2];
                    // Two one-pixel bands lying just outside the top and bottom edges, passed as
                    // the last argument of drawLabelAvoiding for the latest-close tag.
                    rects[0] = new Rect(0, -1, clientRect.width, -2);
                    rects[1] = new Rect(0, clientRect.height + 1, clientRect.width, clientRect.height + 2);
                    ChartUtil.drawLabelAvoiding(canvas, textPaint, 4, Color.BLACK, 0xffb8b8b8, text, 2, clientRect.width, 0, y, null, rects);

                    int selectedIndex = window.selectedIndex;
                    // -1 means no selection; then only the grey latest-close tag is drawn.
                    if (selectedIndex != -1) {
                        close = priceSeries.getClose(selectedIndex);
                        text = formatter.format(close);
                        y = (int) (clientRect.height - (close - range.min) * scale);
                        ChartUtil.drawLabel(canvas, textPaint, 4, Color.WHITE, 0xFFF06400, text, 2, clientRect.width, 0, y);
                    }
                }
            }
        }
    }

    /**
     * The value is stored as gridLines, the number of dashed grid lines, not as a stroke width.
     */
    @Override
    public void setStrokeWidth(int w) {
        gridLines = w;
    }

    /**
     * This line has no settings object; createSetting also returns null.
     */
    @Override
    public IndicatorSettings getSetting() {
        return null;
    }

    @Override
    public IndicatorSettings createSetting() {
        return null;
    }

    @Override
    public String getName() {
        return indicatorName;
    }

    /**
     * Returns 0, so no value series are reported through formatValue or getDirection.
     */
    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Returns a pixel width: maxValue formatted with two decimals, measured at textSize, plus 8.
     * Example: a label measuring 40 px gives 48.
     */
    @Override
    public int getType() {
        paint.reset();
        paint.setTextSize(textSize);

        String label = formatter.format(maxValue);
        int maxWidth = (int) (paint.measureText(label) + 8.0F);

        return maxWidth;
    }

    @Override
    public int getDirection(int series, IndexWindow window) {
        return 0;
    }

    @Override
    public String formatValue(int series, IndexWindow window) {
        return "";
    }

    /**
     * Null clears the series and sets valueCount to 0. A different PriceSeries triggers a full
     * rescan; the same instance only folds the close at index into maxValue/minValue. Other series
     * types are ignored.
     */
    @Override
    public void attachSeriesAt(ChartSeries source, int index) {
        if (source == null) {
            priceSeries = null;
            recalculateRange();
        } else if (source instanceof PriceSeries) {
            if (priceSeries != source) {
                priceSeries = (PriceSeries) source;
                recalculateRange();
            }

            // index must be a valid bar of the series.
            double value = priceSeries.getClose(index);

            if (maxValue < value) {
                maxValue = value;
            }

            if (minValue > value) {
                minValue = value;
            }

            // Refreshed after folding in the new bar, so it also covers bars appended to the same
            // series.
            valueCount = priceSeries.getLastIndex();
        }
    }

    /**
     * Unlike attachSeriesAt, this always rescans, even when the same series is passed again.
     */
    @Override
    public void attachSeries(ChartSeries source) {
        if (source == null) {
            priceSeries = null;
            recalculateRange();
        } else if (source instanceof PriceSeries) {
            priceSeries = (PriceSeries) source;
            recalculateRange();
        }
    }

    @Override
    public void drawMain(Canvas canvas, ChartRect clientRect, IndexWindow window, ValueRange range) {
        paint.reset();
        paint.setColor(0xFF3A3A3A);
        paint.setStyle(Paint.Style.STROKE);
        // Inset by one pixel so the right and bottom edges of the stroke stay inside the client
        // area.
        canvas.drawRect(0, 0, clientRect.width - 1, clientRect.height - 1, paint);

        // Dashes of 2 px drawn and 2 px skipped, applied only to the grid lines that follow.
        paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

        // Float division. Example: bottom 201 with 3 lines gives inc 50,
        // so lines are at y 50, 100 and 150.
        float inc = (clientRect.height - 1) / (float) (gridLines + 1);
        for (int i = 1; i <= gridLines; i++) {
            float y = inc * i;
            canvas.drawLine(0, y, clientRect.width, y, paint);
        }

        if (priceSeries != null && valueCount > 0) {
            paint.reset();
            paint.setTextSize(textSize);
            paint.setStrokeWidth(2);

            double scale = clientRect.height / (range.max - range.min);

            float lastX = 0;
            float lastY = 0;

            // Starts one bar left of the window so the first visible segment enters from the left
            // edge.
            int startIndex = Math.max(0, window.startIndex - 1);
            int endIndex = Math.min(valueCount - 1, (window.startIndex + clientRect.width / window.itemWidth) + 1);

            for (int i = startIndex; i <= endIndex; i++) {
                // Midpoint of the bar's left edge and its right pixel. Example: itemWidth 6, two
                // bars into the window gives (12 + 17) / 2 = 14.5.
                float x = ((float) ((i - window.startIndex) * window.itemWidth) + (window.itemWidth * (i - window.startIndex + 1) - 1)) / 2.0F;
                float y = (float) (clientRect.height - ((priceSeries.getClose(i) - range.min) * scale));

                // segment colour follows the direction of the move
                if (i > 0 && (lastX != 0 || lastY != 0)) {
                    // Smaller y is a higher value: a rising segment is red, a falling one uses the
                    // green skin colour and a flat one the neutral text colour.
                    if (lastY > y)
                        paint.setColor(Color.RED);
                    else if (lastY < y)
                        paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                    else
                        paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

                    canvas.drawLine(lastX, lastY, x, y, paint);
                }

                lastX = x;
                lastY = y;
            }

            double max = Double.MIN_VALUE;
            // Starts at the largest double so the first visible close replaces it.
            double min = Double.MAX_VALUE;
            int maxX = 0, minX = 0;

            startIndex = Math.max(0, window.startIndex);
            endIndex = Math.min(valueCount - 1, (window.startIndex + clientRect.width / window.itemWidth) + 1);

            for (int i = startIndex; i <= endIndex; i++) {
                // Integer form of the bar centre. Example: itemWidth 6, two bars into the window
                // gives 12 + 2 = 14.
                int x = (i - window.startIndex) * window.itemWidth + (window.itemWidth - 1) / 2;
                double value = priceSeries.getClose(i);

                // Strict comparisons keep the first bar when several share the extreme value.
                if (max < value) {
                    max = value;
                    maxX = x;
                }

                if (min > value) {
                    min = value;
                    minX = x;
                }
            }

            Rect bound = new Rect(0, 0, clientRect.width, clientRect.height);
            // The max label is anchored at the top edge and the min label at the bottom, both kept
            // within the client rectangle.
            ChartUtil.drawLabelAvoiding(canvas, paint, 4, Color.RED, Color.TRANSPARENT, formatter.format(max), 0, maxX, 1, 0, bound, null);
            ChartUtil.drawLabelAvoiding(canvas, paint, 4, SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen), Color.TRANSPARENT, formatter.format(min), 0, minX, 2, clientRect.height, bound, null);

            scale = clientRect.height / (range.max - range.min);
            int closeX = (window.itemWidth * 2 * (valueCount - 1 - window.startIndex) + window.itemWidth - 1) / 2;
            double closeValue = priceSeries.getClose(valueCount - 1);
            // Same value-to-pixel mapping as the polyline, so the horizontal line passes through
            // the last point.
            int closeY = (int) (clientRect.height - ((closeValue - range.min) * scale));

            paint.reset();
            paint.setTextSize(textSize);
            paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechNowPriceLine));
            canvas.drawLine(0, closeY, clientRect.width, closeY, paint);

            int selectedIndex = window.selectedIndex;
            // The crosshair uses the same centre formula as closeX, through the selected bar's
            // close.
            if (selectedIndex != -1) {
                scale = clientRect.height / (range.max - range.min);
                int selectedX = (window.itemWidth * 2 * (selectedIndex - window.startIndex) + window.itemWidth - 1) / 2;
                double selectedValue = priceSeries.getClose(selectedIndex);
                int selectedY = (int) (clientRect.height - ((selectedValue - range.min) * scale));

                paint.setColor(0xFFFF4E00);
                canvas.drawLine(0, selectedY, clientRect.width, selectedY, paint);
                canvas.drawLine(selectedX, 0, selectedX, clientRect.height, paint);
            }
        }
    }

    /**
     * Ignores settings; it only rescans the attached series.
     */
    @Override
    public void applySetting(IndicatorSettings settings) {
        recalculateRange();
    }
}
