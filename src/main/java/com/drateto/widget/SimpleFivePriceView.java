/*
 * Draws a compact buy/sell panel: a thin top bar split green and red by the buy share of the
 * buy-plus-sell volume, then a dark upper band and a dark lower band outlined by a red left path
 * and a green right path, with text cells drawn through StockCellPainter. setStkItem stores the
 * item and parses the buy and sell volumes, and onDraw reads those fields on every draw.
 * setTextSize supplies the size used by each text cell. All geometry is recomputed from the view's
 * current width and height on each draw.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 簡單五單自繪 Widget
 */
public class SimpleFivePriceView extends View {

    /**
     * Stays 0 until setTextSize is called, so every text cell drawn before then uses size 0.
     */
    private float textSize;
    private BigDecimal buyVolume; // 買量
    private BigDecimal sellVolume; // 賣量
    private BigDecimal totalVolume; // 總量
    private BigDecimal zero = new BigDecimal("0");
    private int viewWidth;
    private int viewHeight;
    private int barHeight;
    private int margin;
    private Path path;
    private Paint fillPaint; // 填滿
    private Paint barPaint; // 上下兩條 bar
    private Paint textPaint; // 文字
    private STKItem stkItem; // stock item

    public SimpleFivePriceView(Context context) {
        this(context, null);
    }

    public SimpleFivePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleFivePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // init
    private void init() {

        path = new Path();

        fillPaint = new Paint();
        fillPaint.setStyle(Style.FILL_AND_STROKE);

        barPaint = new Paint();
        barPaint.setStyle(Style.FILL_AND_STROKE);
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Raw pixel values with no density scaling; margin separates the thin bar, the two bands
        // and the view edges.
        barHeight = 4;
        margin = 4;

    }// end init()

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Read on every draw, so a resize needs no extra bookkeeping.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();

