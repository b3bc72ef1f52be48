/*
 * Text cell that does no text layout itself. It keeps the item, key, text, colours, size, gravity
 * and margin handed to it by setters. On each draw it passes them all to
 * StockCellPainter.drawColoredItemCell, together with the view box inset by the margin. Setters
 * only store values and do not invalidate, so callers must trigger a redraw themselves. The Paint
 * is created lazily by setTextColor or setTextColorArray, so one of them must run before
 * setNormalText, which uses the paint.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.StockCellPainter;

public class DratetoTextView extends View{

    /// log
    private final String TAG = "DratetoTextView";
    /**
     * When true, onDraw logs the inner width, height and gravity on each pass.
     */
    private boolean DEBUG = false;

    /// GUI
    private Paint paint;

    /// text
    private String stkItemKey;
    private STKItem stkItem;
    private String text;

    private int[] textColorArray;

    /// style


    private int gravity ;

    /**
     * Starts at 10 from initDefaults and goes to the painter unchanged.
     */
    private float textSize;

    private boolean showFraction;

    /// config

    private int textMargin;

    /// others
    private int width;
    private int height;


    public DratetoTextView(Context context) {
        super(context);
        this.initDefaults();
    }

    public DratetoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initDefaults();
    }

    public DratetoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initDefaults();
    }

    private void initDefaults() {
        this.gravity = Gravity.RIGHT;
        this.textSize = (float) 10.0;
        this.textMargin = 5;
    }

    /**
     * Never returns null: an unset text reads as an empty string.
     */
    public String getText() {
        return this.text == null ? "" : this.text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = this.getWidth();
        height = this.getHeight();

        if (DEBUG)
            Log.d(TAG, "Width=" + (width - textMargin) + ",Height=" + height + ",gravity=" + gravity);

        // The box passed is the view inset by textMargin on every side; with a 100 by 40 view and
        // the default margin of 5, it runs from (5,5) to (95,35).
        StockCellPainter.drawColoredItemCell(this.getContext() ,this.stkItem, this.text, this.stkItemKey,
                textMargin, textMargin, width - textMargin, height - textMargin,
                canvas, this.textSize, this.gravity, this.paint, this.textColorArray);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);

        int wspec = MeasureSpec.getSize(widthMeasureSpec);
        int hspec = MeasureSpec.getSize(heightMeasureSpec);

        // With no size constraint, each dimension falls back to 100 px; EXACTLY and AT_MOST both
        // take the given size as is, so wrap_content fills the space offered.
        if (wmode == MeasureSpec.UNSPECIFIED)
            wspec = 100;
        if (hmode == MeasureSpec.UNSPECIFIED)
            hspec = 100;

        this.setMeasuredDimension(wspec, hspec);
    }

    public void setDebug(boolean d) {
        DEBUG = d;
    }

    public void setGravity(int g) {
        this.gravity = g;
    }

    /**
     * Also forces centred gravity and white paint, overriding any earlier setGravity or
     * setTextColor.
     */
    public void setNormalText(String t) {
        this.text = t;
        this.gravity = Gravity.CENTER;
        this.paint.setColor(Color.WHITE);
    }

    public void setSTKItem(STKItem item) {
        this.stkItem = item;
    }

    public void setShowFraction(boolean show) {
        this.showFraction = show;
    }

    public void setStkItemKey(String k) {
        this.stkItemKey = k;
    }

    public void setText(String s) {
        this.text = s;
    }

    public void setTextColor(int color) {
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(Color.WHITE);
        }
        this.paint.setColor(color);
    }

    public void setTextColorArray(int[] textColorArray) {
        this.textColorArray = textColorArray;
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(Color.WHITE);
        }
    }

    public void setTextMargin(int margin) {
        this.textMargin = margin;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

}
