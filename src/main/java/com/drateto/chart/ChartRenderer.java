/*
 * Static painting routines for chart panels: several bar styles, polylines, tick markers, a grid,
 * a cursor line and value-axis labels, all drawn into a Canvas. Each series routine maps data
 * index i to the pixel slot starting at (i - startIndex) * itemWidth of an IndexWindow. Most
 * routines scale a value by the plot height divided by max minus min of a ValueRange. They visit
 * indexes from about startIndex to startIndex + width/itemWidth + 1, capped at the last data
 * index. The line, marker, grid and cursor routines share one static Paint, so colour set by one
 * call persists into the next. Label routines place text through ChartUtil.drawLabelAvoiding.
 */
package com.drateto.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.AppSettings;

import java.text.DecimalFormat;

public abstract class ChartRenderer {
    /**
     * drawGrid resets this paint before and after use. The polyline routines change its stroke
     * width only for the call. drawMarkers and drawCursorLine only set its colour.
     */
    private static Paint sharedLinePaint = new Paint();

    /**
     * Picks entry i of the dark palette when the skin mode equals FeatureFlags.defaultEnabled,
     * otherwise of the light palette; i must be a valid index in both.
     */
    public static int getThemeColor(int i) {
        if(AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            return ChartColors.colorsDark[i];
        }
        else {
            return ChartColors.colorsLight[i];
        }
    }

