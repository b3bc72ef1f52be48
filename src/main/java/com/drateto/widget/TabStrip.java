/*
 * Draws SlidingTabLayout's tab-row decorations in onDraw: an indicator under the selected tab, a
 * full-width bottom border, and a short divider after every tab but the last. The layout feeds the
 * selection through onViewPagerPageChanged. Colours come from the custom TabColorizer when one is
 * set, otherwise from the built-in one; setting either colour array clears the custom colorizer.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of SlidingTabLayout's tabs. It draws a bottom border, a divider between tabs and, under the
 * selected tab, an indicator that follows the pager's scroll.
 */
class TabStrip extends LinearLayout {
	private static final int BORDER_DP = 2;
	private static final int INDICATOR_DP = 4;
	private static final int DEFAULT_COLOR = 0xFF33B5E5;

	private final int borderHeight;
	private final int indicatorHeight;
	private final Paint paint = new Paint();
	private final SimpleColorizer defaultColorizer = new SimpleColorizer();
	private TabColorizer customColorizer;
	private int selectedPosition;
	private float selectionOffset;

	TabStrip(Context context) {
		super(context);
		// A LinearLayout skips onDraw by default, and this turns drawing on.
		setWillNotDraw(false);
		float density = getResources().getDisplayMetrics().density;
		// Sizes scale with density: at density 2.0 the border is 4px and the indicator 8px. The
		// int cast truncates.
		borderHeight = (int) (BORDER_DP * density);
		indicatorHeight = (int) (INDICATOR_DP * density);
		defaultColorizer.indicatorColors = new int[] { DEFAULT_COLOR };
		defaultColorizer.dividerColors = new int[] { 0x20000000 };
	}

	void setCustomTabColorizer(TabColorizer colorizer) {
		customColorizer = colorizer;
		invalidate();
	}

	void setSelectedIndicatorColors(int... colors) {
		customColorizer = null;
		defaultColorizer.indicatorColors = colors;
		invalidate();
	}

	void setDividerColors(int... colors) {
		customColorizer = null;
		defaultColorizer.dividerColors = colors;
		invalidate();
	}

	void onViewPagerPageChanged(int position, float positionOffset) {
		selectedPosition = position;
		selectionOffset = positionOffset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int childCount = getChildCount();
		TabColorizer colorizer = customColorizer != null ? customColorizer : defaultColorizer;

		// No indicator is drawn when there are no tabs or when the stored position is not below
		// the tab count.
		if (childCount > 0 && selectedPosition < childCount) {
			View selected = getChildAt(selectedPosition);
			int left = selected.getLeft();
			int right = selected.getRight();
			// Between two pages the indicator slides from one tab to the next.
			if (selectionOffset > 0f && selectedPosition < childCount - 1) {
				View next = getChildAt(selectedPosition + 1);
				// This is a linear blend. With offset 0.25, a current left of 0 and a next left of
				// 200, the result is 50.
				left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
				right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
			}
			paint.setColor(colorizer.getIndicatorColor(selectedPosition));
			canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		}

		// The border always uses DEFAULT_COLOR and not the colorizer. It is drawn after the
		// indicator, so it covers the indicator's bottom borderHeight pixels.
		paint.setColor(DEFAULT_COLOR);
		canvas.drawRect(0, height - borderHeight, getWidth(), height, paint);

		for (int i = 0; i < childCount - 1; i++) {
			View child = getChildAt(i);
			paint.setColor(colorizer.getDividerColor(i));
			// Each divider spans the middle half of the height at a tab's right edge.
			canvas.drawLine(child.getRight(), height / 4, child.getRight(), height * 3 / 4, paint);
		}
	}

	private static class SimpleColorizer implements TabColorizer {
		int[] indicatorColors;
		int[] dividerColors;

		@Override
		public int getIndicatorColor(int position) {
			// Colours repeat: with 3 colours, position 4 uses index 1. An empty array throws
			// ArithmeticException from the modulo.
			return indicatorColors[position % indicatorColors.length];
		}

		@Override
		public int getDividerColor(int position) {
			return dividerColors[position % dividerColors.length];
		}
	}
}
