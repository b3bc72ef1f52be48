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

/**
 * Static drawing helpers. Item i occupies pixels itemWidth*(i-startIndex) to
 * itemWidth*(i-startIndex+1)-1, which leaves a one-pixel gap before the next item. Every method
 * divides by itemWidth, so it must be positive.
 */
public abstract class ChartRenderer {
    /**
     * Shared by the line, marker, grid and cursor methods. Color and style set by one call carry
     * into the next. drawGrid resets it fully, but the polyline methods restore only the stroke
     * width.
     */
    private static Paint sharedLinePaint = new Paint();

    public static int getThemeColor(int i) {
        // The dark palette is used only when the skin mode equals FeatureFlags.defaultEnabled. i
        // must be a valid index into whichever array is picked.
        if(AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            int[] arrayOfInt = ChartColors.colorsDark;
            return arrayOfInt[i];
        }
        else {
            int[] arrayOfInt = ChartColors.colorsLight;
            return arrayOfInt[i];
        }
    }

    /**
     * Bars rise from the bottom edge to a height of |value| times height/(max-min), and min is not
     * subtracted. Example: height 100, range 0..500 and value 250 give rate 0.2 and top 50.
     */
    public static void drawVolumeBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[][] data, int index_of_data) {
        double max_height = height;
        double price_height = range.max - range.min;

        Paint paint = new Paint();
        // When max equals min this gives an infinite rate, not an exception.
        double rate = (double)max_height / price_height;
        int i = Math.max(0, index.startIndex);
        // One item past the last fully visible slot is drawn, so a partial slot at the right edge
        // is filled. Example: width 300, itemWidth 10 and startIndex 20 give end 51, clamped to
        // data.length-1.
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;
            // The cast drops the fractional part before scaling.
            double max_height2 = (int)Math.abs(data[i][index_of_data]);
            double ddd = max_height - max_height2*rate;
            paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTechTextYellowOrange));
            canvas.drawRect(item_width*drawIndex, (float)ddd, item_width*(drawIndex+1)-1,
                    height, paint);
            i++;
        }
    }

    /**
     * Zero sits at mid-height, and the larger of |max| and |min| maps to half the height, so
     * positive values rise and negative ones hang below. Example: height 100 and range -50..200
     * give rate 0.25; value -40 gives top 60, with the zero line at 50.
     */
    public static void drawSignedBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[][] data, int index_of_data) {
        Paint paint = new Paint();
        double maxDiff = Math.max(Math.abs(range.max), Math.abs(range.min));
        int zeropoint = (int)(height/2);
        double rate = (double)zeropoint / maxDiff;

        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;
            int left = item_width*drawIndex;
            int right = item_width*(drawIndex+1)-1;

            double ddd = (double)(zeropoint-data[i][index_of_data] * rate);
            float top = (float)ddd;

            // Only the lower side is clamped, which keeps a negative bar inside the last pixel
            // row.
            if(top >= height){
                top = height-1;
            }

            float bottom = zeropoint;

            // A negative value uses the down color, a positive one fixed red, and exactly zero
            // white.
            if(data[i][index_of_data]<0){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            }
            else if(data[i][index_of_data] > 0) {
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
     * Bars rise from the bottom, measured from range.min. color[i] picks the fill: -1 gives the
     * down color, 1 gives red, and anything else gives yellow-orange. color must cover every index
     * drawn from data.
     */
    public static void drawColoredBars
            (Canvas canvas, int width, int height, IndexWindow index,
             ValueRange range, double[] data, byte[] color) {
        Paint paint = new Paint();
        double max_height = height;
        double price_height = range.max - range.min;
        double rate = (double)max_height / price_height;
        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;
            double max_height2 = data[i];
            float left = item_width*drawIndex;
            float right = item_width*(drawIndex+1)-1;
            // Example: height 100, range 10..60 and value 35 give rate 2 and top 50.
            double ddd = max_height-(max_height2-range.min) * rate;
            float top = (float)ddd;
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
     * Draws right-aligned value labels: max at the top edge, min at the bottom edge, then count
     * evenly spaced values between them. Each middle label is skipped if it overlaps a label
     * already drawn. Example: range 0..100, count 3 and bounds.height 200 give 75, 50 and 25,
     * centered at y 50, 100 and 150.
     */
    public static void drawAxisLabelsBounded(
            Canvas canvas, ChartRect bounds, IndexWindow index, ValueRange range, int fontSize,
            int count, DecimalFormat format) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);

        double maxDiff = range.max - range.min;
        double minDiff = maxDiff/(count+1);
        float height = (float)bounds.height / (float)(count+1);
        Rect[] avoid_rect = new Rect[]{null, null};

        String price_str;
        double price_this = range.max;
        price_str = format.format(price_this);
        // Abbreviation goes by the character count of the formatted string, separators and
        // decimals included: "1234567" becomes "1M" and "12345" becomes "12K".
        if(price_str.length()>=7){
            price_str = price_str.substring(0, price_str.length()-6)+"M";
        }
        else if(price_str.length()>=4){
            price_str = price_str.substring(0, price_str.length()-3)+"K";
        }
        // This is drawn against an empty avoid list, so it never returns null and avoid_rect[0] is
        // non-null in the loop below.
        avoid_rect[0] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
        canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
        bounds.width, 1, (float)0, null, new Rect[]{});

        price_this = range.min;
        price_str = format.format(price_this);
        if(price_str.length()>=7){
            price_str = price_str.substring(0, price_str.length()-6)+"M";
        }
        else if(price_str.length()>=4){
            price_str = price_str.substring(0, price_str.length()-3)+"K";
        }

        // valign 2 puts the label's bottom at bounds.height. If it overlaps the top label, nothing
        // is drawn and avoid_rect[1] stays null.
        avoid_rect[1] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
                bounds.width, 2, (float) bounds.height, null, avoid_rect);

        for(int option=1;option<=count;option++){
            Rect rect = null;
            price_this = range.max-option*minDiff;
            price_str = format.format(price_this);
            if(price_str.length()>=7){
                price_str = price_str.substring(0, price_str.length()-6)+"M";
            }
            else if(price_str.length()>=4){
                price_str = price_str.substring(0, price_str.length()-3)+"K";
            }

            rect = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                    canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
                    bounds.width, 0, (float)height*option, null, avoid_rect);

            // Grows avoid_rect[0] into the union of the top label and every drawn middle label, so
            // each later label also avoids the earlier ones.
            if(rect != null){
                if (avoid_rect[0].left > rect.left){
                    avoid_rect[0].left = rect.left;
                }

                if (avoid_rect[0].right < rect.right){
                    avoid_rect[0].right = rect.right;
                }

                if (avoid_rect[0].top > rect.top){
                    avoid_rect[0].top = rect.top;
                }

                if (avoid_rect[0].bottom < rect.bottom){
                    avoid_rect[0].bottom = rect.bottom;
                }
            }
        }
    }

    /**
     * Joins item centers, starting one item left of startIndex so the segment entering from
     * off-screen is drawn. rate uses height-1, which maps max to y 0 and min to y height-1. Only
     * segments ending at index from or later are drawn.
     */
    public static void drawPolyline(
            Canvas canvas, int lineColor, int width, int height, IndexWindow index,
            ValueRange priceRange, double[] data, int from) {
        double max_height = height-1;
        double price_height = priceRange.max - priceRange.min;
        double rate = (double)max_height / price_height;
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        float lastX = 0;
        float lastY = 0;
        float lineWidth = sharedLinePaint.getStrokeWidth();
        // This is restored at the end, but the color set above stays on the shared paint.
        sharedLinePaint.setStrokeWidth(2);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;

            // Center of the slot, in float. Example: itemWidth 10 and drawIndex 2 give (20+29)/2 =
            // 24.5.
            float x = (((float)(item_width*drawIndex)) + (item_width*(drawIndex+1)-1))/2;
            float y = (float)((priceRange.max-data[i]) * rate);

            // (0,0) stands for "no previous point", so the first point only starts the line. A
            // real point at exactly (0,0) would also start a new line.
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
     * Same as drawPolyline, but on column index_of_data and with no from cutoff.
     */
    public static void drawPolylineSeries(
            Canvas canvas, int lineColor, int width, int height, IndexWindow index,
            ValueRange priceRange, double[][] data, int index_of_data) {
        double max_height = height-1;
        double price_height = priceRange.max - priceRange.min;
        double rate = (double)max_height / price_height;
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        float lastX = 0;
        float lastY = 0;
        float lineWidth = sharedLinePaint.getStrokeWidth();
        sharedLinePaint.setStrokeWidth(2);

        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;

            float x = (((float)(item_width*drawIndex)) + (item_width*(drawIndex+1)-1))/2;
            float y = (float)((priceRange.max-data[i][index_of_data]) * rate);

            // i is never negative here, so every point after the first is joined.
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
     * Bars rise from the bottom, and the larger of |max| and |min| fills the full height; the sign
     * only picks the color. Example: height 80, range -20..40 and value -10 give rate 2 and top
     * 60.
     */
    public static void drawAbsBars(
            Canvas canvas, int width, int height, IndexWindow index,
            ValueRange range, double[][] data, int index_of_data) {
        Paint paint = new Paint();
        double maxDiff = Math.max(Math.abs(range.max), Math.abs(range.min));
        int zeropoint = (int)(height);
        double rate = (double)zeropoint / maxDiff;

        int i = Math.max(0, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;
            int left = item_width*drawIndex;
            int right = item_width*(drawIndex+1)-1;

            double ddd = (double)(zeropoint-Math.abs(data[i][index_of_data]) * rate);
            float top = (float)ddd;

            float bottom = zeropoint;

            if(data[i][index_of_data]<0){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
            }
            else if(data[i][index_of_data] > 0) {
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
        double max_height = height;
        double price_height = priceRange.max - priceRange.min;
        double rate = (double)max_height / price_height;
        int i = Math.max(from-1, index.startIndex);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        // y of the base value. Example: height 100, range 0..50 and base 25 give rate 2 and
        // baseline 50.
        float baseline = (float)(max_height - (base-priceRange.min) * rate);
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;
            double max_height2 = data[i];
            float left = item_width*drawIndex;
            float right = item_width*(drawIndex+1)-1;
            double ddd = max_height-(max_height2-priceRange.min) * rate;
            float top = (float)ddd;
            // Keeps the value end inside rows 1 to height-1.
            if(top <= 0) {
                top = 1;
            }
            if(top >= height) {
                top = height-1;
            }

            float bottom = baseline;
            // Below base, the bar runs down from the baseline, so the baseline is passed as top.
            // Both branches pass the smaller y first.
            if(base > data[i]){
                paint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyDownTextGreen));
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
        // Entry 0 must exist in both palettes.
        int lineColor = getThemeColor(0);
        sharedLinePaint.setColor(lineColor);
        int i = Math.max(0, index.startIndex-1);
        int end = Math.min(data.length-1, index.startIndex+width/index.itemWidth+1);
        double max_height = height;
        double price_height = priceRange.max - priceRange.min;
        double rate = (double)max_height / price_height;
        while(i <= end){
            int drawIndex = i-index.startIndex;
            int item_width = index.itemWidth;

            // The tick spans the middle half of the slot, using integer division. Example:
            // itemWidth 10 and drawIndex 1 give x from 12 to 17.
            float left = item_width * drawIndex + item_width / 4;
            float right = drawIndex * item_width + item_width * 3 / 4;

            double ddd = max_height-(data[i]-priceRange.min) * rate;
            float top = (float)ddd;
            float bottom = (float)ddd;
            // The stroke width is whatever the shared paint last held.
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
        // Same layout as drawAxisLabelsBounded, but values are shown unabbreviated.
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(fontSize);

        double maxDiff = range.max - range.min;
        double minDiff = maxDiff/(count+1);
        float height = (float)bounds.height / (float)(count+1);
        Rect[] avoid_rect = new Rect[]{null, null};

        String price_str;
        double price_this = range.max;
        price_str = format.format(price_this);
        avoid_rect[0] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
                bounds.width, 1, (float)0, null, new Rect[]{});

        price_this = range.min;
        price_str = format.format(price_this);
        avoid_rect[1] = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
                bounds.width, 2, (float) bounds.height, null, avoid_rect);

        for(int option=1;option<=count;option++){
            Rect rect = null;
            price_this = range.max-option*minDiff;
            price_str = format.format(price_this);

            rect = com.drateto.chart.ChartUtil.drawLabelAvoiding(
                    canvas, textPaint, 4, SkinColorMapper.getSkinColor(TextKeys.keyTechRightTextColor), 0, price_str, 2,
                    bounds.width, 0, (float)height*option, null, avoid_rect);

            if(rect != null){
                if (avoid_rect[0].left > rect.left){
                    avoid_rect[0].left = rect.left;
                }

                if (avoid_rect[0].right < rect.right){
                    avoid_rect[0].right = rect.right;
                }

                if (avoid_rect[0].top > rect.top){
                    avoid_rect[0].top = rect.top;
                }

                if (avoid_rect[0].bottom < rect.bottom){
                    avoid_rect[0].bottom = rect.bottom;
                }
            }
        }
    }

    /**
     * 繪製表格線
     *
     * @param hline 水平格線的數量
     */
    public static void drawGrid(Canvas canvas, ChartRect bounds, int hline) {
        // Clears the stroke, path effect and color left by earlier callers.
        sharedLinePaint.reset();
        sharedLinePaint.setColor(0xFF3a3a3a);
        sharedLinePaint.setStyle(Paint.Style.STROKE);
        // The border is drawn solid, before the dash effect is set.
        canvas.drawRect(0, 0, bounds.width-1, bounds.height-1, sharedLinePaint);
        sharedLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2},0f));

        // Example: bounds.height 101 and hline 4 give lines at y 20, 40, 60 and 80.
        float dist = (float)(bounds.height-1)/(hline+1);
        int i=1;
        while(i <= hline){
            float y = dist*i;
            canvas.drawLine(0, y, bounds.width, y, sharedLinePaint);
            i++;
        }
        // Reset so the dash effect does not carry into later drawing with the shared paint.
        sharedLinePaint.reset();
    }

    /**
     * 繪製 CursorLine (選取線)
     */
    public static void drawCursorLine(Canvas canvas, ChartRect bounds, IndexWindow index) {
        int cursor_index = index.selectedIndex;
        // -1 means no selection.
        if(cursor_index != -1){
            int this_index = cursor_index-index.startIndex;
            int item_width = index.itemWidth;
            // This is integer division. Example: itemWidth 10 and offset 3 give 34, while the
            // polyline center is at 34.5.
            float left = (item_width*2*this_index+item_width-1)/2;
            float t_left = left;
            float t_top = 0;
            float t_bot = bounds.height;

            // The color stays on the shared paint afterwards.
            sharedLinePaint.setColor(0xFFF06400);
            canvas.drawLine(t_left, t_top, t_left, t_bot, sharedLinePaint);
        }
    }
}
