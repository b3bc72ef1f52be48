/*
 * Base class for stock detail screens. It loads a list of STKItem entries and a current position,
 * either from the shared page-state stack or from saved state. It then builds a custom action bar
 * whose sliding title names the current item, a side menu list and a popup list of the items.
 * showNextStock and showPreviousStock wrap the position around the list, write the new position
 * and item into the top page-state bundle, relabel the title, call the onStockChanged hook and
 * post a refresh to the UI thread. onAttach pushes page state for STOCK_DETAIL events and onDetach
 * removes the last page under the same test, so the two stay paired.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.ListPopupWindow;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.object.EnumSet;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.SlidingView;

import java.util.ArrayList;

public abstract class BaseStockDetailFragment extends BaseFragment {
    protected ListView stockListView;
    protected SlidingView slidingView;
    StockDetailMenuAdapter stockAdapter;
    protected StockDetailPopupAdapter menuAdapter;
    protected ListPopupWindow menuPopup;
    /**
     * upperGroups and lowerGroups map each configured group name to its index in the comma list,
     * while itemTable is carried between page state and saved state without being read here.
     */
    protected Bundle upperGroups, itemTable, lowerGroups;
    protected View actionBarView;
    /**
     * Holds STKItem entries, and every read here casts an element to STKItem.
     */
    protected ArrayList items;
    /**
     * Index into items; the next and previous methods keep it within 0 to size-1 by wrapping.
     */
    protected int currentIndex;
    /**
     * detailMode gates all action bar, side menu and popup setup in onCreateView, and the back-key
     * handling in onKeyDown.
     */
    protected boolean menuEnabled = false, detailMode = false;

    /**
     * Advances with wrap-around: with 3 items, index 2 becomes 0 and any other index goes up by
     * one.
     */
    protected void showNextStock() {
        currentIndex = (currentIndex == items.size() - 1) ? 0 : currentIndex + 1;
        // The position and item are put into the bundle returned by peekPageState, the same source
        // onCreateView reads when it runs with no saved state.
        Bundle stockInfo = AppUtils.peekPageState();
        stockInfo.putInt(ExtraKeys.ITEM_POSITION, currentIndex);
        STKItem selectedItem = (STKItem) items.get(currentIndex);
        stockInfo.putParcelable(ExtraKeys.ITEM, (Parcelable) items.get(currentIndex));
        // Title rule, repeated in showPreviousStock and onCreateView: with no amount the itemId is
        // shown, itemId NTDD gets a fixed label, and otherwise the amount is shown.
        if (((STKItem) items.get(currentIndex)).amount == null) {
            slidingView.setTextName(((STKItem) items.get(currentIndex)).itemId);
        } else if (((STKItem) items.get(currentIndex)).itemId.equals("NTDD")) {
            slidingView.setTextName("台匯(TPFI)");
        } else {
            slidingView.setTextName(((STKItem) items.get(currentIndex)).amount);
        }
        // The hook receives the new item before the UI refresh is queued.
        onStockChanged(selectedItem);
        refreshOnUiThread();
    }

    /**
     * Index 0 is first raised to size and then decremented, so with 3 items 0 becomes 2 and 1
     * becomes 0.
     */
    protected void showPreviousStock() {
        currentIndex = (currentIndex == 0) ? items.size() : currentIndex;
        currentIndex--;
        Bundle stockInfo = AppUtils.peekPageState();
        stockInfo.putInt(ExtraKeys.ITEM_POSITION, currentIndex);
        STKItem selectedItem = (STKItem) items.get(currentIndex);
        stockInfo.putParcelable(ExtraKeys.ITEM, selectedItem);
        if (((STKItem) items.get(currentIndex)).amount == null) {
            slidingView.setTextName(((STKItem) items.get(currentIndex)).itemId);
        } else if (((STKItem) items.get(currentIndex)).itemId.equals("NTDD")) {
            slidingView.setTextName("台匯(TPFI)");
        } else {
            slidingView.setTextName(((STKItem) items.get(currentIndex)).amount);
        }
        onStockChanged(selectedItem);
        refreshOnUiThread();
    }

    /**
     * This reads actionBarView and the current item, so it must run after onCreateView has set
     * both.
     */
    private void setupListView() {
        View menuView = callback.getPageView().inflateMenu(ResourceIds.sliding_menu_stock_detail);
        menuView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        // Menu width is the screen width minus the BtnMenu width minus 5dp; for example, 1080 -
        // 144 - 15 gives 921px at 3x density.
        menuView.getLayoutParams().width = (int) (DensityUtil.getScreenWidth(activity) - actionBarView.findViewWithTag("BtnMenu").getLayoutParams().width - DensityUtil.dpToPx(activity, 5));
        stockListView = (ListView) menuView.findViewWithTag("ListView");
        stockListView.setDivider(activity.getApplication().getResources().getDrawable(DrawableIds.bg_sepa_hori));
        stockListView.setOnItemClickListener(listClickListener);
        String symbolCode = ((STKItem) items.get(currentIndex)).marketType;
        String stockName = ((STKItem) items.get(currentIndex)).stockCode;
        menuView.findViewById(ViewIds.search_icon).getLayoutParams().width = (int) DensityUtil.dpToPx(activity, 32);
        menuView.findViewById(ViewIds.search_icon).getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 32);
        DensityUtil.fitText((TextView) menuView.findViewById(ViewIds.search_text), properties.getProperty("SEARCH"), (int) (DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 40)), DensityUtil.dpToPx(activity, 20), SkinUtility.getColor(TextKeys.keyZ06));
        menuView.findViewById(ViewIds.search_layout).setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRightSideMenu));
        // Three parallel lists come from AppUtils, all keyed by the current item's marketType and
        // stockCode: menu names, new-window tags and codes.
        stockAdapter = new StockDetailMenuAdapter(this, AppUtils.getStockDetailMenuNames(activity, symbolCode, stockName));
        stockAdapter.setTags(AppUtils.getStockDetailNewWindow(activity, symbolCode, stockName));
        stockAdapter.setTitles(AppUtils.getStockDetailCodes(activity, symbolCode, stockName));
        stockListView.setAdapter(stockAdapter);
        // In the default skin mode the drawable divider set above is replaced by a solid color,
        // and in every mode the divider is 1px high.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            stockListView.setDivider(new ColorDrawable(-2500135));
        }
        stockListView.setDividerHeight(1);
        stockListView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
    }

    Handler handler = new Handler(new PopupHandler(this));

    /**
     * The refresh is posted to the activity's UI thread whatever thread calls this.
     */
    protected void refreshOnUiThread() {
        activity.runOnUiThread(new QuoteDataRefresher(this));
    }

    private final int defaultPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only STOCK_DETAIL events push their arguments as page state, while onCreate always reads
        // the top of that stack.
        if (arguments.getInt("EventType") == EnumSet.EventType.STOCK_DETAIL.ordinal()) {
            AppUtils.pushPageState(arguments);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        upperGroups = new Bundle();
        lowerGroups = new Bundle();
        // A fresh create reads from the top page state under ExtraKeys, and a recreation reads the
        // literal keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle stockState = AppUtils.peekPageState();
            items = stockState.getParcelableArrayList(ExtraKeys.ITEM_SET);
            currentIndex = stockState.getInt(ExtraKeys.ITEM_POSITION);
            itemTable = stockState.getBundle(ExtraKeys.ITEM_TABLE);
        } else {
            items = savedInstanceState.getParcelableArrayList("ItemSet");
            currentIndex = savedInstanceState.getInt("ItemPosition");
            itemTable = savedInstanceState.getBundle("ItemTable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needsRegistration is set, the base onCreateView runs an extra time and its result
        // is dropped; the base view is still what this method returns at the end.
        if (needsRegistration) {
            super.onCreateView(inflater, container, savedInstanceState);
        }
        if (detailMode) {
            // Reloads the same values as onCreate, so any position written to page state since
            // then is picked up.
            if (savedInstanceState == null) {
                Bundle stockState = AppUtils.peekPageState();
                items = stockState.getParcelableArrayList(ExtraKeys.ITEM_SET);
                currentIndex = stockState.getInt(ExtraKeys.ITEM_POSITION);
                itemTable = stockState.getBundle(ExtraKeys.ITEM_TABLE);
            } else {
                items = savedInstanceState.getParcelableArrayList("ItemSet");
                currentIndex = savedInstanceState.getInt("ItemPosition");
                itemTable = savedInstanceState.getBundle("ItemTable");
            }
            secondaryProperties = ConfigLoader.getConfig(activity);
            // Each group name maps to its position in the list, and "Null" entries are skipped but
            // still use an index: "A,Null,B" gives A=0 and B=2.
            String[] upperGroupArray = secondaryProperties.getProperty("STOCK_DETAIL_FRAME_UP_DEFAULT_GROUP", "").split(",");
            for (int i = 0; i < upperGroupArray.length; i++) {
                if (!upperGroupArray[i].equals("Null")) {
                    upperGroups.putInt(upperGroupArray[i], i);
                }
            }
            String[] lowerGroupArray = secondaryProperties.getProperty("STOCK_DETAIL_FRAME_DOWN_DEFAULT_GROUP", "").split(",");
            for (int i = 0; i < lowerGroupArray.length; i++) {
                if (!lowerGroupArray[i].equals("Null")) {
                    lowerGroups.putInt(lowerGroupArray[i], i);
                }
            }
            ensureActionBar().setDisplayShowCustomEnabled(true);
            ensureActionBar().setDisplayShowHomeEnabled(false);
            ensureActionBar().setBackgroundDrawable(null);
            actionBarView = inflater.inflate(ResourceIds.actionbar_stock_detail, container, false);
            actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
            slidingView = (SlidingView) actionBarView.findViewWithTag("SlidingView");
            // Sliding is enabled only when there are at least two items to move between.
            slidingView.setEnableSliding(items.size() > 1);
            slidingView.setOnSlidingViewListener(new LoadingCallback(this));
            if (((STKItem) items.get(currentIndex)).amount == null) {
                slidingView.setTextName(((STKItem) items.get(currentIndex)).itemId);
            } else if (((STKItem) items.get(currentIndex)).itemId.equals("NTDD")) {
                slidingView.setTextName("台匯(TPFI)");
            } else {
                slidingView.setTextName(((STKItem) items.get(currentIndex)).amount);
            }
            actionBarView.findViewWithTag("BtnBack").setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyZ11));
            actionBarView.findViewWithTag("BtnBack").setOnClickListener(new StockDetailBackListener(this));
            actionBarView.findViewWithTag("BtnMenu").setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRightMenuBtn));
            actionBarView.findViewWithTag("BtnMenu").setOnClickListener(new FunctionClickListener(this));
            ensureActionBar().setCustomView(actionBarView);
            // The popup lists the same items, and setupListView has to follow the action bar setup
            // because it measures BtnMenu inside actionBarView.
            menuAdapter = new StockDetailPopupAdapter(this);
            menuAdapter.setItems(items);
            setupListView();
            menuPopup = new ListPopupWindow(activity);
            menuPopup.setAdapter(menuAdapter);
            // Modal, so touches outside the popup go to the popup instead of to the views below
            // it.
            menuPopup.setModal(true);
            menuPopup.setOnItemClickListener(popupClickListener);
            menuPopup.setOnDismissListener(new PopupDismissListener4(this));
            ColorDrawable transparentDrawable = new ColorDrawable(-263172016);
            menuPopup.setBackgroundDrawable(transparentDrawable);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These are created with the fragment, so they already exist when onCreateView attaches them
     * to the popup and the menu list.
     */
    private AdapterView.OnItemClickListener popupClickListener = new SymbolItemClickListener(this);
    private AdapterView.OnItemClickListener listClickListener = new EventItemClickListener(this);

    @Override
    public void onDestroyView() {
        // Clears the action bar view and detaches the listeners and the adapter, so the dropped
        // views no longer reference this fragment's listeners.
        super.onDestroyView();
        actionBarView = null;
        if (menuPopup != null) {
            menuPopup.setOnItemClickListener(null);
        }
        if (stockListView != null) {
            stockListView.setOnItemClickListener(null);
            stockListView.setAdapter(null);
        }
    }

    @Override
    public void onDetach() {
        // Mirrors onAttach by removing the page only for STOCK_DETAIL events.
        super.onDetach();
        if (arguments.getInt("EventType") == EnumSet.EventType.STOCK_DETAIL.ordinal()) {
            AppUtils.removeLastPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the literal keys that onCreate and onCreateView read back after recreation.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("ItemSet", items);
        outState.putBundle("ItemTable", itemTable);
        outState.putInt("ItemPosition", currentIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the Android back key, and in detailMode it is always consumed. An open
        // side menu is closed first. Otherwise, with an empty back stack a Menu event with
        // Back=false is sent. With a non-empty stack, the code pops back to the STOCK_DETAIL
        // entry, keeping it, and then pops that entry too.
        if (keyCode == 4 && detailMode) {
            if (!callback.getPageView().isMenuShowing()) {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    Bundle menuArgs = new Bundle();
                    menuArgs.putBoolean("Back", false);
                    sendEvent("Menu", menuArgs);
                } else {
                    getFragmentManager().popBackStack(EnumSet.EventType.STOCK_DETAIL.name(), 0);
                    getFragmentManager().popBackStack();
                }
            } else {
                callback.getPageView().closeMenu();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * These are empty hooks for subclasses, and of them this class itself calls only
     * onStockChanged.
     */
    protected void onStateChanged(boolean hasItems, boolean isMenuVisible) {
    }

    protected void onStockChanged(STKItem item) {
    }

    protected void onPageSelected(int position) {
    }

    protected void onPageUnselected(int position) {
    }
}
