/*
 * Removes from the container the page view stored at childIndex in the adapter's pageViews; the
 * view is looked up when run executes.
 */
package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;

class RemoveChildViewRunnable implements Runnable {

    final ViewGroup container;
    final int childIndex;
    final TabPagerAdapter owner;

    RemoveChildViewRunnable(TabPagerAdapter owner, ViewGroup container, int childIndex) {
        this.owner = owner;
        this.container = container;
        this.childIndex = childIndex;
    }

    @Override
    public void run() {
        container.removeView((View) owner.pageViews.get(childIndex));
    }
}
