/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager stores the pager, installs
 * pageListener as its page-change listener and calls populateTabs, which builds one TextView or
 * ImageButton per adapter page inside tabsContainer. populateTabs also estimates the total width
 * to decide between equal-width tabs (shouldExpand with equalTabWidth) and natural-width tabs that
 * scroll. updateTabStyles applies padding, text size, typeface and colors, giving the tab at
 * currentPage selectedTextColor. onDraw paints a background, a bottom line and an indicator under
 * currentPosition, sliding it toward the next tab by positionOffset. Every DensityUtil call casts
 * context to Activity, so the strip must be created with an Activity context.
 */
package com.drateto.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.function.DrawableIds;
import com.drateto.function.StyleableIds;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.ButtonColors;
import app.theme.colors.DefaultColors;
import app.theme.colors.TextKeys;

import java.util.Locale;

public class PagerSlidingTabTW extends HorizontalScrollView {

	/**
	 * obtainStyledAttributes returns values in this array's order, so index 0 is textSize and
	 * index 1 is textColor in the constructor.
	 */
	private static final int[] TEXT_ATTRS = { android.R.attr.textSize,
			android.R.attr.textColor };

	/**
	 * Page count taken from the adapter by the last populateTabs; updateTabStyles, scrollToTab and
	 * onDraw assume tabsContainer has at least this many children.
	 */
	private int tabCount;

	private final String logTag = "PagerSildingTabTW";
	private final boolean debugEnabled = false;

	private final PageChangeRelay pageListener = new PageChangeRelay(this);
	private int defaultSelectedColor = ButtonColors.colorBlack;

	/**
	 * Index of the tab under the indicator, read by onDraw and kept across state save and restore;
	 * it is separate from currentPage, which only picks the highlighted text color.
	 */
	int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way toward the next tab; onDraw only interpolates when it is
	 * above zero.
	 */
	float positionOffset = 0f;

	LinearLayout tabsContainer;
	ViewPager pager;

	private int indicatorColor = DefaultColors.defaultIndicatorColor;

	private int underlineColor = 0xFF1D9DD9;
	private int dividerColor = 0xFF000000;

	private boolean shouldExpand = false;
	private boolean allCaps = true;

	/**
	 * This field and the height, padding and stroke fields after it start as dp values and are
	 * turned into pixels in the constructor.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 3;
	private int bottomLineHeight = 1;
	private int underlineHeight = 2;
	private int dividerPadding = 0;
	private int tabPaddingLeftRight = 10;

	/**
	 * The three margins stay in dp and go through DensityUtil.dpToPx every time populateTabs or
	 * addTab reads them.
	 */
	private int startMargin = 0;
	private int tabMargin = 20;
	private int endMargin = 0;

	private int strokeWidth = 0;

	/**
	 * Applied with COMPLEX_UNIT_DIP in fixed-size mode, and converted to px as the starting size
	 * for fitText in expanded mode.
	 */
	private int textSize = 14;
	private int textColor = DefaultColors.defaultTextColor;

	/**
	 * 被選取時的文字色彩
	 */
	private int selectedTextColor = DefaultColors.defaultIndicatorColor;

	private Typeface typeface = null;
	private int typefaceStyle = Typeface.NORMAL;

	/**
	 * The last x passed to scrollTo, so scrollToTab can skip scrolling to the same place again.
	 */
	private int lastScrollX = 0;

	private int tabBackground = DrawableIds.background_tab;
	private Locale locale;

	private Paint backgroundPaint;
	private Paint indicatorPaint;
	private Paint dividerPaint;

	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	/**
	 * Pixel width given to each tab in expanded mode, set by populateTabs and passed to fitText as
	 * the space the title must fit in.
	 */
	private double equalTabWidth;
	private Context context;

	public int getDividerColor() {
		return this.dividerColor;
	}

