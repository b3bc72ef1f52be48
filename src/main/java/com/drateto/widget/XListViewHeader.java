/*
 * Pull-to-refresh header for XListView: an inflated container whose height the list drives through
 * setVisiableHeight, plus a state machine over normal (0), ready (1) and loading (2). The states
 * swap the arrow for a progress bar and update the hint text. The arrow flips with two 180 ms
 * rotations about its center that keep their end angle.
 */
package com.drateto.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.function.ResourceIds;
import com.drateto.function.StringResourceIds;
import com.drateto.function.ViewIds;

public class XListViewHeader extends LinearLayout {

	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView hintView;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	private final int rotateDuration = 180;

	private LinearLayout headerContainer;

	private int state = 0;

	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The container starts at height 0, so the header is hidden until a height is set; bottom
		// gravity keeps its content anchored to the bottom edge as it grows.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(ResourceIds.xlistview_header, null);
		addView(headerContainer, lp);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(ViewIds.xlistview_header_arrow);
		hintView = (TextView) findViewById(ViewIds.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(ViewIds.xlistview_header_progressbar);

		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	public int getVisiableHeight() {
		return headerContainer.getHeight();
	}

	/**
	 * 0: normal, 1: ready, 2: loading.
	 */
	public void setState(int state) {
		// Repeating the current state does nothing, so running animations aren't restarted.
		if (state == this.state) return;

		if (state == 2) { // 顯示進度
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else { // 顯示箭頭
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch(state){
		case 0:
			// Returning from ready rotates the arrow back down; returning from loading clears any
			// animation instead.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDownAnimation);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(StringResourceIds.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnimation);
				hintView.setText(StringResourceIds.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(StringResourceIds.xlistview_header_hint_loading);
			break;
		}

		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so -20 gives a fully hidden header.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

}
