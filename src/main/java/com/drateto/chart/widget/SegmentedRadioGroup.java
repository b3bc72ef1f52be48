/*
 * RadioGroup that draws its children as joined segments: applyBackgrounds gives the first, middle
 * and last child left, middle and right backgrounds, or the single background when there is one
 * child, and applies tColor to their text. The XML constructor can replace each drawable, the text
 * colors and the checked segment index from styled attributes, and onFinishInflate applies the
 * backgrounds once the children exist. Selection is read and set by child position rather than by
 * view id.
 */
package com.drateto.chart.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drateto.function.DrawableIds;
import com.drateto.function.StyleableIds;

public class SegmentedRadioGroup extends RadioGroup {

	/**
	 * These defaults stay unless the XML constructor finds a nonzero resource id for the matching
	 * attribute.
	 */
	int single = DrawableIds.slt_seg_standard_btn;
	int left = DrawableIds.slt_seg_standard_left;
	int middle = DrawableIds.slt_seg_standard_middle;
	int right = DrawableIds.slt_seg_standard_right;
	int checkedSegment = 0;
	ColorStateList tColor;

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public void applyBackgrounds() {
		int count = super.getChildCount();
		// With 3 children, child 0 gets left, child 1 middle and child 2 right; with 2 children
		// there is no middle.
		if (count > 1) {
			super.getChildAt(0).setBackgroundResource(left);
			for (int i = 1; i < count - 1; i++) {
				super.getChildAt(i).setBackgroundResource(middle);
			}
			super.getChildAt(count - 1).setBackgroundResource(right);
		} else if (count == 1) {
			super.getChildAt(0).setBackgroundResource(single);
		}
		for (int i = 0; i < count; i++) {
			// Each child is cast to RadioButton, so when a text color is set every child must be
			// one.
			if (tColor != null) {
				((RadioButton) super.getChildAt(i)).setTextColor(tColor);
			}
		}
	}

	public int getSelectedItemPosition() {
		int checkedId = super.getCheckedRadioButtonId();
		// No checked button gives -1, as does an id that matches no direct child.
		if (checkedId < 0) {
			return -1;
		}
		return indexOfId(checkedId);
	}
	
	public int indexOfId(int id){
		int count = super.getChildCount();
		for (int i = 0; i < count; i++) {
			if(id == super.getChildAt(i).getId()){
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			applyBackgrounds();
		}
	}

	public void setAdapter(String[] strArray) {
		int count = super.getChildCount();
		for (int i = 0; i < count; i++) {
			// Extra strings are ignored, and children beyond the array keep their text.
			if (i < strArray.length) {
				((RadioButton) super.getChildAt(i)).setText(strArray[i]);
			} else {
				return;
			}
		}
	}

	/**
	 * checkedSegment is the index of the segment that stands for checked. Unchecking moves the selection to
	 * child 0, or to child 1 when checkedSegment is 0; a group with a single child is cleared.
	 */
	public void setChecked(boolean checked) {
		// An out-of-range checkedSegment makes the call do nothing.
		if (checkedSegment < super.getChildCount()) {
			if (checked) {
				super.check(super.getChildAt(checkedSegment).getId());
			} else {
				if (checkedSegment != 0) {
					super.check(super.getChildAt(0).getId());
				} else if (super.getChildCount() > 1) {
					super.check(super.getChildAt(1).getId());
				} else {
					super.clearCheck();
				}

			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the children change; super.setEnabled is never called, so the group's own enabled
		// flag stays as it was.
		for (int i = 0; i < super.getChildCount(); i++) {
			super.getChildAt(i).setEnabled(enabled);
		}
	}
	
	public void setSelection(int pos){
		int c = getChildCount();
		// An out-of-range position is ignored and leaves the current check in place.
		if(pos < 0 || pos >= c){
			return;
		}
		check(getChildAt(pos).getId());
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			// In edit mode this is skipped, so the defaults stay.
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SegRadioGroup);
			int left = a.getResourceId(StyleableIds.SegRadioGroup_segLeftButton, 0);
			if (left != 0) {
				this.left = left;
			}

			int middle = a.getResourceId(StyleableIds.SegRadioGroup_segMiddleButton, 0);
			if (middle != 0) {
				this.middle = middle;
			}

			int right = a.getResourceId(StyleableIds.SegRadioGroup_segRightButton, 0);
			if (right != 0) {
				this.right = right;
			}

			int single = a.getResourceId(StyleableIds.SegRadioGroup_segOneButton, 0);
			if (single != 0) {
				this.single = single;
			}
			this.tColor = a.getColorStateList(StyleableIds.SegRadioGroup_segTextColor);
			// Defaults to 0, so the first segment stands for checked.
			this.checkedSegment = a.getInt(StyleableIds.SegRadioGroup_segToggleOn, 0);
			a.recycle();
		}
	}

}
