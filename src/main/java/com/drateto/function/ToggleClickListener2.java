/*
 * Each click opens or closes the item strip under the title by flipping clickedName, swapping the
 * arrow icon and changing the title colour.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.DensityUtil;

class ToggleClickListener2 implements View.OnClickListener {
	final RtDiagramFragment owner;
	ToggleClickListener2(RtDiagramFragment self){
		owner=self;
	}

	@Override
	public void onClick(View v) {
		owner.clickedName = !owner.clickedName;
		if (owner.clickedName) {
			owner.titleText.setTextColor(0xFF00AEFF);
			owner.titleText.setCompoundDrawables(null, null,
					owner.moreUpDrawable, null);
			// The scroll offset is itemPosition times one dp in pixels, divided by four; position
			// 8 at a density of 2 gives 4 px.
			owner.topItemScroll.scrollTo( (int)(owner.itemPosition* DensityUtil.dpToPx(owner.activity, 1) /4)   ,0);
			owner.topItemScroll.setVisibility(View.VISIBLE);
		} else {
			owner.topItemScroll.setVisibility(View.GONE);
			owner.titleText.setCompoundDrawables(null, null,
					owner.moreDownDrawable, null);
			// -1 is the int value of opaque white.
			owner.titleText.setTextColor(-1);
		}
	}
}
