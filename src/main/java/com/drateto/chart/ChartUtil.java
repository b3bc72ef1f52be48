/*
 * Helpers for chart painting: 4-byte little-endian integer packing and boxed text labels.
 * drawLabelAvoiding measures the text and pads it, then anchors the box at a point using
 * horizontal and vertical alignment codes. It clamps the box into an optional parent rectangle and
 * refuses to draw it when it overlaps any rectangle to avoid. It returns the drawn box, or null
 * when nothing was drawn. Static fields set by setStockItem choose how the text itself is painted,
 * and that state applies to every label drawn afterwards.
 */
package com.drateto.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drateto.chart.config.MessageProperties;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;

import java.util.Properties;

public class ChartUtil {

    public static boolean useStockItem;
    public static STKItem stockItem;
    static boolean useCustomText = true;

    protected static Properties properties;
    static {
        // Loaded once, when the class is first initialised.
        properties = MessageProperties.getProperties();
    }

    /**
     * Reads four bytes from offset as a little-endian int: bytes 0x01, 0x02, 0x00, 0x00 give 513.
     * Masking with 0xFF stops negative bytes from sign-extending into higher bits.
     */
    public static int readInt(byte[] buffer, int offset) {
        int v = 0;
        for(int i=0;i<Integer.BYTES;i++) {
            v += (buffer[offset + i] & 0xFF) << (i * 8);
        }
        return v;
    }

    /**
     * Inverse of readInt: stores v lowest byte first in buffer[offset] to buffer[offset + 3].
     */
    public static void writeInt(byte[] buffer, int offset, int v) {
        buffer[offset + 0] = (byte) (v & 255);
        buffer[offset + 1] = (byte) ((v >> 8) & 255);
        buffer[offset + 2] = (byte) ((v >> 16) & 255);
        buffer[offset + 3] = (byte) ((v >> 24) & 255);
    }

    /**
     * With no parent and no avoid list the label is never clamped or skipped, so a box is always
     * drawn and returned.
     */
    public static Rect drawLabel(Canvas canvas, Paint paint, int padding,
                                         int textColor, int backColor, String text,
                                         int halign, float areaWidth,
                                         int valign, float areaHeight) {
        return com.drateto.chart.ChartUtil.drawLabelAvoiding(canvas, paint, padding, textColor,
                backColor, text, halign, areaWidth, valign, areaHeight, null, null);
    }

    /**
     * halign 1 puts the box's left edge at areaWidth, 2 its right edge and any other value its
     * centre; valign does the same vertically with areaHeight. The caller's paint is changed in
     * place: anti-aliasing is turned on and the colour is set to textColor. Fill style is also set
     * when a background is drawn.
     */
    public static Rect drawLabelAvoiding(Canvas canvas, Paint paint, int padding,
                                         int textColor, int backColor, String text,
                                         int halign, float areaWidth,
                                         int valign, float areaHeight,
                                         Rect parentBound, Rect[] avoidRects) {
        paint.setAntiAlias(true);

        Rect label = new Rect();
        paint.getTextBounds(text, 0, text.length(), label);

        // Padding is added on both sides: text 30 by 10 with padding 4 gives a 38 by 18 box.
        label.right += 2*padding;
        label.bottom += 2*padding;

        int labelX = 0;
        int labelY = 0;

        // Example: a 38-wide box with areaWidth 100 starts at x 62 for halign 2, at 81 for the
        // centre and at 100 for halign 1.
        switch(halign){
            case 1://左對齊(原點在表格左側)
                labelX = (int)(areaWidth);
                break;
            case 2://右對齊(原點在表格右側)
                labelX = (int)areaWidth - label.width();
                break;
            default://中心線對齊(原點在表格中心)
                labelX = (int)areaWidth - label.width()/2;
                break;
        }

        switch (valign){
            case 1://TOP對齊(原點在表格上方)
                labelY = (int)(areaHeight);
                break;
            case 2:
                labelY = (int)areaHeight - label.height();
                break;
            default:
                labelY = (int)areaHeight - label.height()/2;
                break;
        }

        label.offsetTo(labelX, labelY);

        int shiftX = 0;
        int shiftY = 0;

        // The left and top checks run after the right and bottom ones, so a box larger than the
        // parent ends up aligned to the parent's left and top edges.
        if(parentBound != null){
            if(parentBound.right < label.right){
                shiftX = parentBound.right-label.right;
            }
            if(parentBound.left > label.left){
                shiftX = parentBound.left-label.left;
            }
            if(parentBound.bottom < label.bottom){
                shiftY = parentBound.bottom - label.bottom;
            }
            if(parentBound.top > label.top){
                shiftY = parentBound.top - label.top;
            }
            label.offset(shiftX, shiftY);
        }

        boolean collides = false;

        if(avoidRects != null){
            for(int i=0;i<avoidRects.length;i++){
                if(avoidRects[i] != null){
                    // Rect.intersect also shrinks label to the overlap when it hits, which matters
                    // only on a hit, and any hit returns null below.
                    collides = collides | label.intersect(avoidRects[i]);
                }
            }
        }

        if(collides){
            return null;
        }

        // A background is painted only when backColor has a non-zero alpha byte, so passing 0
        // means none.
        if((backColor & 0xFF000000) != 0){
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backColor);
            canvas.drawRect(label, paint);
        }

        paint.setColor(textColor);

        // useCustomText starts true, and setStockItem sets it true again.
        if (useCustomText) {
            if(useStockItem) {
                // Pairs the text with the stored stock item inside the padded box.
                StockCellPainter.drawPairedText(canvas,
                        text,
                        stockItem,
                        label.left + padding,
                        label.top + padding,
                        label.width() - (2 * padding),
                        label.height() - (2 * padding),
                        paint.getTextSize(),
                        paint,
                        5);
            } else {
                StockCellPainter.drawCell(null,
                        label.left + padding,
                        label.top + padding,
                        label.right - padding,
                        label.bottom - padding,
                        canvas,
                        paint.getTextSize(),
                        paint,
                        text,
                        5);
            }
        } else {
            // The text baseline sits padding pixels above the box bottom.
            canvas.drawText(text, label.left + padding, label.bottom - padding, paint);
        }
        return label;
    }

    /**
     * Stores the item and flag used by every later label, turns custom text on and returns the
     * flag passed in.
     */
    static public boolean setStockItem(boolean use, STKItem item) {
        stockItem = item;
        useStockItem = use;
        useCustomText = true;
        return useStockItem;
    }
}
