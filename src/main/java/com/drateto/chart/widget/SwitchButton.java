/*
 * Two-state toggle layout: onFinishInflate inflates the switch_button layout into itself, and
 * updateViews shows either the on or the off pair of child views. A click first asks the changing
 * listener and toggles only if it is not vetoed. setChecked then refreshes the drawable state,
 * tells the changed listener and swaps the views. The notifying flag stops a listener's nested
 * setChecked from calling back again.
 */
package com.drateto.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;

public class SwitchButton extends LinearLayout {

	private View rootView;
	/**
	 * Merged into the drawable state while checked, so state_checked selectors in backgrounds
	 * respond.
	 */
	private static final int[] CHECKED_STATE = new int[] { android.R.attr.state_checked };

	private boolean checked;
	private boolean notifying;
	private OnCheckedChangingListener checkingListener = null;
	private OnCheckedChangedListener checkedListener = null;

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private void updateViews() {
		if (checked) {
			// rootView is assigned only in onFinishInflate, so this relies on inflation having
			// run.
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.GONE);
		} else {
			rootView.findViewById(ViewIds.on_bg).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.on_layout).setVisibility(View.GONE);
			rootView.findViewById(ViewIds.off_bg).setVisibility(View.VISIBLE);
			rootView.findViewById(ViewIds.off_layout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			rootView = inflate(getContext(), ResourceIds.switch_button, this);
			setClickable(true);
			updateViews();
		}
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so state_checked fits when it is merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE);
		}
		return drawableState;
	}

	@Override
	public boolean performClick() {
		// A false from the changing listener uses up the click with no sound, no toggle and no
		// click listeners.
		if (checkingListener != null && checkingListener.onCheckedChanging(this, !checked) == false) {
			return true;
		}

		playSoundEffect(SoundEffectConstants.CLICK);
		setChecked(!checked);
		// Click listeners run after the state has already flipped.
		return super.performClick();
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();

			// A nested call from inside the listener only stores the value and refreshes the
			// drawable. The outer call then swaps the views, so a listener that sets false during
			// a change to true leaves the off views shown.
			if (notifying)
				return;
			notifying = true;
			if (checkedListener != null) {
				checkedListener.onCheckedChanged(this, this.checked);
			}
			updateViews();
			notifying = false;
		}
	}

	public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
		this.checkedListener = listener;
	}

	public void setOnCheckedChangingListener(OnCheckedChangingListener listener) {
		this.checkingListener = listener;
	}

}
