/*
 * Row container for a finance table that, after each measure, sets its own height and background
 * from four flags: cross-exchange, option, title and V3. Flags and heights are set through setters
 * before layout, and heights passed in are in dp and converted to pixels with DensityUtil. The
 * context must be an Activity because it is cast for every conversion. A ScrollerCompat, when
 * supplied, drives horizontal scrolling through computeScroll.
 */
package com.drateto.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

public class FinanceRowLayout extends LinearLayout {

	private final String tag = "FinanceRowLayout";
	private final boolean enabled = false;
	
	public FinanceRowLayout(Context context) {
		super(context);

		// Defaults are 24 dp for title rows and defaultDataRowHeight (48 dp) for data rows, both
		// stored in pixels.
		titleRowHeight = (int) DensityUtil.dpToPx(
				(Activity) context, 24);
		dataRowHeight = (int) DensityUtil.dpToPx(
				(Activity) context, defaultDataRowHeight);

		this.context = context;
		isTitle = false;
		this.isOption = false;
		isCrossExchange = false;
		isV3Version = false;
	}

	public FinanceRowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		titleRowHeight = (int) DensityUtil.dpToPx(
				(Activity) context, 24);
		dataRowHeight = (int) DensityUtil.dpToPx(
				(Activity) context, defaultDataRowHeight);

		this.context = context;
		isTitle = false;
		this.isOption = false;
		isCrossExchange = false;
		isV3Version = false;
	}

	private final int defaultDataRowHeight = 48;
	private final int defaultTitleRowHeight = 48;
	private final int defaultTextSize = 24;

	@SuppressWarnings("unused")
	private final int minRowHeight = 48;
	private final int maxRowHeight = 48;
	private int titleRowHeight = 0;
	private int dataRowHeight = 0;

	@SuppressWarnings("unused")
	private final int upColor = 0xFF090A0B;
	@SuppressWarnings("unused")
	private final int downColor = 0xFF292F32;
	private final int backgroundColor = Color.BLACK;

	private boolean isTitle = false;
	private boolean isOption = false;
	private boolean isCrossExchange = false;
	private boolean isV3Version = false;

	private Context context;
	ScrollerCompat scroller;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is written to the layout params after super has measured, so it takes effect
		// when the parent next measures this row.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Cross-exchange wins over option: both title and data rows get 48 dp on black.
		if (isCrossExchange) {

			setBackgroundColor(backgroundColor);

			if (this.isTitle) {
				getLayoutParams().height = (int) DensityUtil.dpToPx((Activity) this.context, 48);
			} else {
				getLayoutParams().height = (int) DensityUtil.dpToPx((Activity) this.context, 48);
			}

		} else if (this.isOption) {

			// Option rows: the title uses the configurable title height, data rows a fixed 48 dp.
			if (this.isTitle) {
				getLayoutParams().height = titleRowHeight;

			} else {
				getLayoutParams().height = (int) DensityUtil.dpToPx((Activity) this.context, 48);
			}
			setBackgroundColor(backgroundColor);

		} else {

			// Plain rows: titles take a skin color (keyA05 under V3, keyROT02 otherwise); data
			// rows are painted black only outside V3 and keep their existing background under V3.
			if (this.isTitle) {
				if (!isV3Version) {
					setBackgroundColor(SkinColorMapper
							.getSkinColor(TextKeys.keyROT02));
					getLayoutParams().height = titleRowHeight;
				} else {
					setBackgroundColor(SkinUtility.getColor(TextKeys.keyA05));
					getLayoutParams().height = titleRowHeight;
				}
			} else {
				if (!isV3Version) {
					setBackgroundColor(backgroundColor);
				}
				getLayoutParams().height = dataRowHeight;
			}
		}
	}

	/**
	 * Size is in dp; for example setDataRowHeight(40) stores dpToPx(40) pixels, applied on the
	 * next onMeasure of a plain data row.
	 */
	public void setDataRowHeight(int size) {
		dataRowHeight = (int) DensityUtil.dpToPx((Activity) context, size);
	}

	public void setIsCrossExchange(boolean value) {
		isCrossExchange = value;
	}

	public void setIsOption(boolean value) {
		isOption = value;
	}

	public void setIsTitle(boolean value) {
		isTitle = value;
	}

	public void setIsV3Version(boolean value) {
		isV3Version = value;
	}

	public void setScroller(ScrollerCompat scroller) {
		this.scroller = scroller;
	}

	public void setTitleRowHeight(int size) {
		titleRowHeight = (int) DensityUtil.dpToPx((Activity) context, size);
	}

	@Override
	public void computeScroll() {
		// While the scroller is still animating, move to its current x with y pinned at 0 and
		// invalidate, which schedules another draw and therefore another computeScroll until the
		// animation ends.
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			invalidate();
		}
	}

	public ScrollerCompat getScroller() {
		return this.scroller;
	}
}