    /**
     * Draws one bar per visible item rising from the bottom edge, with length proportional to the
     * absolute value truncated to an int; the range minimum is not subtracted. Example: height
     * 100, range 0 to 200 and value 50.7 give value 50 and rate 0.5, so the bar spans y 75 to 100.
     */
    public static void drawVolumeBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[][] data, int column) {
        double plotHeight = height;
        double valueSpan = range.max - range.min;

        Paint paint = new Paint();
        double rate = plotHeight / valueSpan;
        int i = Math.max(0, index.startIndex);
        // The extra item past the width in items lets a partly visible slot at the right edge
        // still be drawn.
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;
            double value = (int)Math.abs(data[i][column]);
            double barTop = plotHeight - value*rate;
            paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
            // The right edge stops one pixel short of the next slot, leaving a one-pixel gap
            // between neighbouring bars.
            canvas.drawRect(itemWidth*drawIndex, (float)barTop, itemWidth*(drawIndex+1)-1,
                    height, paint);
            i++;
        }
    }

    public static void drawSignedBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[][] data, int column) {
        Paint paint = new Paint();
        double maxDiff = Math.max(Math.abs(range.max), Math.abs(range.min));
        int zeropoint = (int)(height/2);
        double rate = (double)zeropoint / maxDiff;

        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;
            int left = itemWidth*drawIndex;
            int right = itemWidth*(drawIndex+1)-1;

            double barTop = (double)(zeropoint-data[i][column] * rate);
            float top = (float)barTop;

            // A large negative value is held one pixel inside the bottom edge.
            if(top >= height){
                top = height-1;
            }

            float bottom = zeropoint;

            // Colour by sign: negative uses the skin's down colour, positive pure red, exactly
            // zero white.
            if(data[i][column]<0){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            }
            else if(data[i][column] > 0) {
                paint.setColor(0xFFFF0000);
            }
            else {
                paint.setColor(0xFFFFFFFF);
            }

            canvas.drawRect(left, top, right, bottom, paint);
            i++;
        }
    }

    /**
     * Draws bars from the bottom edge up to the value's position within the range, coloured by the
     * matching byte of color. -1 gives the down colour, 1 gives red and anything else gives the
     * yellow-orange skin colour. color needs an entry for every visited index. Example: height
     * 100, range 10 to 60 and value 35 give rate 2 and top 50.
     */
    public static void drawColoredBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[] data, byte[] color) {
        Paint paint = new Paint();
        double plotHeight = height;
        double valueSpan = range.max - range.min;
        double rate = plotHeight / valueSpan;
        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;
            double value = data[i];
            float left = itemWidth*drawIndex;
            float right = itemWidth*(drawIndex+1)-1;
            double barTop = plotHeight-(value-range.min) * rate;
            float top = (float)barTop;
            if(color[i] == -1){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            }
            else if (color[i] == 1){
                paint.setColor(0xFFFF0000);
            }
            else {
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
            }
            canvas.drawRect(left, top, right, height, paint);
            i++;
        }
    }

    /**
     * Draws value-axis labels right-aligned to bounds.width: max at the top, min at the bottom and
     * count evenly spaced middle labels, skipping any that would overlap one already drawn.
     * Formatted text of 7 or more characters loses its last six and gains M; text of 4 to 6
     * characters loses three and gains K. For example 1234567 becomes 1M and 12345 becomes 12K.
     */
    public static void drawAxisLabelsBounded(
            Canvas canvas, ChartRect bounds, IndexWindow index, ValueRange range, int fontSize,
            int count, DecimalFormat format) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);

        double maxDiff = range.max - range.min;
        double minDiff = maxDiff/(count+1);
        // Example: bounds.height 200 and count 3 give spacing 50, so the middle labels are centred
        // at y 50, 100 and 150 and show max minus one, two and three quarters of the span.
        float height = (float)bounds.height / (float)(count+1);
        Rect[] avoidRects = new Rect[]{null, null};

        String label;
        double value = range.max;
        label = format.format(value);
        if(label.length()>=7){
            label = label.substring(0, label.length()-6)+"M";
        }
        else if(label.length()>=4){
            label = label.substring(0, label.length()-3)+"K";
        }
        // This is drawn against an empty avoid list, so it never returns null and avoidRects[0] is
        // non-null in the loop below.
        avoidRects[0] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
        canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
        bounds.width, 1, (float)0, null, new Rect[]{});

        value = range.min;
        label = format.format(value);
        if(label.length()>=7){
            label = label.substring(0, label.length()-6)+"M";
        }
        else if(label.length()>=4){
            label = label.substring(0, label.length()-3)+"K";
        }

        // valign 2 puts the label's bottom at bounds.height. If it overlaps the top label, nothing
        // is drawn and avoidRects[1] stays null.
        avoidRects[1] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
                bounds.width, 2, (float) bounds.height, null, avoidRects);

        // Middle labels go from the top down, so a label that collides with the top label or an
        // earlier middle label is dropped rather than an earlier one.
        for(int option=1;option<=count;option++){
            Rect rect = null;
            value = range.max-option*minDiff;
            label = format.format(value);
            if(label.length()>=7){
                label = label.substring(0, label.length()-6)+"M";
            }
            else if(label.length()>=4){
                label = label.substring(0, label.length()-3)+"K";
            }

            rect = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                    canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
                    bounds.width, 0, (float)height*option, null, avoidRects);

            // Grows avoidRects[0] into the union of the top label and every drawn middle label, so
            // each later label also avoids the earlier ones.
            if(rect != null){
                if (avoidRects[0].left > rect.left){
                    avoidRects[0].left = rect.left;
                }

                if (avoidRects[0].right < rect.right){
                    avoidRects[0].right = rect.right;
                }

                if (avoidRects[0].top > rect.top){
                    avoidRects[0].top = rect.top;
                }

                if (avoidRects[0].bottom < rect.bottom){
                    avoidRects[0].bottom = rect.bottom;
                }
            }
        }
    }

    /**
     * Joins the centres of consecutive points with a 2-pixel line in lineColor, mapping max to y 0
     * and min to y height-1. It starts one item before startIndex so the first segment enters from
     * the left edge. A segment ending at index i is drawn only when i is at least from, so points
     * before from only serve as a start.
     */
    public static void drawPolyline(
            Canvas canvas, int lineColor, int width, int height, IndexWindow index,
            ValueRange priceRange, double[] data, int from) {
        double plotHeight = height-1;
        double valueSpan = priceRange.max - priceRange.min;
        double rate = plotHeight / valueSpan;
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        // (0, 0) marks that there is no previous point yet, so nothing is drawn toward the first
        // point.
        float lastX = 0;
        float lastY = 0;
        // The stroke width is saved and restored after the loop so other users of the shared paint
        // keep theirs.
        float lineWidth = sharedLinePaint.getStrokeWidth();
        sharedLinePaint.setStrokeWidth(2);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;

            // Slot centre: itemWidth 6 and slot 2 give (12 + 17) / 2 = 14.5.
            float x = (((float)(itemWidth*drawIndex)) + (itemWidth*(drawIndex+1)-1))/2;
            float y = (float)((priceRange.max-data[i]) * rate);

            if(i >= from && (lastX != 0 || lastY != 0)){
                canvas.drawLine(lastX, lastY, x, y, sharedLinePaint);
            }
            lastX = x;
            lastY = y;
            i++;
        }
        sharedLinePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Same as drawPolyline, but on the given column of data and with no from cutoff.
     */
    public static void drawPolylineSeries(
            Canvas canvas, int lineColor, int width, int height, IndexWindow index,
            ValueRange priceRange, double[][] data, int column) {
        double plotHeight = height-1;
        double valueSpan = priceRange.max - priceRange.min;
        double rate = plotHeight / valueSpan;
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        float lastX = 0;
        float lastY = 0;
        float lineWidth = sharedLinePaint.getStrokeWidth();
        sharedLinePaint.setStrokeWidth(2);

        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;

            float x = (((float)(itemWidth*drawIndex)) + (itemWidth*(drawIndex+1)-1))/2;
            // Reads the given column of each row, so every visited row needs at least column + 1
            // entries.
            float y = (float)((priceRange.max-data[i][column]) * rate);

            if(i >= 0 && (lastX != 0 || lastY != 0)){
                canvas.drawLine(lastX, lastY, x, y, sharedLinePaint);
            }
            lastX = x;
            lastY = y;
            i++;
        }
        sharedLinePaint.setStrokeWidth(lineWidth);
    }

    /**
     * Draws bars up from the bottom edge with length proportional to the absolute value, scaled so
     * the larger of |max| and |min| fills the height. Bars are coloured by sign, with zero in the
     * yellow-orange skin colour. Example: height 100 and range -50 to 20 give rate 2, so -30 draws
     * from y 40 to 100 in the down colour.
     */
    public static void drawAbsBars(
            Canvas canvas, int width, int height, IndexWindow index,
            ValueRange range, double[][] data, int column) {
        Paint paint = new Paint();
        double maxDiff = Math.max(Math.abs(range.max), Math.abs(range.min));
        int zeropoint = (int)(height);
        double rate = (double)zeropoint / maxDiff;

        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;
            int left = itemWidth*drawIndex;
            int right = itemWidth*(drawIndex+1)-1;

            double barTop = (double)(zeropoint-Math.abs(data[i][column]) * rate);
            float top = (float)barTop;

            float bottom = zeropoint;

            if(data[i][column]<0){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            }
            else if(data[i][column] > 0) {
                paint.setColor(0xFFFF0000);
            }
            else {
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
            }

            canvas.drawRect(left, top, right, bottom, paint);
            i++;
        }
    }

    /** data: < base 在基準線下方, > base 在基準線上方
     */
    public static void drawDeviationBars(
            Canvas canvas, int width, int height, IndexWindow index,
            ValueRange priceRange, double[] data, double base, int from) {
        Paint paint = new Paint();
        double plotHeight = height;
        double valueSpan = priceRange.max - priceRange.min;
        double rate = plotHeight / valueSpan;
        // Starts one item before from when that is right of startIndex, so earlier items get no
        // bars.
        int i = Math.max(from-1, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        // Pixel row of base; each bar spans this line and the value's row. Example: height 100,
        // range 0 to 100 and base 50 give baseline 50, and value 30 gives a bar from y 50 to 70.
        float baseline = (float)(plotHeight - (base-priceRange.min) * rate);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;
            double value = data[i];
            float left = itemWidth*drawIndex;
            float right = itemWidth*(drawIndex+1)-1;
            double barTop = plotHeight-(value-priceRange.min) * rate;
            float top = (float)barTop;
            // Keeps the value end at least one pixel inside the top and bottom edges.
            if(top <= 0) {
                top = 1;
            }
            if(top >= height) {
                top = height-1;
            }

            float bottom = baseline;
            if(base > data[i]){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
                // Below base the value row lies under the baseline, so the arguments are swapped
                // to keep top above bottom.
                canvas.drawRect(left, bottom, right, top, paint);
            }
            else {
                if(base < data[i]){
                    paint.setColor(0xFFFF0000);
                }
                else {
                    paint.setColor(0xFFFFFFFF);
                }
                canvas.drawRect(left, top, right, bottom, paint);
            }
            i++;
        }
    }

    /**
     * 繪製每個資料點的水平短線 marker
     */
    public static void drawMarkers(
            Canvas canvas, int width, int height, IndexWindow index,
            ValueRange priceRange, double[] data) {
        // Uses the first theme colour and whatever stroke width the shared paint already has.
        int lineColor = getThemeColor(0);
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        double plotHeight = height;
        double valueSpan = priceRange.max - priceRange.min;
        double rate = plotHeight / valueSpan;
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int itemWidth = index.itemWidth;

            // Integer division puts the tick over the middle half of the slot; itemWidth 10 and
            // slot 1 give x 12 to 17.
            float left = itemWidth * drawIndex + itemWidth / 4;
            float right = drawIndex * itemWidth + itemWidth * 3 / 4;

            double markerY = plotHeight-(data[i]-priceRange.min) * rate;
            float top = (float)markerY;
            float bottom = (float)markerY;
            canvas.drawLine(left, top, right, bottom, sharedLinePaint);
            i++;
        }
    }

    /**
     * 畫 value axis labels
     */
    public static void drawAxisLabels(
            Canvas canvas, ChartRect bounds, IndexWindow index,
            ValueRange range, int fontSize, int count, DecimalFormat format) {
        // Same layout and overlap handling as drawAxisLabelsBounded, but the formatted text is
        // drawn without K or M shortening.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);

        double maxDiff = range.max - range.min;
        double minDiff = maxDiff/(count+1);
        float height = (float)bounds.height / (float)(count+1);
        Rect[] avoidRects = new Rect[]{null, null};

        String label;
        double value = range.max;
        label = format.format(value);
        avoidRects[0] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
                bounds.width, 1, (float)0, null, new Rect[]{});

        value = range.min;
        label = format.format(value);
        avoidRects[1] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
                bounds.width, 2, (float) bounds.height, null, avoidRects);

        for(int option=1;option<=count;option++){
            Rect rect = null;
            value = range.max-option*minDiff;
            label = format.format(value);

            rect = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                    canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, label, 2,
                    bounds.width, 0, (float)height*option, null, avoidRects);

            // avoidRects[0] grows to cover each drawn middle label, so later labels avoid it too.
            if(rect != null){
                if (avoidRects[0].left > rect.left){
                    avoidRects[0].left = rect.left;
                }

                if (avoidRects[0].right < rect.right){
                    avoidRects[0].right = rect.right;
                }

                if (avoidRects[0].top > rect.top){
                    avoidRects[0].top = rect.top;
                }

                if (avoidRects[0].bottom < rect.bottom){
                    avoidRects[0].bottom = rect.bottom;
                }
            }
        }
    }

    /**
     * 繪製表格線
     *
     * @param lineCount 水平格線的數量
     */
    public static void drawGrid(Canvas canvas, ChartRect bounds, int lineCount) {
        // Reset first so colour, stroke or effects left by earlier users of the shared paint do
        // not carry in.
        sharedLinePaint.reset();
        sharedLinePaint.setColor(0xFF3a3a3a);
        sharedLinePaint.setStyle(Paint.Style.STROKE);
        // The outline is solid because the dash effect is only set after it.
        canvas.drawRect(0, 0, bounds.width-1, bounds.height-1, sharedLinePaint);
        sharedLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2},0f));

        // Example: bounds.height 101 and lineCount 4 give lines at y 20, 40, 60 and 80.
        float dist = (float)(bounds.height-1)/(lineCount+1);
        int i=1;
        while(i <= lineCount){
            float y = dist*i;
            canvas.drawLine(0, y, bounds.width, y, sharedLinePaint);
            i++;
        }
        // Reset again so the dash effect does not leak into later line drawing with the shared
        // paint.
        sharedLinePaint.reset();
    }

    /**
     * 繪製 CursorLine (選取線)
     */
    public static void drawCursorLine(Canvas canvas, ChartRect bounds, IndexWindow index) {
        int cursorIndex = index.selectedIndex;
        // -1 means no selection, as in IndexWindow.hasSelection.
        if(cursorIndex != -1){
            int slot = cursorIndex-index.startIndex;
            int itemWidth = index.itemWidth;
            // Integer arithmetic gives the slot centre rounded down: itemWidth 6 and slot 2 give
            // (24 + 5) / 2 = 14.
            float left = (itemWidth*2*slot+itemWidth-1)/2;
            float lineX = left;
            float lineTop = 0;
            float lineBottom = bounds.height;

            // Only the colour is set, so the line uses the shared paint's current stroke width.
            sharedLinePaint.setColor(0xFFF06400);
            canvas.drawLine(lineX, lineTop, lineX, lineBottom, sharedLinePaint);
        }
    }
}
