/*
 * Wraps ChartView.drawTimeScale as an Android Drawable. Each draw first sets the bounds to the
 * full size of the view attached with setView, when there is one. It then passes the canvas and a
 * ChartRect copy of those bounds to drawTimeScale. setBounds keeps that ChartRect in step, making
 * the content area equal to the whole area. Alpha and colour filters are ignored.
 */
package com.drateto.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ChartDrawable extends Drawable {

    private com.drateto.chart.ChartView chartView;

    private com.drateto.chart.ChartRect bounds = new com.drateto.chart.ChartRect();

    private View view;

    public ChartDrawable(com.drateto.chart.ChartView chartView){
        super();
        this.chartView = chartView;
    }

    public void setView(View view){
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without an attached view, the bounds from the last setBounds call are used unchanged.
        if(view != null) {
            setBounds(0, 0, view.getWidth(), view.getHeight());
        }
        chartView.drawTimeScale(canvas, bounds);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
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
