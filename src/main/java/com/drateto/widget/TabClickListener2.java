/*
 * Switches the strip's pager to the tab index fixed at construction when the tab is clicked.
 */
package com.drateto.widget;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final int position;
    final PagerSlidingTabTW tabStrip;

    TabClickListener2(PagerSlidingTabTW strip, int position) {
	this.tabStrip = strip;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	tabStrip.pager.setCurrentItem(position);
    }
}
