/*
 * Wraps ChartView.drawValueScale as an Android Drawable that draws into whatever bounds its host
 * last set. Unlike ChartDrawable it never resizes itself from a view. setBounds copies the
 * framework bounds into a ChartRect whose content area equals the full area, and that rectangle is
 * what drawValueScale receives.
 */
package com.drateto.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ChartOverlayDrawable extends Drawable {

    private ChartView chartView;

    private ChartRect bounds = new ChartRect();

    public ChartOverlayDrawable(ChartView chartView){
        super();
        this.chartView = chartView;
    }

    @Override
    public void draw(Canvas canvas) {
        chartView.drawValueScale(canvas, bounds);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN; alpha and colour filters are likewise ignored.
        return 0;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Rect r = getBounds();
        bounds.left = r.left;
        bounds.top = r.top;
        bounds.width = r.width();
        bounds.height = r.height();

        bounds.contentLeft = bounds.left;
        bounds.contentTop = bounds.top;
        bounds.contentWidth = bounds.width;
        bounds.contentHeight = bounds.height;
    }
}
