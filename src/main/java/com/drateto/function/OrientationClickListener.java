/*
 * In landscape, a click hides the fragment's root view and requests portrait; in any other
 * requested orientation the click does nothing.
 */
package com.drateto.function;

import android.content.pm.ActivityInfo;
import android.view.View;

class OrientationClickListener implements View.OnClickListener {
	final RtDiagramFragment owner;
	OrientationClickListener(RtDiagramFragment self){
		owner=self;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			owner.rootView.setVisibility(View.INVISIBLE);
			owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
}
