/*
 * Status strip drawn as a row of coloured, translucent segments, one for each non-empty status
 * text, packed from the left edge. The rest of the width is filled grey, and
 * StockCellPainter.drawCell draws a right-aligned reconnect label from the loaded message
 * properties there. Setters only store texts and the size; nothing is redrawn until the view is
 * invalidated. The height comes from the font spacing at the current text size plus the padding.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.skin.util.ConfigLoader;
import com.drateto.widget.dialog.StockCellPainter;

import java.util.Properties;

public class NetworkStatusView extends View {

    /// property
    protected Properties properties;

    private Paint textPaint;
    private Paint fillPaint;
    private Rect textBounds;
    private float textSize;

    /**
     * Cached from getWidth and getHeight at the start of every draw.
     */
    private int width, height ;

    /**
     * Left edge of the next segment; reset to 0 on each draw and advanced by the width of each
     * drawn segment.
     */
    private int offsetX;
    private int segmentWidth;

    /**
     * Horizontal padding added to each segment's text width, and vertical padding added to the
     * line height in onMeasure.
     */
    private int padding = 8;
    /**
     * Alpha applied to every fill, out of 255, so about two-thirds opaque.
     */
    private int alpha = 170;

    /// text
    private String queryText;
    private String pushText;
    private String delayQueryText;
    private String delayPushText;
    private String tpText;

    public NetworkStatusView(Context context) {
        super(context);
        this.initViews();
    }

    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public NetworkStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {
        // Read once at construction; the reconnect label comes from this set.
        this.properties = ConfigLoader.getMessages(getContext());
        this.textPaint = new Paint();
        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setStyle(Style.FILL_AND_STROKE);
        this.textPaint.setTextAlign(Align.CENTER);

        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Style.FILL);

        this.textBounds = new Rect();
        this.textSize = 10;
    }

    /**
     * As tall as one line of its text plus the segment padding; the width is what the parent gives.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text size must be set on the paint before measuring, because the font spacing
        // depends on it; resolveSize caps the wanted height at an AT_MOST limit and replaces it
        // under EXACTLY.
        this.textPaint.setTextSize(this.textSize);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(this.textPaint.getFontSpacing()) + padding, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.width = this.getWidth();
        this.height = this.getHeight();
        this.offsetX = 0;

        // Size, alignment and colour are reset on each draw, since the same paint is also handed
        // to drawCell at the end.
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Align.CENTER);
        this.textPaint.setColor(Color.WHITE);

        String text = this.queryText;
        if (text != null && text.length() > 0) {
            // Each segment is the text's pixel width plus padding; for text 60 px wide with
            // padding 8, the box is 68 px and the text is centred at offsetX + 34.
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            this.segmentWidth = textBounds.width() + padding;
            this.fillPaint.setColor(Color.RED);
            this.fillPaint.setAlpha(this.alpha);
            canvas.drawRect(this.offsetX, 0, this.offsetX + this.segmentWidth, this.height, this.fillPaint);
            // The baseline sits half the bounds height below the middle, which centres the text
            // using its measured bounds rather than the font metrics.
            canvas.drawText(this.queryText, this.offsetX + this.segmentWidth/2, this.height/2 + this.textBounds.height()/2, this.textPaint);
            this.offsetX += this.segmentWidth;
        }

        // Segment order is fixed: query red, push orange, TP yellow, delayed query cyan, delayed
        // push green; a null or empty text skips its segment without leaving a gap.
        text = this.pushText;
        if (text != null && text.length() > 0) {
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            this.segmentWidth = textBounds.width() + padding;
            this.fillPaint.setColor(0xffff8000);
            this.fillPaint.setAlpha(this.alpha);
            canvas.drawRect(this.offsetX, 0, this.offsetX + this.segmentWidth, this.height, this.fillPaint);
            canvas.drawText(this.pushText, this.offsetX + this.segmentWidth/2, this.height/2 + this.textBounds.height()/2, this.textPaint);
            this.offsetX += this.segmentWidth;
        }

        text = this.tpText;
        if (text != null && text.length() > 0) {
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            this.segmentWidth = textBounds.width() + padding;
            this.fillPaint.setColor(Color.YELLOW);
            this.fillPaint.setAlpha(this.alpha);
            canvas.drawRect(this.offsetX, 0, this.offsetX + this.segmentWidth, this.height, this.fillPaint);
            canvas.drawText(this.tpText, this.offsetX + this.segmentWidth/2, this.height/2 + this.textBounds.height()/2, this.textPaint);
            this.offsetX += this.segmentWidth;
        }

        text = this.delayQueryText;
        if (text != null && text.length() > 0) {
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            this.segmentWidth = textBounds.width() + padding;
            this.fillPaint.setColor(Color.CYAN);
            this.fillPaint.setAlpha(this.alpha);
            canvas.drawRect(this.offsetX, 0, this.offsetX + this.segmentWidth, this.height, this.fillPaint);
            canvas.drawText(this.delayQueryText, this.offsetX + this.segmentWidth/2, this.height/2 + this.textBounds.height()/2, this.textPaint);
            this.offsetX += this.segmentWidth;
        }

        text = this.delayPushText;
        if (text != null && text.length() > 0) {
            this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
            this.segmentWidth = textBounds.width() + padding;
            this.fillPaint.setColor(Color.GREEN);
            this.fillPaint.setAlpha(this.alpha);
            canvas.drawRect(this.offsetX, 0, this.offsetX + this.segmentWidth, this.height, this.fillPaint);
            canvas.drawText(this.delayPushText, this.offsetX + this.segmentWidth/2, this.height/2 + this.textBounds.height()/2, this.textPaint);
            this.offsetX += this.segmentWidth;
        }

        // The grey fill covers the span from the end of the last segment to the right edge; the
        // label is drawn in the same span, aligned right.
        this.fillPaint.setColor(Color.GRAY);
        this.fillPaint.setAlpha(this.alpha);
        canvas.drawRect(this.offsetX, 0, this.width, this.height, this.fillPaint);

        StockCellPainter.drawCell(this.getContext(),
                this.offsetX, 0.0F,
                this.width, this.height,
                canvas, this.textSize, this.textPaint,
                this.properties.getProperty("NETWORK_STATUS_WIDGET_RECONNECT"),
                Gravity.RIGHT);
    }

    public void setStrDelayPush(String strDelayPush) {
        this.delayPushText = strDelayPush;
    }

    public void setStrDelayQuery(String strDelayQuery) {
        this.delayQueryText = strDelayQuery;
    }

    public void setStrPush(String strPush) {
        this.pushText = strPush;
    }

    public void setStrQuery(String strQuery) {
        this.queryText = strQuery;
    }

    public void setStrTP(String strTP) {
        this.tpText = strTP;
    }

    /**
     * Stored only; it applies at the next measure and draw, so a size change also needs
     * requestLayout to change the height.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }
}
