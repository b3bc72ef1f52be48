/*
 * Republishes three styleable groups from R.styleable: ChartView, SegRadioGroup and
 * PagerSlidingTabStrip. Each group is given as its int[] attribute array, followed by the
 * attribute indexes into that array. A custom view passes the array to obtainStyledAttributes,
 * then reads each attribute from the returned TypedArray using the matching index. The fields only
 * copy generated values, so the class holds no state.
 */
package com.drateto.function;

// Styleable (attribute index) tables, read from R.styleable since aapt numbers them.
public final class StyleableIds {
	/**
	 * The ChartView indexes below are positions in this array, not attribute IDs. They are valid
	 * only with a TypedArray obtained from this same array; used with another group's TypedArray,
	 * they read the wrong attribute.
	 */
	public static final int[] ChartView = R.styleable.ChartView;
	/**
	 * aapt orders a styleable array by attribute ID, so an index need not follow the order written
	 * here. Always use the constant, never a hand-counted number.
	 */
	public static final int ChartView_BorderWidth = R.styleable.ChartView_BorderWidth;
	public static final int ChartView_ChartBackground = R.styleable.ChartView_ChartBackground;
	public static final int ChartView_DiagramTextSize = R.styleable.ChartView_DiagramTextSize;
	public static final int ChartView_LineColor = R.styleable.ChartView_LineColor;
	public static final int ChartView_LineWidth = R.styleable.ChartView_LineWidth;
	public static final int ChartView_PaddingChart = R.styleable.ChartView_PaddingChart;
	public static final int ChartView_PaddingChartBottom = R.styleable.ChartView_PaddingChartBottom;
	public static final int ChartView_PaddingChartLeft = R.styleable.ChartView_PaddingChartLeft;
	public static final int ChartView_PaddingChartRight = R.styleable.ChartView_PaddingChartRight;
	public static final int ChartView_PaddingChartTop = R.styleable.ChartView_PaddingChartTop;
	public static final int ChartView_PaddingScaleLeft = R.styleable.ChartView_PaddingScaleLeft;
	public static final int ChartView_PaddingScaleRight = R.styleable.ChartView_PaddingScaleRight;
	public static final int ChartView_PaddingTimeBottom = R.styleable.ChartView_PaddingTimeBottom;
	public static final int ChartView_PaddingTimeTop = R.styleable.ChartView_PaddingTimeTop;
	public static final int ChartView_ScaleLines = R.styleable.ChartView_ScaleLines;
	/**
	 * TimeFormat and TimeFormatSelect are separate attributes, each with its own index.
	 */
	public static final int ChartView_TimeFormat = R.styleable.ChartView_TimeFormat;
	public static final int ChartView_TimeFormatSelect = R.styleable.ChartView_TimeFormatSelect;
	public static final int ChartView_TimeLineVisibility = R.styleable.ChartView_TimeLineVisibility;
	public static final int ChartView_TimeScaleBackground = R.styleable.ChartView_TimeScaleBackground;
	public static final int ChartView_TimeScaleVisibility = R.styleable.ChartView_TimeScaleVisibility;
	public static final int ChartView_TimeUnitVisibility = R.styleable.ChartView_TimeUnitVisibility;
	public static final int ChartView_UnitWidth = R.styleable.ChartView_UnitWidth;
	public static final int ChartView_ValueBarVisibility = R.styleable.ChartView_ValueBarVisibility;
	public static final int ChartView_ValueScaleAlign = R.styleable.ChartView_ValueScaleAlign;
	public static final int ChartView_ValueScaleBackground = R.styleable.ChartView_ValueScaleBackground;
	public static final int ChartView_ValueScaleVisibility = R.styleable.ChartView_ValueScaleVisibility;

	/**
	 * SegRadioGroup's array and its six indexes are read the same way, through a TypedArray
	 * obtained from this array.
	 */
	public static final int[] SegRadioGroup = R.styleable.SegRadioGroup;
	public static final int SegRadioGroup_segLeftButton = R.styleable.SegRadioGroup_segLeftButton;
	public static final int SegRadioGroup_segMiddleButton = R.styleable.SegRadioGroup_segMiddleButton;
	public static final int SegRadioGroup_segOneButton = R.styleable.SegRadioGroup_segOneButton;
	public static final int SegRadioGroup_segRightButton = R.styleable.SegRadioGroup_segRightButton;
	public static final int SegRadioGroup_segTextColor = R.styleable.SegRadioGroup_segTextColor;
	public static final int SegRadioGroup_segToggleOn = R.styleable.SegRadioGroup_segToggleOn;

	/**
	 * PagerSlidingTabStrip's array and its eleven indexes. Each pstsX constant is read with the
	 * TypedArray getter that matches its attribute's declared format, such as getColor or
	 * getDimensionPixelSize.
	 */
	public static final int[] PagerSlidingTabStrip = R.styleable.PagerSlidingTabStrip;
	public static final int PagerSlidingTabStrip_pstsDividerColor = R.styleable.PagerSlidingTabStrip_pstsDividerColor;
	public static final int PagerSlidingTabStrip_pstsDividerPadding = R.styleable.PagerSlidingTabStrip_pstsDividerPadding;
	public static final int PagerSlidingTabStrip_pstsIndicatorColor = R.styleable.PagerSlidingTabStrip_pstsIndicatorColor;
	public static final int PagerSlidingTabStrip_pstsIndicatorHeight = R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight;
	public static final int PagerSlidingTabStrip_pstsScrollOffset = R.styleable.PagerSlidingTabStrip_pstsScrollOffset;
	public static final int PagerSlidingTabStrip_pstsShouldExpand = R.styleable.PagerSlidingTabStrip_pstsShouldExpand;
	public static final int PagerSlidingTabStrip_pstsTabBackground = R.styleable.PagerSlidingTabStrip_pstsTabBackground;
	public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight;
	public static final int PagerSlidingTabStrip_pstsTextAllCaps = R.styleable.PagerSlidingTabStrip_pstsTextAllCaps;
	public static final int PagerSlidingTabStrip_pstsUnderlineColor = R.styleable.PagerSlidingTabStrip_pstsUnderlineColor;
	/**
	 * Any TypedArray read with these indexes needs recycle() once its values have been taken.
	 */
	public static final int PagerSlidingTabStrip_pstsUnderlineHeight = R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight;
}
