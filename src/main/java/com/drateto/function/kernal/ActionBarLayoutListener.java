/*
 * Keeps the support action bar's custom view stretched to fill the bar: each time a child is added
 * to the watched ViewGroup, it resets that view's width and height to MATCH_PARENT.
 */
package com.drateto.function.kernal;

import android.view.View;
import android.view.ViewGroup;

//客製化 ActionBar Layout
class ActionBarLayoutListener implements ViewGroup.OnHierarchyChangeListener {
    final MainActivity activity;

    ActionBarLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Null when no custom view is set, and then nothing is changed.
        View customNav = activity.getSupportActionBar().getCustomView();
        if (customNav != null) {
            ViewGroup.LayoutParams params = customNav.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            customNav.setLayoutParams(params);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
