package com.drateto.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Sliding menu of an activity: the menu view lies over the activity's content at its right edge
 * and slides in on showMenu and out on closeMenu.
 */
public class BaseFragment {
	private final Activity activity;
	private View menuView;

	public BaseFragment(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Inflates the menu layout (replacing any earlier menu), hidden until showMenu.
	 */
	public View inflateMenu(int layoutId) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		if (menuView != null) {
			content.removeView(menuView);
		}
		menuView = activity.getLayoutInflater().inflate(layoutId, content, false);
		menuView.setClickable(true);
		menuView.setVisibility(View.GONE);
		content.addView(menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		return menuView;
	}

	public boolean isMenuShowing() {
		return menuView != null && menuView.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		if (menuView == null || isMenuShowing())
			return;
		menuView.setVisibility(View.VISIBLE);
		menuView.bringToFront();
		slide(1f, 0f);
	}

	public void closeMenu() {
		if (!isMenuShowing())
			return;
		menuView.setVisibility(View.GONE);
		slide(0f, 1f);
	}

	private void slide(float fromX, float toX) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
				Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(250);
		menuView.startAnimation(animation);
	}
}
