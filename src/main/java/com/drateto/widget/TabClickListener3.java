package com.drateto.widget;

import android.view.View;

/**
 * A click on a SlidingTabLayout tab shows that tab's page.
 */
class TabClickListener3 implements View.OnClickListener {
	final SlidingTabLayout layout;

	TabClickListener3(SlidingTabLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < layout.tabStrip.getChildCount(); i++) {
			if (v == layout.tabStrip.getChildAt(i)) {
				layout.viewPager.setCurrentItem(i);
				return;
			}
		}
	}
}
