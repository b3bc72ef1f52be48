/*
 * ViewPager whose swiping can be switched off. While paging is disabled, both touch hooks return
 * false without calling the pager, so it neither intercepts gestures meant for children nor moves
 * pages on drag. Paging starts enabled from either constructor.
 */
package com.drateto.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DratetoViewPager extends ViewPager {

    /// LOG
    private final String TAG = "DratetoViewPager";
    private final boolean DEBUG = false;

    /// 動作
    private boolean pagingEnabled;

    public DratetoViewPager(Context context) {
        super(context);
        this.enablePaging();
    }

    public DratetoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enablePaging();
    }

    private void enablePaging() {
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    /**
     * Takes effect on the next touch event; it does not change the current page.
     */
    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