        // bar part
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL_AND_STROKE);

        // Null means setStkItem has not run yet. compareTo is used rather than equals, so a zero
        // with any scale, such as "0.00", also gets the full-width grey bar and avoids a division
        // by zero below.
        if (totalVolume == null || totalVolume.compareTo(zero) == 0) {

            fillPaint.setColor(0xFF9D9E9D);
            canvas.drawRect(0, margin, viewWidth, margin + barHeight, fillPaint);

        } else {

            // buyVolume is never null here, because setStkItem assigns it together with
            // totalVolume. The share is floored to two decimals: buy 1 and sell 2 give 0.33, so on
            // a 300px view the green part ends at 99px and red fills the rest.
            float barWidth = buyVolume.divide(totalVolume, 2, RoundingMode.FLOOR).floatValue() * viewWidth;

            fillPaint.setColor(0xFF00993E);
            canvas.drawRect(0, margin, barWidth, margin + barHeight, fillPaint);

            fillPaint.setColor(0xFFE50012);
            canvas.drawRect(barWidth, margin, viewWidth, margin + barHeight, fillPaint);

        }

        // Space left after three margins and the thin bar is split 2/5 and 3/5 using integer math.
        // For height 100 with margin 4 and bar 4: 100-12-4=84, top=33 and bottom=51. The top band
        // spans y 12 to 45 and the bottom band spans 45 to 96, so the two bands meet.
        int canvasTmpHeight = viewHeight - margin * 3 - barHeight;
        int topBarHeight = canvasTmpHeight * 2 / 5;
        int bottomBarHeight = canvasTmpHeight - topBarHeight;

        // draw top bar and bottom bar
        barPaint.setColor(0xFF111416);
        canvas.drawRect(0, margin * 2 + barHeight, viewWidth, margin * 2 + barHeight + topBarHeight, barPaint);

        barPaint.setColor(0xFF1A2125);
        canvas.drawRect(0, viewHeight - margin - bottomBarHeight, viewWidth, viewHeight - margin, barPaint);

        // draw filled rect
        fillPaint.setStyle(Style.FILL_AND_STROKE);

        fillPaint.setColor(0xFF161B1E);
        // A vertical strip margin pixels wide, centred on viewWidth/2 inside the lower band, which
        // separates its left and right halves.
        canvas.drawRect(viewWidth / 2 - margin / 2, viewHeight - margin - bottomBarHeight, viewWidth / 2 + margin / 2,
                viewHeight - margin, fillPaint);

        // stroke
        fillPaint.setStyle(Style.STROKE);

        // The shared Path is reset before each use. It is drawn with STROKE and never closed, so
        // only the top, left and bottom edges of the left half are outlined, leaving the centre
        // line open.
        path.reset();
        path.moveTo(viewWidth / 2, margin * 2 + barHeight);
        path.lineTo(0, margin * 2 + barHeight);
        path.lineTo(0, viewHeight - margin);
        path.lineTo(viewWidth / 2, viewHeight - margin);

        fillPaint.setColor(0xFF8D0E1A);
        canvas.drawPath(path, fillPaint);

        path.reset();
        path.moveTo(viewWidth / 2, margin * 2 + barHeight);
        path.lineTo(viewWidth, margin * 2 + barHeight);
        path.lineTo(viewWidth, viewHeight - margin);
        path.lineTo(viewWidth / 2, viewHeight - margin);

        fillPaint.setColor(0xFF0B6533);
        canvas.drawPath(path, fillPaint);

        // volume texts
        textPaint.setColor(0xFFFFB600);
        textPaint.setTextSize(textSize);
        // Left-quarter cell in the upper band. With no item it shows "--". An item with no
        // relatedIds entries is drawn with a null id, and otherwise the first relatedIds entry is
        // used. The right, lower-left and lower-right cells follow the same pattern with
        // alertCodes, relatedCodes and relatedNames.
        STKItem item = stkItem;
        if (item == null) {

            StockCellPainter.drawCell(getContext(), margin, margin * 2 + barHeight, viewWidth / 4 - margin, margin * 2
                    + barHeight + topBarHeight, canvas, textSize, textPaint, "--", Gravity.LEFT);

        } else if (item.relatedIds == null || item.relatedIds.length == 0) {

            StockCellPainter.drawItemCell(getContext(), item, null, "SIMPLE_VOLUME", margin, margin * 2 + barHeight,
                    viewWidth / 4 - margin, margin * 2 + barHeight + topBarHeight, canvas, textSize, Gravity.LEFT,
                    textPaint);

        } else {

            StockCellPainter.drawItemCell(getContext(), item, item.relatedIds[0], "SIMPLE_VOLUME", margin, margin * 2
                    + barHeight, viewWidth / 4 - margin, margin * 2 + barHeight + topBarHeight, canvas, textSize,
                    Gravity.LEFT, textPaint);

        }

        textPaint.setTextSize(textSize);
        STKItem item2 = stkItem;
        if (item2 == null) {

            StockCellPainter.drawCell(getContext(), viewWidth - viewWidth / 4 + margin, margin * 2 + barHeight,
                    viewWidth - margin, margin * 2 + barHeight + topBarHeight, canvas, textSize, textPaint, "--",
                    Gravity.RIGHT);

        } else if (item2.alertCodes == null || item2.alertCodes.length == 0) {

            StockCellPainter.drawItemCell(getContext(), item2, null, "SIMPLE_VOLUME", viewWidth - viewWidth / 4 + margin,
                    margin * 2 + barHeight, viewWidth - margin, margin * 2 + barHeight + topBarHeight, canvas,
                    textSize, Gravity.RIGHT, textPaint);

        } else {

            StockCellPainter.drawItemCell(getContext(), item2, item2.alertCodes[0], "SIMPLE_VOLUME", viewWidth
                    - viewWidth / 4 + margin, margin * 2 + barHeight, viewWidth - margin, margin * 2 + barHeight
                    + topBarHeight, canvas, textSize, Gravity.RIGHT, textPaint);

        }

        textPaint.setTextSize(textSize);

        // Centre cell spans viewWidth/2 plus or minus viewWidth/8 and is handed stkItem directly,
        // with no null branch.
        StockCellPainter.drawItemCell(getContext(), stkItem, null, "STARTDAY", viewWidth / 2 - viewWidth / 8, margin
                * 2 + barHeight, viewWidth / 2 + viewWidth / 8, margin * 2 + barHeight + topBarHeight, canvas,
                textSize, Gravity.CENTER, textPaint);

        // From here topBarHeight serves as a y offset, the band height plus two margins. With the
        // numbers above it is 33+8=41, so the "買" label spans y 49 to 100/5+41-4=57.
        topBarHeight = topBarHeight + margin * 2;
        // buy text
        textPaint.setColor(0xFF646B6F);
        textPaint.setTextSize(textSize);

        // Labels are drawn at two thirds of textSize in grey, "買" on the left half and "賣" on the
        // right half.
        StockCellPainter.drawCell(getContext(), margin, topBarHeight + margin * 2, viewWidth / 2 - margin, viewHeight
                / 5 + topBarHeight - margin, canvas, textSize * 2 / 3, textPaint, "買", Gravity.LEFT);

        textPaint.setTextSize(textSize);

        StockCellPainter.drawCell(getContext(), viewWidth / 2 + margin * 2, topBarHeight + margin, viewWidth - margin,
                topBarHeight + viewHeight / 5 - margin, canvas, textSize * 2 / 3, textPaint, "賣", Gravity.RIGHT);

        textPaint.setTextSize(textSize);
        STKItem item3 = stkItem;
        // Price cells run from 3/5 of the height (height - height*2/5) down to two margins above
        // the bottom. Only the "--" case sets the paint colour here; the item cases pass a null
        // paint.
        if (item3 == null) {

            textPaint.setColor(0xFFFFB600);

            StockCellPainter.drawCell(getContext(), margin, viewHeight - viewHeight * 2 / 5, viewWidth / 2 - margin,
                    viewHeight - margin * 2, canvas, textSize, textPaint, "--", Gravity.CENTER);

        } else if (item3.relatedCodes == null || item3.relatedCodes.length == 0) {

            StockCellPainter.drawItemCell(getContext(), item3, null, "SIMPLE_PRICE", margin, viewHeight - viewHeight
                    * 2 / 5, viewWidth / 2 - margin, viewHeight - margin * 2, canvas, textSize, Gravity.CENTER, null);

        } else {

            StockCellPainter.drawItemCell(getContext(), item3, item3.relatedCodes[0], "SIMPLE_PRICE", margin,
                    viewHeight - viewHeight * 2 / 5, viewWidth / 2 - margin, viewHeight - margin * 2, canvas, textSize,
                    Gravity.CENTER, null);

        }

        textPaint.setTextSize(textSize);
        STKItem item4 = stkItem;
        if (item4 == null) {

            textPaint.setColor(0xFFFFB600);

            StockCellPainter.drawCell(getContext(), viewWidth / 2 + margin, viewHeight - viewHeight * 2 / 5, viewWidth
                    - margin, viewHeight - margin * 2, canvas, textSize, textPaint, "--", Gravity.CENTER);

        } else if (item4.relatedNames == null || item4.relatedNames.length == 0) {

            StockCellPainter.drawItemCell(getContext(), item4, null, "SIMPLE_PRICE", viewWidth / 2 + margin,
                    viewHeight - viewHeight * 2 / 5, viewWidth - margin, viewHeight - margin * 2, canvas, textSize,
                    Gravity.CENTER, null);

        } else {

            StockCellPainter.drawItemCell(getContext(), item4, item4.relatedNames[0], "SIMPLE_PRICE", viewWidth / 2
                    + margin, viewHeight - viewHeight * 2 / 5, viewWidth - margin, viewHeight - margin * 2, canvas,
                    textSize, Gravity.CENTER, null);

        }

    }// end onDraw()

    /**
     * Does not call invalidate, so the view shows the new item only after its next redraw. A null
     * item or an unparsable string makes the matching parse throw, and the catch turns that volume
     * into 0. For example, iconUrl "1200" and linkUrl "800" give a total of 2000 and a buy share
     * of 0.60.
     */
    public void setStkItem(STKItem item) {
        this.stkItem = item;
        try {
            buyVolume = new BigDecimal(item.iconUrl);
        } catch (Exception e) {
            buyVolume = new BigDecimal("0");
        }
        try {
            sellVolume = new BigDecimal(item.linkUrl);
        } catch (Exception e) {
            sellVolume = new BigDecimal("0");
        }
        totalVolume = buyVolume.add(sellVolume);
    }

    /**
     * Also stored without invalidate, and used on the next onDraw for every cell, with labels
     * drawn at two thirds of it.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

}// end class
