/*
 * Hosts four quote tabs: exchange, cross rate, international index and precious metals. They sit
 * in a sliding tab layout above a view pager. The tab to open comes from saved state or from the
 * quoteOption argument. Later UI work is queued as numbered messages to a Handler backed by
 * TabMessageCallback, starting with tab loading once the activity exists. onActivityResult shows
 * the tab strip for result code 0 and hides it otherwise. Back is handled here: an empty back
 * stack sends a Menu event, and a non-empty one is popped.
 */
package com.drateto.function;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.net.StatusEvent;
import app.theme.colors.DefaultColors;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.widget.DratetoButton;
import com.drateto.widget.DratetoViewPager;
import com.drateto.widget.SlidingTabLayout;

import java.util.ArrayList;

public class QuotesFragment extends BaseFragment {
    /**
     * The values posted to handler; TabMessageCallback decides what each one does.
     */
    private final int msgTabsLoaded = 1;
    private final int msgDataReady = 2;
    private final int msgUpdateTabs = 3;
    private final int msgShowLoading = 4;
    private final int msgHideLoading = 5;
    private final int msgTabSwitch = 6;
    private int underlineColor = DefaultColors.tabUnderlineColor;
    private View underTabLine;
    private View rootView;
    private RelativeLayout tabsLayout;
    private boolean loaded = false;
    int currentTab = 0;
    boolean userSelected = false;
    /**
     * Static, so every instance shares the sort direction and ToggleSortListener flips it;
     * onResume resets it to ascending.
     */
    public static boolean ascending = true;
    ArrayList items;
    ArrayList tabItems;
    SlidingTabLayout tabs;
    String[] tabTitles;
    BankPagerAdapter pagerAdapter;
    DratetoViewPager viewPager;
    Handler handler;

    /**
     * The four tab pages are created once, together with this fragment.
     */
    QuotesExchangeFragment quoteModel;
    CrossRateFragment sortPanel;
    InternationalIndexFragment quotePage;
    ExpensiveGoldFragment adapterHolder;
    private Drawable moreUpDrawable;
    private Drawable moreDownDrawable;
    private Drawable iceOffDrawable;
    private Drawable iceOnDrawable;

    DratetoButton leftButton;
    DratetoButton rightButton;

    public QuotesFragment() {
        quoteModel = new QuotesExchangeFragment();
        sortPanel = new CrossRateFragment();
        quotePage = new InternationalIndexFragment();
        adapterHolder = new ExpensiveGoldFragment();
        // The Handler is bound to the looper of the thread that constructs the fragment.
        handler = new Handler(new TabMessageCallback(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab setup is queued rather than run inline, so it runs after onActivityCreated has
        // returned.
        handler.sendEmptyMessage(msgTabsLoaded);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code does the same thing: result code 0 shows the tab strip and any other
        // value hides it, so a call with (1, 1) hides it.
        switch (requestCode) {
            case 0:
                tabsLayout.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
                break;
            case 1:
                tabsLayout.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                tabsLayout.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
                break;
            case 3:
                tabsLayout.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
                break;
            default:
                tabsLayout.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments and restores the tab stored in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("RecordedUserLastTab");
        } else {
            // getArguments() must be non-null on a fresh start. A missing or unknown quoteOption
            // keeps tab 0.
            String quoteOption = getArguments().getString("quoteOption");
            if (quoteOption != null) {
                switch (quoteOption) {
                    case "exchange":
                        currentTab = 0;
                        break;
                    case "crossrate":
                        currentTab = 1;
                        break;
                    case "international":
                        currentTab = 2;
                        break;
                    case "precious":
                        currentTab = 3;
                        break;
                }
            }
        }
        // All four drawables get the same 15 x 10 dp bounds, because setCompoundDrawables draws
        // only drawables whose bounds are already set.
        moreUpDrawable = getResources().getDrawable(DrawableIds.btn_more_up_v3);
        moreUpDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        moreDownDrawable = getResources().getDrawable(DrawableIds.btn_more_down_v3);
        moreDownDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        iceOffDrawable = getResources().getDrawable(DrawableIds.ice_off2x);
        iceOffDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        iceOnDrawable = getResources().getDrawable(DrawableIds.ice_on2x);
        iceOnDrawable.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);
        // Titles come from the message properties, with built-in text when a key is missing, in
        // the order of tabs 0 to 3.
        tabTitles = new String[]{
                properties.getProperty("QUOTES_EXCHANGE", "外匯"),
                properties.getProperty("QUOTES_CROSSRATE", "交叉匯率"),
                properties.getProperty("QUOTES_INTERNATIONAL_INDEX", "國際指數"),
                properties.getProperty("QUOTES_PRECIOUS_METALS", "貴金屬")
        };
        // A shared flag in AppState is reset each time the view is built.
        com.drateto.function.object.AppState.quoteFlag = false;
        rootView = inflater.inflate(ResourceIds.quotes_main_layout, parent, false);
        rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        tabsLayout = (RelativeLayout) rootView.findViewById(ViewIds.quotestabslayout);
        underTabLine = rootView.findViewById(ViewIds.undertab_line);
        underTabLine.setBackgroundColor(underlineColor);
        viewPager = (DratetoViewPager) rootView.findViewById(ViewIds.viewpager);
        tabItems = new ArrayList();
        tabs = (SlidingTabLayout) rootView.findViewById(ViewIds.quotestabs);
        // Sizes are converted from dp: 14 dp text, 22/4/22/2 dp padding and a 40 dp strip height.
        tabs.setTabViewTextSize(DensityUtil.dpToPx(activity, 14));
        tabs.setTabPadding((int) DensityUtil.dpToPx(activity, 22), (int) DensityUtil.dpToPx(activity, 4), (int) DensityUtil.dpToPx(activity, 22), (int) DensityUtil.dpToPx(activity, 2));
        ViewGroup.LayoutParams lp = tabs.getLayoutParams();
        lp.height = (int) DensityUtil.dpToPx(activity, 40);
        tabs.setLayoutParams(lp);
        registerListener();
        return rootView;
    }

    /**
     * A quote server answers again after a reconnect: the current page queries anew, as on
     * resume, and its reply subscribes the rows again on the new session.
     */
    @Override
    protected void onTaskResult(StatusEvent event) {
        // Only status 0 queues the hide-loading message; other statuses are ignored here.
        if (event.status == 0) {
            handler.sendEmptyMessage(msgHideLoading);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view closes with tab 0 showing, the first page receives onActivityResult(10, 6,
        // null). pagerAdapter must be set by then, or this throws.
        if (currentTab == 0) {
            pagerAdapter.getFragmentAt(0).onActivityResult(10, 6, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restores ascending order, then queues a tab update followed by hide-loading,
        // and the handler runs them in that order.
        ascending = true;
        handler.sendEmptyMessage(msgUpdateTabs);
        handler.sendEmptyMessage(msgHideLoading);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("RecordedUserLastTab", currentTab);
    }

    /**
     * Records the tab as chosen by the user, animates the pager to it and queues a tab refresh.
     */
    final void selectTab(int position) {
        currentTab = position;
        userSelected = true;
        viewPager.setCurrentItem(currentTab, true);
        handler.sendEmptyMessage(msgUpdateTabs);
    }

    private void navigateBack() {
        // With nothing on the back stack, a Menu event with Back set to false goes to the host
        // instead.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("Back", false);
            sendEvent("Menu", bundle);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is Android's KEYCODE_BACK. It is consumed here, and other keys go to the base
        // class.
        if (keyCode == 4) {
            navigateBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
