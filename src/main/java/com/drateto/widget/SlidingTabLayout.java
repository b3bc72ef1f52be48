package com.drateto.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.skin.util.SkinColorMapper;
import app.theme.colors.DefaultColors;
import app.theme.colors.TextKeys;
import com.drateto.function.ResourceIds;

/**
 * Horizontally scrolling strip with one tab view per ViewPager page. The single TabStrip child
 * holds the tabs.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;

    private int tabViewLayoutId;
    private int tabViewTextId;
    private float tabViewTextSize = 12;

    private int scrollOffset;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    final TabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }//end SlidingTabLayout()

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }// end SlidingTabLayout()

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24dp converted to pixels, for example 48px at density 2.
        scrollOffset = (int) (24 * getResources().getDisplayMetrics().density);

        tabStrip = new TabStrip(context);
        // HorizontalScrollView allows one direct child, so every tab goes into tabStrip.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwHorizentalBack));
        // Text id 0 means the tab text is taken from the inflated root itself. That root must then
        // be a TextView, or setText in populateTabStrip throws.
        setTabViewIds(ResourceIds.sliding_tab_textview, 0);

        // createDefaultTabView treats these as dp and scales them by density. populateTabStrip
        // applies them to the title view as raw pixels afterwards, which overrides that.
        paddingLeft = 8;
        paddingTop = 8;
        paddingRight = 8;
        paddingBottom = 8;
    }// end SlidingTabLayout()

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-aligns the scroll to the current page when the view is re-attached.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }

    }// end onAttachedToWindow()

    /**
     * Set the custom TabColorizer which is used to gain the colors for each tab.
     * 
     * @param tabColorizer
     *            tab color
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }// end setCustomTabColorizer()

    /**
     * Sets the colors to be used for tab dividers.
     * 
     * @param colors
     *            tab dividers
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }// end setDividerColors()

    /**
     * Only swaps the layout id, so it affects tabs built by the next setViewPager.
     */
    public void setIsFillScreen(boolean isFillScreen) {

        if (isFillScreen) {
            setTabViewIds(ResourceIds.sliding_tab_fill_screen_textview, 0);
        } else {
            setTabViewIds(ResourceIds.sliding_tab_textview, 0);
        }

    }// end setIsFillScreen()

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }// end setOnPageChangeListener()

    /**
     * Sets the colors to be used for indicating the selected tab.
     * 
     * @param colors
     *            indicating colors
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }// end setSelectedIndicatorColors()

    /**
     * Applies only to tabs created afterwards, by the next setViewPager.
     */
    public void setTabPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }// end setTabPadding()

    public void setTabViewIds(int mLayoutId, int mTextId) {
        tabViewLayoutId = mLayoutId;
        tabViewTextId = mTextId;
    }// end setTabViewIds()

    /**
     * Set the tab view text size.
     * 
     * @param tabViewTextSize
     *            default 12
     */
    public void setTabViewTextSize(float tabViewTextSize) {
        // Applied in pixels (COMPLEX_UNIT_PX), so the default 12 is 12px. It overrides the 12sp
        // set in createDefaultTabView.
        this.tabViewTextSize = tabViewTextSize;
    }// end setTabViewTextSize()

    /**
     * Set the ViewPager whose pages are shown as tabs.
     * 
     * @param mViewPager
     *            view pager
     */
    public void setViewPager(ViewPager mViewPager) {

        // Old tabs are removed even when the new pager is null, which leaves the strip empty.
        tabStrip.removeAllViews();

        viewPager = mViewPager;
        if (mViewPager != null) {
            // Replaces any page change listener already set on the pager.
            mViewPager.setOnPageChangeListener(new InternalPageListener(this));
            populateTabStrip();
            updateTabColors();
        }// end if

    }// end setViewPager()

    @SuppressLint("NewApi")
    protected TextView createDefaultTabView(Context context) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // setAllCaps is only available from API 14
            textView.setAllCaps(true);
        }// end if

        // padding
        int paddingLeftPx = (int) (paddingLeft * getResources().getDisplayMetrics().density);
        int paddingTopPx = (int) (paddingTop * getResources().getDisplayMetrics().density);
        int paddingRightPx = (int) (paddingRight * getResources().getDisplayMetrics().density);
        int paddingBottomPx = (int) (paddingBottom * getResources().getDisplayMetrics().density);
        textView.setPadding(paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx);

        return textView;

    }// end createDefaultTabView()

    @SuppressLint("NewApi")
    private void populateTabStrip() {

        final PagerAdapter adapter = viewPager.getAdapter();
        final TabClickListener3 tabClickListener = new TabClickListener3(this);

        // The pager must have an adapter, or this throws.
        for (int i = 0; i < adapter.getCount(); i++) {

            View tabView = null;
            TextView tabTitleView = null;

            if (tabViewLayoutId != 0) {

                // If there is a custom tab view layout id set, try and inflate
                // it
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextId);

            }// end if

            // Used when no layout id is set or inflation yields nothing.
            if (tabView == null) {

                tabView = createDefaultTabView(getContext());

            }// end if

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }// end if

            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabViewTextSize);

            tabTitleView.setTextColor(DefaultColors.tabTextColor);
            tabTitleView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

            tabStrip.addView(tabView);

        }// end for

    }// end populateTabStrip()

    /**
     * Indexes outside the strip are ignored. Every target except the first tab at rest is shifted
     * left by scrollOffset. A tab at left 300 with scrollOffset 48 scrolls to 252.
     */
    final void scrollToTab(int tabIndex, int positionOffset) {

        final int tabStripChildCount = tabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }// end if

        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {

            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure
                // we obey the offset
                targetScrollX -= scrollOffset;
            }// end if

            scrollTo(targetScrollX, 0);

        }// end if

    }// end scrollToTab()

    /**
     * Casts every child to TextView, so a custom tab layout whose root is not a TextView throws
     * here. A selected position beyond the tab count leaves all tabs unselected and registers no
     * listener.
     */
    final void updateTabColors() {

        int selectedPosition = viewPager.getCurrentItem();

        TextView selectedTv = null;
        TextView tv = null;

        for (int i = 0; i < tabStrip.getChildCount(); i++) {

            tv = (TextView) tabStrip.getChildAt(i);

            if (i == selectedPosition) {

                tv.setTextColor(DefaultColors.tabSelectedTextColor);
                selectedTv = tv;

            } else {

                tv.setTextColor(DefaultColors.tabTextColor);

            }// end if

        }// end for

        if (selectedTv != null) {
            selectedTv.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScrollOnLayoutListener(SlidingTabLayout.this, selectedPosition));
        }// end if

    }// end updateTabColors()

}// end class