	public int getDividerPadding() {
		return this.dividerPadding;
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	public int getIndicatorHeight() {
		return this.indicatorHeight;
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	public boolean getShouldExpand() {
		return this.shouldExpand;
	}

	public int getTabBackground() {
		return this.tabBackground;
	}

	public int getTabPaddingLeftRight() {
		return this.tabPaddingLeftRight;
	}

	public int getTextColor() {
		return this.textColor;
	}

	public int getTextSize() {
		return this.textSize;
	}

	public int getUnderlineColor() {
		return this.underlineColor;
	}

	public int getUnderlineHeight() {
		return this.underlineHeight;
	}

	public PagerSlidingTabTW(Context context) {
		this(context, null);
		this.context = context;
	}

	public PagerSlidingTabTW(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public PagerSlidingTabTW(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Fill-viewport stretches tabsContainer to at least the strip's width so weighted tabs can
		// fill it; setWillNotDraw(false) is needed for onDraw to run on this container view.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Converted before the styled attributes are read, so every attribute default below is
		// already in px; for example, indicatorHeight 3dp at density 2.0 becomes 6px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		bottomLineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, bottomLineHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		strokeWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeWidth, dm);

		// get system attrs (android:textSize and android:textColor)

		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);

		// Index 1 of TEXT_ATTRS is android:textColor; the old textColor stays when the attribute
		// is absent.
		textColor = a.getColor(1, textColor);
		tabPaddingLeftRight = (int) DensityUtil.dpToPx((Activity) context, 10);

		a.recycle();

		// get custom attrs

		a = context.obtainStyledAttributes(attrs, StyleableIds.PagerSlidingTabStrip);

		indicatorColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsIndicatorColor,
				indicatorColor);
		underlineColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsUnderlineColor,
				underlineColor);
		dividerColor = a.getColor(StyleableIds.PagerSlidingTabStrip_pstsDividerColor,
				dividerColor);
		indicatorHeight = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		bottomLineHeight = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsIndicatorHeight, bottomLineHeight);
		underlineHeight = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPaddingLeftRight = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsTabPaddingLeftRight,
				tabPaddingLeftRight);
		tabBackground = a.getResourceId(
				StyleableIds.PagerSlidingTabStrip_pstsTabBackground, tabBackground);
		shouldExpand = a.getBoolean(
				StyleableIds.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(
				StyleableIds.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		allCaps = a.getBoolean(StyleableIds.PagerSlidingTabStrip_pstsTextAllCaps,
				allCaps);

		a.recycle();

		// The paints are made once; onDraw only changes their colors before each rectangle.
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Style.FILL);

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(strokeWidth);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);

		// Locale is used only for upper-casing titles on devices below API 14.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * Re-styles the first tabCount children, so it must run after populateTabs has added them.
	 * Text tabs get a fitted size when expanded and a fixed size otherwise; ImageButton tabs get
	 * only the padding.
	 */
	final void updateTabStyles() {

		for (int i = 0; i < tabCount; i++) {

			View v = tabsContainer.getChildAt(i);
			v.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);

			if (v instanceof TextView) {

				TextView tab = (TextView) v;
				tab.setGravity(Gravity.CENTER);

				if (shouldExpand) {
					DensityUtil.fitText(tab,
							tab.getText().toString(),
							(int) equalTabWidth, DensityUtil.dpToPx(
									(Activity) context, textSize));
				} else {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
				}

				tab.setTypeface(typeface, typefaceStyle);

				// The comparison is against currentPage, which setCurrentPage sets, not
				// currentPosition.
				if (i == currentPage) {
					tab.setTextColor(selectedTextColor);
				} else {
					tab.setTextColor(textColor);
				}

				if (allCaps) {
					// TextView.setAllCaps exists from API 14; older devices have the text itself
					// upper-cased, which stays in the TextView.
					if (Build.VERSION.SDK_INT >= 14) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString().toUpperCase(locale));
					}
				}
			}
		}

		// Layout is requested because padding and text size can change each tab's measured width.
		requestLayout();
		postInvalidate();
	}

	/**
	 * Only the flag is stored; tabs pick it up the next time updateTabStyles runs.
	 */
	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
		requestLayout();
		invalidate();
	}

	/**
	 * Changes only which tab is colored as selected; it neither moves the indicator nor scrolls.
	 */
	public void setCurrentPage(int newPosition) {
		currentPage = newPosition;
		updateTabStyles();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		requestLayout();
		invalidate();
	}

	public void setDividerColorResource(int dividerColorResource) {
		this.dividerColor = getResources().getColor(dividerColorResource);
		requestLayout();
		invalidate();
	}

	public void setDividerPadding(int dividerPaddingPx) {
		this.dividerPadding = dividerPaddingPx;
		requestLayout();
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		requestLayout();
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		requestLayout();
		invalidate();
	}

	/**
	 * The argument is treated as dp and converted to pixels, unlike setUnderlineHeight and
	 * setDividerPadding, which store their values as given.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = (int) DensityUtil.dpToPx((Activity) context,
				indicatorLineHeightPx);
		requestLayout();
		invalidate();
	}

	public ViewPager.OnPageChangeListener pageChangeListener;

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Read only in addTab, so it decides the click listener type only for tabs built after it is
	 * set.
	 */
	OnTabListener tabListener = null;

	public void setOnTabListener(OnTabListener tabListener) {
		this.tabListener = tabListener;
	}

	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		requestLayout();
		invalidate();
	}

	public void setTabBackground(int resId) {
		this.tabBackground = resId;
	}

	public void setTabPaddingLeftRight(int tabPaddingLeftRightPx) {
		this.tabPaddingLeftRight = tabPaddingLeftRightPx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setTextSize(int textSizeSp) {
		this.textSize = textSizeSp;
		updateTabStyles();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		requestLayout();
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		requestLayout();
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		requestLayout();
		invalidate();
	}

	/**
	 * The pager is stored before the adapter check, and the check throws IllegalStateException
	 * when the pager has no adapter. The ViewPager keeps a single listener through
	 * setOnPageChangeListener, so this replaces any listener set on it before.
	 */
	public void setViewPager(ViewPager pager) {

		this.pager = pager;

		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		pager.setOnPageChangeListener(pageListener);

		populateTabs();
	}

	/**
	 * Clears and rebuilds all tabs from the current adapter, so it can be called again when the
	 * page count or titles change; pager must already be set.
	 */
	public void populateTabs() {

		tabsContainer.removeAllViews();

		tabCount = pager.getAdapter().getCount();

		// 計算所有標籤的總寬度
		if (!shouldExpand) {

			// Rough width: margins plus tabMargin between tabs plus one textSize per title
			// character. For example, with density 2, zero start and end margins, tabMargin 20 and
			// three four-letter titles at textSize 14, the total is 80 + 3*4*28 = 416px.
			int totalViewLength = (int) DensityUtil.dpToPx((Activity) context, startMargin)// 偏移量
					+ (int) DensityUtil.dpToPx((Activity) context, endMargin)
					+ (int) DensityUtil.dpToPx((Activity) context, tabMargin) * (tabCount - 1);

			int screenWidth = (int) DensityUtil.getScreenWidth((Activity) context);

			for (int i = 0; i < tabCount; i++) {

				if (pager.getAdapter().getPageTitle(i) != null) {

					int j = pager.getAdapter().getPageTitle(i).toString().length();

					totalViewLength = (int) (totalViewLength
							+ j * DensityUtil.dpToPx((Activity) context, textSize));
				} else {

					// Counting stops at the first null title, so later titles add nothing to the
					// estimate.
					break;
				}
			}

			// 寬度 > 螢幕大小
			if (totalViewLength > screenWidth) {
				// Too wide for the screen, so tabs keep their natural widths and the strip
				// scrolls.
				shouldExpand = false;
			} else {
				// 平均進位
				int totalMarginLength = (int) DensityUtil.dpToPx((Activity) context, startMargin)
						+ (int) DensityUtil.dpToPx((Activity) context, endMargin);

				int totalSpaceLength = (int) DensityUtil.getScreenWidth((Activity) context);

				// Screen width minus the outer margins, split across the tabs and rounded up; for
				// example, (1080 - 0) / 3 gives 360. The zero-tab case yields 0 rather than a
				// division by zero.
				equalTabWidth = tabCount == 0 ? 0.0 : Math.ceil((double) (totalSpaceLength - totalMarginLength)
						/ tabCount);

				// The flag stays true, so later calls take the else branch and stay in expanded
				// mode without measuring again.
				shouldExpand = true;
			}
		} else {
			int totalMarginLength = (int) DensityUtil.dpToPx((Activity) context, startMargin)
					+ (int) DensityUtil.dpToPx((Activity) context, endMargin);
			int totalSpaceLength = (int) DensityUtil.getScreenWidth((Activity) context);
			equalTabWidth = tabCount == 0 ? 0.0 : Math.ceil((double) (totalSpaceLength - totalMarginLength)
					/ tabCount);
		}

		for (int i = 0; i < tabCount; i++) {

			// Adapters implementing IconPagerAdapter get image tabs; otherwise a null title
			// becomes an empty string.
			if (pager.getAdapter() instanceof IconPagerAdapter) {
				addIconTab(i, ((IconPagerAdapter) pager.getAdapter()).getIconResId(i));
			} else {
				CharSequence title = pager.getAdapter().getPageTitle(i);
				addTextTab(i, title == null ? "" : title.toString());
				
			}

		}

		// Styling runs after every tab is added because updateTabStyles indexes children 0 to
		// tabCount-1.
		updateTabStyles();

		// Tab positions are known only after layout, so scrolling to the pager's current item
		// waits for the next global layout. The listener removes itself to run once per
		// populateTabs.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@SuppressLint("NewApi")
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {

						// Before Jelly Bean only the older, deprecated removal method exists.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}

						currentPosition = pager.getCurrentItem();
						scrollToTab(currentPosition, 0);
					}
				});

	}

	/**
	 * Index of the tab drawn with selectedTextColor; set through setCurrentPage.
	 */
	int currentPage = 0;

	/**
	 * Scrolls so the tab's left edge plus the offset sits scrollOffset pixels from the strip's
	 * left edge, except the first tab at zero offset, which stays flush left. For example, a tab
	 * at left 400 with scrollOffset 104 scrolls to 296. tabPosition must be a valid child index.
	 */
	final void scrollToTab(int tabPosition, int positionOffset) {

		if (tabCount == 0) {
			return;
		}

		int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;

		if (tabPosition > 0 || positionOffset > 0) {
			newScrollX -= scrollOffset;
		}

		// HorizontalScrollView.scrollTo clamps to the scrollable range; the check only avoids
		// repeating an identical scroll.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	private void addTextTab(final int position, String title) {

		TextView tab = new TextView(getContext());
		tab.setText(title);

		if (shouldExpand) {
			DensityUtil.fitText(tab, title,
					(int) equalTabWidth,
					DensityUtil.dpToPx((Activity) context, textSize));
		} else {
			tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

		}

		// The id doubles as the page index that the click listeners report.
		tab.setId(position);
		tab.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ll.setMargins(0, 2, 0, 2);

		tab.setLayoutParams(ll);

		addTab(position, tab);
	}

	private void addIconTab(final int position, int resId) {

		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);
		tab.setId(position);

		addTab(position, tab);

	}

	/**
	 * Each tab gets a new params object because margins depend on position. The first tab gets
	 * startMargin, the last gets endMargin, and in natural-width mode every tab after the first
	 * also gets tabMargin on its left. With a single tab, only startMargin applies.
	 */
	private void addTab(final int position, View tab) {

		tab.setFocusable(true);
		tab.setId(position);

		// With an OnTabListener the click reports the tab id; otherwise TabClickListener2 is given
		// the position.
		if (tabListener != null) {
			tab.setOnClickListener(new TabClickListener(this));
		} else {
			tab.setOnClickListener(new TabClickListener2(this, position));
		}

		// Zero width with weight 1 splits the container's width equally among all tabs.
		if (shouldExpand) {

			expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT);
			expandedTabLayoutParams.weight = 1;
			expandedTabLayoutParams.gravity = Gravity.CENTER;

			if (position == 0) {
				expandedTabLayoutParams.leftMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						startMargin);
			} else if (position == tabCount - 1) {
				expandedTabLayoutParams.rightMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						endMargin);
			}

			tabsContainer.addView(tab, position, expandedTabLayoutParams);
		} else {

			defaultTabLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			if (position == 0) {
				defaultTabLayoutParams.leftMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						startMargin);
			} else if (position == tabCount - 1) {
				defaultTabLayoutParams.rightMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						endMargin);
				defaultTabLayoutParams.leftMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						tabMargin);
			} else {
				defaultTabLayoutParams.leftMargin = (int) DensityUtil.dpToPx(
						(Activity) context,
						tabMargin);
			}

			tabsContainer.addView(tab, position, defaultTabLayoutParams);
		}
	}

	

	/**
	 * Draws the background, the full-width bottom line and then the indicator on top of it, all
	 * against the bottom edge of the strip.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		
		// background
		backgroundPaint.setColor(SkinColorMapper.getSkinColor(TextKeys.keyTwHorizentalBack));
		// The background color is looked up from SkinColorMapper on every draw, and it spans
		// tabsContainer's full width so that scrolled-in content is covered too.
		canvas.drawRect(0, 0, tabsContainer.getWidth(), height, backgroundPaint);

		// draw underline

		indicatorPaint.setColor(underlineColor);
		canvas.drawRect(0, height - bottomLineHeight, tabsContainer.getWidth(), height,
				indicatorPaint);

		// divider color

		dividerPaint.setColor(dividerColor);

		// draw indicator line

		indicatorPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = tabsContainer.getChildAt(currentPosition);
		// The indicator defaults to the current tab's exact left and right edges.
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// if there is an offset, start interpolating left and right coordinates between current and
		// next tab
		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			// Linear blend between the two tabs; for example, offset 0.25 with the current left at
			// 0 and the next left at 200 gives 50.
			lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
			lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
		}

		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
	}

	/**
	 * Expects the SavedState produced by onSaveInstanceState; only the indicator position is
	 * restored.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.savedPage;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.savedPage = currentPosition;
		return savedState;
	}

/**
 * Writes the parent state first and then savedPage, and the Parcel constructor reads them back in
 * the same order; adding a field needs matching changes in both.
 */
static class SavedState extends View.BaseSavedState
{
  int savedPage;
  /**
   * Android looks up this static CREATOR field by name when rebuilding the state from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new SavedStateCreator();

  public SavedState(Parcelable superState)
  {
    super(superState);
  }

  SavedState(Parcel source)
  {
    super(source);
    this.savedPage = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.savedPage);
  }
}

}
