/*
 * Shows one item from a list of stock items as a page with an action bar and two stacked,
 * swipeable panels whose layout switches between split, upper-only and lower-only states. onCreate
 * loads the item list and current position from shared page state or from saved instance state, so
 * it must run before onCreateView, which reads them. onCreateView then builds the title dropdown,
 * the side menu, both pagers and their page dots from configuration and stored preferences, and
 * onResume positions the pagers and sends the quote request. Window status and page positions are
 * mirrored in fields, AppState.extras and preferences. Window, item and scroll notifications
 * become uiHandler messages, and onStockChanged passes a newly chosen item to the top quote
 * fragment and the panel pages that exist.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

import com.drateto.chart.config.MessageProperties;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet.EventType;
import com.drateto.function.object.EnumSet.ObserverType;
import com.drateto.function.object.ObserverListener;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.InfinitePagerAdapter;
import com.drateto.widget.DratetoViewPager;

import java.util.ArrayList;

/***
 * Stock detail page with an upper and a bottom panel.
 * Two panels: upper(upViewPager), bottom(downViewPager) panel.
 * Every panel can switch by ViewPager
 */

public class StockDetailFragment extends BaseFragment implements ObserverListener {
    /**
     * Log tag for the debug output in onStockChanged, which is written only while debugLog is
     * true.
     */
    static String TAG = "Ge";
    // Window states
    private final int frameUpState = 0;
    private final int frameDownState = 1;
    private final int frameSplitState = 2;
    private final int frameExpandState = 3;
    private final int frameHiddenState = 4;
    private final int frameMaxState = 5;
    private final int frameFullState = 6;
    @SuppressWarnings("unused")
    private final int frameNoneState = 9;

    /**
     * Inflated in onCreateView; the pagers, dot rows and the two header labels are all looked up
     * inside it.
     */
    private View rootView;

    /**
     * Holds both view pagers; refreshWindowState moves it to the current windowStatus, so it must
     * not be called before onCreateView.
     */
    private ComprehensiveView comprehensiveView;

    /**
     * False from onCreateView until onDestroyView, true after the view is torn down.
     */
    boolean viewDestroyed = false;

    private View actionBarView;
    /**
     * Logical page counts, one per comma-separated group in the configuration. An empty property
     * still splits into one element, so each count is at least 1, which keeps the modulo steps
     * below from dividing by zero.
     */
    int upPageCount, downPageCount;
    /**
     * upper ViewPager(flip)
     **/
    DratetoViewPager upViewPager;

    /**
     * Group names read from TW_RATE_QUOTES_UPDETAIL; one upper page per entry.
     */
    String[] upGroups;

    /**
     * Group names read from TW_RATE_QUOTES_DOWNDETAIL; one lower page per entry.
     */
    String[] downGroups;
    /**
     * bottom ViewPager(flip)
     **/
    DratetoViewPager downViewPager;

    /**
     * Empty on a fresh start; read from the saved state's "Position" entry on recreation.
     */
    protected Bundle positionBundle;

    /**
     * One dot per logical page; highlightUpDot and highlightDownDot mark the selected one white.
     */
    private LinearLayout upDotsLayout;
    private LinearLayout downDotsLayout;

    /**
     * Map a group name to its index in the STOCK_DETAIL_FRAME_*_DEFAULT_GROUP list, so a
     * configured default page name can be turned into a page index.
     */
    protected Bundle upDefaultPositions;
    protected Bundle downDefaultPositions;
    TextView titleView;

    private Button backButton;
    /**
     * Side-menu list; its item clicks go to downItemClickListener.
     */
    protected ListView menuListView;

    /**
     * Index into stkItems of the item on screen. The title, requestQuote and onStockChanged all
     * read it; it changes on a request-100 activity result or a STOCK_CHANGE notification.
     */
    protected int itemPosition;

    /**
     * Item codes of stkItems; saved with the instance state and used to rebuild stkItems on
     * recreation.
     */
    private String[] positionList;

    protected Bundle itemTable;

    /**
     * Items offered in the title dropdown; every accessor here indexes it with itemPosition, so
     * the position must stay within its size.
     */
    protected ArrayList<STKItem> stkItems;

    boolean pendingUpdate = false;

    boolean pendingFrame;

    boolean selectionChanged = false;

    /**
     * Reset to false at the start of each onResume.
     */
    boolean resumed = false;

    /**
     * Guards requestQuote: once true, further calls return without sending until it is cleared.
     */
    boolean quoteRequested = false;

    /**
     * Raw ViewPager index, not the logical page: the logical page is upPageIndex % upPageCount.
     * With more than three pages the start value is offset by upPageCount / 2.
     */
    int upPageIndex = 0;

    /**
     * Raw index of the lower pager; the logical page is downPageIndex % downPageCount.
     */
    int downPageIndex = 0;

    private TextView stockIdView;
    TextView stockTimeView;

    /**
     * Adapter of popupMenu; it is given stkItems in onCreateView.
     */
    protected StockPopupAdapter menuAdapter;

    // bug test
    boolean debugLog = false;

    /**
     * Wrapped in an InfinitePagerAdapter for the upper pager; onActivityResult scans its items for
     * AlertNotificationFragment pages.
     */
    private GroupPagerAdapter upAdapter;

    /**
     * Wrapped in an InfinitePagerAdapter for the lower pager.
     */
    private ChartPagerAdapter downAdapter;

    /**
     * Created at the end of onCreateView but attached only in onResume, after the pagers are
     * positioned, so the first positioning is not reported to them.
     */
    private ViewPager.OnPageChangeListener upPageListener;
    private ViewPager.OnPageChangeListener downPageListener;

    /**
     * Kept from a request-code-100 activity result together with its Intent.
     */
    private int activityResultCode = Activity.RESULT_CANCELED;
    private Intent resultIntent;
    /**
     * Placeholder fragments, one per group; this class only reads their count, as loop bounds in
     * onStockChanged.
     */
    ArrayList<BaseFragment> upFragments = new ArrayList<BaseFragment>();
    ArrayList<BaseFragment> downFragments = new ArrayList<BaseFragment>();
    /**
     * Current layout state. Each change made in this class also writes ExtraKeys.WINDOW_STATUS in
     * AppState.extras and the "StockDetailFrameWindowStatus" preference, keeping all three equal.
     */
    int windowStatus = 2;

    /**
     * upItemClickListener serves the title dropdown (popupMenu) and downItemClickListener the side
     * menu.
     */
    private AdapterView.OnItemClickListener upItemClickListener;
    private AdapterView.OnItemClickListener downItemClickListener;

    /**
     * Set in onAttach when the "isLongClickTechDiagram" argument is true.
     */
    boolean longClickTechDiagram = false;

    boolean dropdownOpen = false;
    /**
     * Adapter of the side menu, filled in setupMenu with names, icons and subtitles for the
     * current item.
     */
    RightMenuAdapter stockMenuAdapter;

    /**
     * Arrow icons beside the title; both are bounded to 15 x 10 dp in onCreate.
     */
    Drawable downIcon;
    Drawable upIcon;
    protected ListPopupWindow popupMenu;
    /**
     * QuotePriceFragment placed in the top container; onStockChanged updates it before the panel
     * pages.
     */
    BaseFragment mainFragment;
    /**
     * Three slots, in order "TechniqueDiagram", "RTDiagram" and "AlertNotification", created
     * lazily by findFragment or getOrCreateFragment.
     */
    private BaseFragment[] fragmentCache;

    /**
     * Receives message codes 0 (window change, BEFORE/AFTER bundle in obj), 1 (item change, extras
     * as data), 3 (empty, sent right after 1) and 2 (scroll switch, the notification bundle in
     * obj). Messages sent at once are handled in send order, so 1 is processed before 3.
     */
    Handler uiHandler = new Handler(new FragmentMessageHandler(this));

    /**
     * Posts StockDetailUpdateTask to the UI thread, so it may be called from any thread.
     */
    protected void refreshUi() {
        activity.runOnUiThread(new StockDetailUpdateTask(this));
    }

    final void refreshWindowState() {
        comprehensiveView.moveToStatus(windowStatus);
    }

    /**
     * The title names the item shown: the "NTDD" item shows a fixed title, every other item its
     * amount field. At open, and when another item is chosen (FragmentMessageHandler).
     */
    final void showItemTitle() {
        // Throws when stkItems is empty; onCreateView calls this only when the list has items.
        STKItem item = stkItems.get(itemPosition);
        titleView.setText(item.itemId.equals("NTDD") ? "台匯(TPFI)" : item.amount);
    }

    /**
     * The id label is set outside the try, so an itemPosition out of range still throws here; only
     * the time label falls back to the placeholder.
     */
    final void updateTitle() {

        stockIdView.setText(stkItems.get(itemPosition).itemId);

        try {
            STKItem item = stkItems.get(itemPosition);

            // Five fields fill "a/b c:d:e", each null shown as "--": values "A", "B", null, "D",
            // "E" give "A/B --:D:E".
            stockTimeView.setText(String.format("%s/%s %s:%s:%s", item.shortName == null ? "--" : item.shortName, item.openPrice == null ? "--" : item.openPrice, item.highPrice == null ? "--" : item.highPrice, item.lowPrice == null ? "--" : item.lowPrice, item.closePrice == null ? "--" : item.closePrice));
        } catch (Exception e) {

            stockTimeView.setText("--/-- --:--:--");
        }
    }

    /**
     * Needs actionBarView and stkItems, so onCreateView calls it after inflating the action bar.
     * The menu content comes from AppUtils for the current item's market type and stock code.
     */
    private void setupMenu() {
        View menuView = callback.getPageView().inflateMenu(ResourceIds.sliding_menu_stock_detail);

        /*set background color*/
        menuView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        // Menu width is the screen width less the menu button width and 5 dp: a 1080 px screen, a
        // 120 px button and 5 dp at density 3 (15 px) give 945 px.
        menuView.getLayoutParams().width = (int) (DensityUtil.getScreenWidth(activity) - actionBarView.findViewWithTag("BtnMenu").getLayoutParams().width - DensityUtil.dpToPx(activity, 5));
        menuListView = (ListView) menuView.findViewWithTag("ListView");
        menuListView.setDivider(activity.getApplication().getResources().getDrawable(DrawableIds.bg_sepa_hori));
        // Side-menu item clicks are handled by downItemClickListener.
        menuListView.setOnItemClickListener(downItemClickListener);

        String marketType = stkItems.get(itemPosition).marketType;
        String stockCode = stkItems.get(itemPosition).stockCode;

        menuView.findViewById(ViewIds.search_icon).getLayoutParams().width = (int) DensityUtil.dpToPx(activity, 32);
        menuView.findViewById(ViewIds.search_icon).getLayoutParams().height = (int) DensityUtil.dpToPx(activity, 32);
        DensityUtil.fitText((TextView) menuView.findViewById(ViewIds.search_text), properties.getProperty("SEARCH"), (int) (DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 40)), DensityUtil.dpToPx(activity, 20), SkinUtility.getColor(TextKeys.keyZ06));

        menuView.findViewById(ViewIds.search_layout).setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRightSideMenu));

        stockMenuAdapter = new RightMenuAdapter(this, AppUtils.getStockDetailMenuNames(activity, marketType, stockCode));
        stockMenuAdapter.setIcons(AppUtils.getStockDetailNewWindow(activity, marketType, stockCode));
        stockMenuAdapter.setSubtitles(AppUtils.getStockDetailCodes(activity, marketType, stockCode));
        menuListView.setAdapter(stockMenuAdapter);

        // In this skin mode the fixed-colour divider replaces the skin drawable set above; the 1
        // px divider height applies in every mode.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            menuListView.setDivider(new ColorDrawable(0xffD9D9D9));
        }
        menuListView.setDividerHeight(1);
        menuListView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

    }

    /**
     * Adds the QuotePriceFragment only when the child fragment manager has none under its
     * class-name tag, so a fragment restored after recreation is not added twice. The bundle
     * carries the item list and position.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = new Bundle();
        bundle.putSerializable("stkItem", stkItems);
        bundle.putInt("currentPosition", itemPosition);
        mainFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(QuotePriceFragment.class.getName());
        if (mainFragment == null) {
            mainFragment = new QuotePriceFragment();
            mainFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved.
            getChildFragmentManager().beginTransaction().add(ViewIds.comprehensive_view_top, mainFragment, mainFragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            Fragment.instantiate(activity, mainFragment.getClass().getName(), bundle);
        }
    }

    /**
     * Request 100 stores the result and takes "mItemPosition" from its extras, keeping the current
     * position when the key is absent. Request 1000 is forwarded to each AlertNotificationFragment
     * among the upper adapter's items; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            activityResultCode = resultCode;
            resultIntent = data;
            itemPosition = resultIntent.getExtras().getInt("mItemPosition", itemPosition);
        } else if (requestCode == 1000) {
            if (upAdapter != null && upAdapter.getCount() > 0) {
                for (int i = 0; i < upAdapter.getCount(); i++) {
                    if (upAdapter.getItem(i) instanceof AlertNotificationFragment) {
                        ((AlertNotificationFragment) upAdapter.getItem(i)).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }

    }

    /**
     * Runs before onCreate, which reads page state through AppUtils.peekPageState; the arguments
     * are pushed as page state only when their EventType is STOCK_DETAIL.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MessageProperties.loadMessages(activity);
        if (arguments.getInt("EventType") == EventType.STOCK_DETAIL.ordinal()) {
            AppUtils.pushPageState(arguments);
        }

        if (arguments.getBoolean("isLongClickTechDiagram", false)) {
            longClickTechDiagram = true;
        }
    }

    /**
     * The listeners are built here so they exist before onCreateView wires them to the popup, the
     * side menu and the quote connection.
     */
    public StockDetailFragment() {

        upItemClickListener = new StockItemSelectListener(this);
        quoteListener = new StockPushCallback(this);
        downItemClickListener = new StockDetailItemClickListener(this);

    }

    /**
     * Two sources: on a fresh start the item list, position and table come from the page state; on
     * recreation they come from the saved bundle and the list is rebuilt from the saved item
     * codes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        upDefaultPositions = new Bundle();
        downDefaultPositions = new Bundle();

        if (savedInstanceState == null) {
            Bundle bundle = AppUtils.peekPageState();

            stkItems = bundle.getParcelableArrayList(ExtraKeys.STK_ITEMS);

            positionBundle = new Bundle();

            positionList = AppUtils.getItemCodes(stkItems);

            itemPosition = bundle.getInt(ExtraKeys.ITEM_POSITION);

            itemTable = bundle.getBundle(ExtraKeys.ITEM_TABLE);

            downIcon = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));

        } else {
            positionBundle = savedInstanceState.getBundle("Position");

            positionList = savedInstanceState.getStringArray("mPositionList");

            stkItems = AppUtils.toStkItems(positionList);

            itemPosition = savedInstanceState.getInt("ItemPosition");

            itemTable = savedInstanceState.getBundle("ItemTable");

            // Restores the arrow from the resource id that onSaveInstanceState stored under
            // "donwIcon".
            downIcon = getResources().getDrawable(savedInstanceState.getInt("donwIcon"));

        }

        upIcon = getResources().getDrawable(DrawableIds.btn_more_up_v3);
        upIcon.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        downIcon.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));


        // Each name maps to its slot in the list; "Null" entries are skipped but keep their slot,
        // so "A,Null,B" maps A to 0 and B to 2.
        String[] upArray = secondaryProperties.getProperty("STOCK_DETAIL_FRAME_UP_DEFAULT_GROUP", "").split(",");

        for (int i = 0; i < upArray.length; i++) {

            if (!upArray[i].equals("Null")) {
                upDefaultPositions.putInt(upArray[i], i);
            }

        }

        String[] downArray = secondaryProperties.getProperty("STOCK_DETAIL_FRAME_DOWN_DEFAULT_GROUP", "").split(",");
        for (int i = 0; i < downArray.length; i++) {
            if (!downArray[i].equals("Null")) {
                downDefaultPositions.putInt(downArray[i], i);
            }
        }


    }

    /**
     * Removed from ConnectionManager when the view is destroyed and when the item changes.
     */
    DataSender quoteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDestroyed = false;
        // needsRegistration is set to true on each view creation.
        needsRegistration = true;

        actionBarView = inflater.inflate(ResourceIds.quotes_detailexchange_actionbar, container, false);
        actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        actionBarView.findViewWithTag("BtnMenu").setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyRightMenuBtn));
        actionBarView.findViewWithTag("BtnMenu").setOnClickListener(new FunctionClickListener2(this));


        backButton = (Button) actionBarView.findViewById(ViewIds.deleft);
        backButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToLeftArrow));
        backButton.setOnClickListener(new PopBackStackClick(this));
        ///////////////title start//////////////////
        titleView = (TextView) actionBarView.findViewById(ViewIds.detext);
        titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        titleView.setOnClickListener(new CurrencyDropdownClick(this));
        // With no items the title shows no arrow and is disabled, so the dropdown cannot open.
        if (stkItems.size() > 0) {
            showItemTitle();
            titleView.setCompoundDrawables(null, null, downIcon, null);
            titleView.setCompoundDrawablePadding((int) DensityUtil.dpToPx(activity, 10));
            titleView.setEnabled(true);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setEnabled(false);

        }

        menuAdapter = new StockPopupAdapter(this);
        menuAdapter.setItems(stkItems);

        // Modal list popup of stkItems; choosing a row goes to upItemClickListener and closing it
        // to PopupDismissListener5.
        popupMenu = new ListPopupWindow(activity);

        popupMenu.setAdapter(menuAdapter);
        popupMenu.setModal(true);
        popupMenu.setOnItemClickListener(upItemClickListener);
        popupMenu.setOnDismissListener(new PopupDismissListener5(this));

        ColorDrawable cd = new ColorDrawable(0xf0505050);
        popupMenu.setBackgroundDrawable(cd);

        ///////////////title end//////////////////
        setupMenu();

        ensureActionBar().setCustomView(actionBarView);

        // Status is taken from the preference first, then from AppState.extras, then defaults to 2
        // (split); whichever store lacked it is written back, so all three agree afterwards.
        if (preferences.contains("StockDetailFrameWindowStatus")) {
            windowStatus = preferences.getInt("StockDetailFrameWindowStatus", 2);
            AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
        } else {
            if (AppState.extras.containsKey(ExtraKeys.WINDOW_STATUS)) {
                windowStatus = AppState.extras.getInt(ExtraKeys.WINDOW_STATUS);
            } else {
                windowStatus = 2;
                AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
            }
            preferences.edit().putInt("StockDetailFrameWindowStatus", windowStatus).commit();
        }

        // Registered here and removed in onDestroyView, so notifications arrive only while the
        // view exists.
        AppState.helper.addObserver(this, ObserverType.STOCK_CHANGE);
        AppState.helper.addObserver(this, ObserverType.NOTIFICATION_WINDOW_CHANGE);
        AppState.helper.addObserver(this, ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL);

        upGroups = secondaryProperties.getProperty("TW_RATE_QUOTES_UPDETAIL", "").split(",");
        upPageCount = upGroups.length;

        downGroups = secondaryProperties.getProperty("TW_RATE_QUOTES_DOWNDETAIL", "").split(",");
        downPageCount = downGroups.length;

        // The isEmpty checks stop the lists from growing when the view is recreated on the same
        // fragment instance.
        if (upFragments.isEmpty()) {
            for (int i = 0; i < upGroups.length; i++) {
                upFragments.add(new BaseFragment());
            }
        }

        if (downFragments.isEmpty()) {

            for (int i = 0; i < downGroups.length; i++) {
                downFragments.add(new BaseFragment());

            }
        }

        rootView = inflater.inflate(ResourceIds.quotesdetailframe_layout, container, false);
        rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        comprehensiveView = (ComprehensiveView) rootView.findViewById(ViewIds.alltheview);
        comprehensiveView.setOnTouchListener(new ConsumeTouchListener(this));
        upViewPager = comprehensiveView.getViewPagerUp();
        upAdapter = new GroupPagerAdapter(this, this.getChildFragmentManager());
        // The wrapper gets the logical count; the raw pager index modulo that count gives the
        // logical page.
        InfinitePagerAdapter infiniteUpPageAdapter = new InfinitePagerAdapter(upAdapter, upPageCount);
        upViewPager.setAdapter(infiniteUpPageAdapter);
        // Bundle.getInt returns 0 for a name not in the map. A stored page is read back and offset
        // by count / 2 when there are more than three pages: with 5 pages and a stored 1,
        // upPageIndex becomes 3, and 3 % 5 = 3 is written to UP_PAGE_INDEX.
        int upPageCurrentIndex = upDefaultPositions.getInt(secondaryProperties.getProperty("STOCK_DETAIL_FRAME_RIGHT_MENU_UP_DEFAULT", ""));
        if (preferences.contains("StockDetailFrameUpCurrentPage")) {
            upPageIndex = preferences.getInt("StockDetailFrameUpCurrentPage", upPageCurrentIndex);
            upPageIndex += upPageCount <= 3 ? 0 : upPageCount / 2;
        } else {
            // Without a stored page, the unoffset default index is stored and the offset is added
            // only to the field.
            preferences.edit().putInt("StockDetailFrameUpCurrentPage", upPageCurrentIndex).commit();
            upPageIndex = upPageCurrentIndex + (upPageCount <= 3 ? 0 : upPageCount / 2);
        }
        AppState.extras.putInt(ExtraKeys.UP_PAGE_INDEX, upPageIndex % upPageCount);
        downViewPager = comprehensiveView.getViewPagerDown();
        downAdapter = new ChartPagerAdapter(this, this.getChildFragmentManager());
        InfinitePagerAdapter infiniteDownPageAdapter = new InfinitePagerAdapter(downAdapter, downPageCount);
        downViewPager.setAdapter(infiniteDownPageAdapter);

        // Same resolution as the upper pager: default from the configured group name, stored page
        // preferred, offset by count / 2 above three pages.
        int downPageCurrentIndex = downDefaultPositions.getInt(secondaryProperties.getProperty("STOCK_DETAIL_FRAME_RIGHT_MENU_DOWN_DEFAULT", ""));
        if (preferences.contains("StockDetailFrameDownCurrentPage")) {
            downPageIndex = preferences.getInt("StockDetailFrameDownCurrentPage", downPageCurrentIndex);
            downPageIndex += downPageCount <= 3 ? 0 : downPageCount / 2;
        } else {
            preferences.edit().putInt("StockDetailFrameDownCurrentPage", downPageCurrentIndex).commit();
            downPageIndex = downPageCurrentIndex + (downPageCount <= 3 ? 0 : downPageCount / 2);
        }
        AppState.extras.putInt(ExtraKeys.DOWN_PAGE_INDEX, downPageIndex % downPageCount);

        upDotsLayout = (LinearLayout) rootView.findViewById(ViewIds.comprehensive_view_dot_up);

        // Dots are 5 dp squares with 2 dp above and below; the first gets a 2 dp left margin, the
        // last 4 dp left and 2 dp right, the rest 4 dp left. A single page takes the first branch
        // only.
        for (int i = 0; i < upPageCount; i++) {
            ImageView dotImageView = new ImageView(activity);
            dotImageView.setBackgroundResource(DrawableIds.ic_dot_gray);

            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    (int) DensityUtil.dpToPx(activity, 5), (int) DensityUtil.dpToPx(activity, 5));
            linearLayout.topMargin = (int) DensityUtil.dpToPx(activity, 2);
            linearLayout.bottomMargin = (int) DensityUtil.dpToPx(activity, 2);

            if (i == 0) {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 2);
            } else if (i == upPageCount - 1) {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 4);
                linearLayout.rightMargin = (int) DensityUtil.dpToPx(activity, 2);
            } else {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 4);

            }
            upDotsLayout.addView(dotImageView, linearLayout);
        }

        // Both branches pass upPageIndex's value (0 in the else case); highlightUpDot returns
        // without change when it lies outside the dot range.
        if (upPageIndex != 0) {
            highlightUpDot(upPageIndex);
        } else {
            highlightUpDot(0);
        }
        downDotsLayout = (LinearLayout) rootView.findViewById(ViewIds.comprehensive_view_dot_down);

        // Lower dots are plain Views but use the same sizes and margins as the upper ones.
        for (int i = 0; i < downPageCount; i++) {
            View dotImageView = new View(activity);
            dotImageView.setBackgroundResource(DrawableIds.ic_dot_gray);

            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                    (int) DensityUtil.dpToPx(activity, 5), (int) DensityUtil.dpToPx(activity, 5));
            linearLayout.topMargin = (int) DensityUtil.dpToPx(activity, 2);
            linearLayout.bottomMargin = (int) DensityUtil.dpToPx(activity, 2);

            if (i == 0) {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 2);
            } else if (i == downPageCount - 1) {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 4);
                linearLayout.rightMargin = (int) DensityUtil.dpToPx(activity, 2);
            } else {
                linearLayout.leftMargin = (int) DensityUtil.dpToPx(activity, 4);

            }
            downDotsLayout.addView(dotImageView, linearLayout);
        }

        // The lower row starts with dot 0 marked, whatever downPageIndex is.
        highlightDownDot(0);
        comprehensiveView.setOnWindowChangeListener(new WindowStatusListener(this));
        /** The product number displayed at the top left of the page **/
        stockIdView = (TextView) comprehensiveView.findViewWithTag("TextStockID");
        stockIdView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
        stockIdView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 12));
        /** The time displayed at the page header **/
        stockTimeView = (TextView) rootView.findViewWithTag("TextStockTime");
        stockTimeView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyQuotesProductAndTimeColor));
        stockTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(activity, 12));
        // Must run after stockIdView and stockTimeView are assigned just above.
        updateTitle();

        upPageListener = new PageChangeListener3(this);
        downPageListener = new StockDetailPageChangeListener(this);


        return rootView;
    }

    /**
     * Removes the three observers added in onCreateView and the quote listener, then also calls
     * clearDataListeners on the shared ConnectionManager.
     */
    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
        AppState.helper.removeObserver(this, ObserverType.STOCK_CHANGE);
        AppState.helper.removeObserver(this, ObserverType.NOTIFICATION_WINDOW_CHANGE);
        AppState.helper.removeObserver(this, ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL);
        ConnectionManager.getInstance().removeDataListener(quoteListener);
        ConnectionManager.getInstance().clearDataListeners();


    }

    /**
     * Clears the AppState.extras entries this page writes, so a later instance reads its window
     * status from preferences or the default.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        AppState.extras.remove(ExtraKeys.WINDOW_STATUS);
        AppState.extras.remove(ExtraKeys.STOCK_DETAIL_STATE);
        AppState.extras.remove(ExtraKeys.ITEM_TABLE);
        AppState.extras.remove(ExtraKeys.UP_PAGE_INDEX);
        AppState.extras.remove(ExtraKeys.DOWN_PAGE_INDEX);
    }

    /**
     * Jumps both pagers to their raw indices without animation, then attaches the page listeners
     * and asks for a quote; the quoteRequested guard limits how often a request is sent.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumed = false;
        upViewPager.setCurrentItem(upPageIndex, false);

        if (debugLog) {
            Log.d("", "wowowoowowowoow    getChildCount = " + downViewPager.getChildCount());
        }

        downViewPager.setCurrentItem(downPageIndex, false);

        upViewPager.setOnPageChangeListener(upPageListener);
        downViewPager.setOnPageChangeListener(downPageListener);

        requestQuote();

    }

    /**
     * Saves the item table, position, item codes and the skin's current down-arrow resource id;
     * onCreate reads them back in its recreation branch.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("ItemTable", itemTable);
        outState.putInt("ItemPosition", itemPosition);
        outState.putStringArray("mPositionList", positionList);
        outState.putInt("donwIcon", SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
    }

    /**
     * Takes a logical page index; an index outside the dot range leaves the current highlight
     * untouched.
     */
    final void highlightUpDot(int selection) {
        if (selection < 0 || selection >= upDotsLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < upDotsLayout.getChildCount(); i++) {
            upDotsLayout.getChildAt(i).setBackgroundResource(DrawableIds.ic_dot_gray);
        }
        upDotsLayout.getChildAt(selection).setBackgroundResource(DrawableIds.ic_dot_white);

    }

    /**
     * Same rule as highlightUpDot, for the lower row.
     */
    final void highlightDownDot(int selection) {
        if (selection < 0 || selection >= downDotsLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < downDotsLayout.getChildCount(); i++) {
            downDotsLayout.getChildAt(i).setBackgroundResource(DrawableIds.ic_dot_gray);
        }
        downDotsLayout.getChildAt(selection).setBackgroundResource(DrawableIds.ic_dot_white);

    }

    /**
     * Builds a flagged request for the current item's id and sends it through StockPushManager
     * with StockQueryCallback2. A negative result shows the localized message for that code and
     * calls callback.onCancel().
     */
    final void requestQuote() {
        if (quoteRequested) {
            return;
        }
        quoteRequested = true;

        String itemCode = stkItems.get(itemPosition).itemId;
        String request = RequestUrlBuilder.getInstance().buildStkRequestFlagged(itemCode);
        /** 请求数据 在 callback的callback 返回数据 **/
        callback.onDestroyView();
        StockPushManager manager = StockPushManager.getInstance();
        int requestResult = manager.queryStocks(manager.resolveSymbolType(itemCode, true), request,
                new StockQueryCallback2(this));
        if (requestResult < 0) {
            ToastUtil.showToast(activity, getLocalizedString(requestResult));
            callback.onCancel();
        }
    }

    /**
     * Returns the cached page when findFragment has one; otherwise creates and caches one for a
     * known tag, replacing that slot. An unknown tag gets a fresh BaseFragment that is not cached.
     */
    BaseFragment getOrCreateFragment(String tag) {
        if (findFragment(tag) != null) {
            return findFragment(tag);
        }
        if (fragmentCache == null) {
            fragmentCache = new BaseFragment[3];
        }
        if (tag.equals("TechniqueDiagram")) {
            fragmentCache[0] = new ChartFrequencyPanel();
            return fragmentCache[0];
        } else if (tag.equals("RTDiagram")) {
            fragmentCache[1] = new RtDiagramFragment();
            return fragmentCache[1];
        } else if (tag.equals("AlertNotification")) {
            fragmentCache[2] = new AlertNotificationFragment();
            return fragmentCache[2];
        } else {
            return new BaseFragment();
        }
    }

    /**
     * currentItem is a logical page from 0 to downPageCount - 1. With three pages or fewer it is
     * used as the raw index directly, with no wrapping; above three the raw index moves the
     * shorter way round, without animation.
     */
    protected void switchDownPage(int currentItem) {

        if (downPageCount <= 3) {
            downViewPager.setCurrentItem(currentItem, false);
        } else {
            // Wrap-around steps of one: with 5 pages, downPageIndex 10 (logical 0) and target 4,
            // the index becomes 9 rather than moving forward four pages.
            if (downPageIndex % (downPageCount) == 0 && currentItem == downPageCount - 1) {
                downPageIndex--;
            } else if (downPageIndex % (downPageCount) == (downPageCount) - 1 && currentItem == 0) {
                downPageIndex++;
            } else {
                // stepsBack is the backward distance, stepsForward the forward distance going
                // round. Example with 5 pages, downPageIndex 7 (logical 2) and target 0:
                // stepsBack = 2, stepsForward = 3, so the index moves back to 5.
                if (currentItem < downPageIndex % downPageCount) {
                    int stepsBack = downPageIndex % downPageCount - currentItem;
                    int stepsForward = currentItem + downPageCount - downPageIndex % downPageCount;
                    if (stepsBack <= stepsForward) {
                        downPageIndex = downPageIndex - stepsBack;
                    } else {
                        downPageIndex = downPageIndex + stepsForward;
                    }
                } else if (currentItem > downPageIndex % downPageCount) {
                    // Example with 5 pages, downPageIndex 7 (logical 2) and target 4:
                    // stepsBack = 2 - (4 - 5) = 3, stepsForward = 2, so the index moves forward to
                    // 9, and 9 % 5 = 4. Ties go backward.
                    int stepsBack = downPageIndex % downPageCount - (currentItem - downPageCount);
                    int stepsForward = currentItem - downPageIndex % downPageCount;
                    if (stepsBack <= stepsForward) {
                        downPageIndex = downPageIndex - stepsBack;
                    } else {
                        downPageIndex = downPageIndex + stepsForward;
                    }
                } else {
                    // Target equals the current logical page, so this adds 0 and the pager stays
                    // put.
                    downPageIndex = downPageIndex + (currentItem - downPageIndex % downPageCount);
                }
            }
            downViewPager.setCurrentItem(downPageIndex, false);
        }

    }

    /**
     * Same stepping as switchDownPage, but the move is animated. Example above three pages: 5
     * pages, upPageIndex 9 (logical 4) and target 1 give stepsBack 3 and stepsForward 2, so the
     * index becomes 11, and 11 % 5 = 1.
     */
    protected void switchUpPage(int currentItem) {

        if (upPageCount <= 3) {
            upViewPager.setCurrentItem(currentItem, true);
        } else {
            if (upPageIndex % (upPageCount) == 0 && currentItem == upPageCount - 1) {
                upPageIndex--;
            } else if (upPageIndex % (upPageCount) == (upPageCount) - 1 && currentItem == 0) {
                upPageIndex++;
            } else {
                if (currentItem < upPageIndex % upPageCount) {
                    int stepsBack = upPageIndex % upPageCount - currentItem;
                    int stepsForward = currentItem + upPageCount - upPageIndex % upPageCount;
                    if (stepsBack <= stepsForward) {
                        upPageIndex = upPageIndex - stepsBack;
                    } else {
                        upPageIndex = upPageIndex + stepsForward;
                    }
                } else if (currentItem > upPageIndex % upPageCount) {
                    int stepsBack = upPageIndex % upPageCount - (currentItem - upPageCount);
                    int stepsForward = currentItem - upPageIndex % upPageCount;
                    if (stepsBack <= stepsForward) {
                        upPageIndex = upPageIndex - stepsBack;
                    } else {
                        upPageIndex = upPageIndex + stepsForward;
                    }
                } else {
                    upPageIndex = upPageIndex + (currentItem - upPageIndex % upPageCount);
                }
            }
            upViewPager.setCurrentItem(upPageIndex, true);
        }

    }

    /**
     * The first call only creates the empty cache and returns null; the slot order matches
     * getOrCreateFragment.
     */
    BaseFragment findFragment(String tag) {

        if (fragmentCache == null) {
            fragmentCache = new BaseFragment[3];
            return null;
        }

        if (tag.equals("TechniqueDiagram")) {
            return fragmentCache[0];
        } else if (tag.equals("RTDiagram")) {
            return fragmentCache[1];
        } else if (tag.equals("AlertNotification")) {
            return fragmentCache[2];
        } else {
            return null;
        }

    }

    @Override
    public void onObserved(ObserverType type, Bundle convey, Bundle extras) {
        // From split, "FRAME_UP " selects up and anything else down; from up, "FRAME_UP " returns
        // to split; from down, "FRAME_DOWN " returns to split. Example: status 2 with "FRAME_DOWN
        // " becomes 1 with BEFORE 2 and AFTER 1.
        if (type == ObserverType.NOTIFICATION_WINDOW_CHANGE) {
            String changeFrame = convey.getString("FRAME");
            if (changeFrame == null) {
                return;
            } else {
                Bundle bundle = new Bundle();
                if (windowStatus == frameSplitState) {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = changeFrame.equals("FRAME_UP ") ? frameUpState : frameDownState;
                    bundle.putInt("AFTER_STATUS", windowStatus);
                } else if (windowStatus == frameUpState && changeFrame.equals("FRAME_UP ")) {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = frameSplitState;
                    bundle.putInt("AFTER_STATUS", windowStatus);
                } else if (windowStatus == frameDownState && changeFrame.equals("FRAME_DOWN ")) {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = frameSplitState;
                    bundle.putInt("AFTER_STATUS", windowStatus);
                }
                // The status is stored even when nothing changed; message 0 is sent only when the
                // bundle got a BEFORE/AFTER pair.
                AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
                preferences.edit().putInt("StockDetailFrameWindowStatus", windowStatus).commit();
                if (!bundle.isEmpty()) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = bundle;
                    uiHandler.sendMessage(msg);
                }
            }
        } else if (type == ObserverType.STOCK_CHANGE) {
            // Reloads the list, table and position from the page state, stops the current push
            // listener and clears pushes for the new item's symbol type, then queues messages 1
            // and 3.
            Bundle bundle = AppUtils.peekPageState();
            stkItems = bundle.getParcelableArrayList(ExtraKeys.STK_ITEMS);

            itemTable = bundle.getBundle(ExtraKeys.ITEM_TABLE);
            itemPosition = bundle.getInt(ExtraKeys.ITEM_POSITION);
            String itemCode = stkItems.get(itemPosition).itemId;

            ConnectionManager.getInstance().removeDataListener(quoteListener);
            StockPushManager manager = StockPushManager.getInstance();
            manager.clearAllPush(manager.resolveSymbolType(itemCode, false));

            Message msg = new Message();
            msg.what = 1;
            msg.setData(extras);
            uiHandler.sendMessage(msg);
            uiHandler.sendEmptyMessage(3);
        } else if (type == ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL) {
            String changeFrame = convey.getString("FRAME");
            if (changeFrame == null) {
                return;
            } else {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = convey;

                uiHandler.sendMessage(msg);

            }
        }
    }

    /**
     * When REFRESH_PENDING is set, the change is re-sent as a STOCK_CHANGE notification with null
     * bundles, which also reaches this class's onObserved; otherwise the page is updated in place.
     */
    protected void onStockChanged(STKItem stkItem) {
        ConnectionManager.getInstance().removeDataListener(quoteListener);
        StockPushManager.getInstance().clearAllPush("TWPush");

        if (AppState.extras.getBoolean(ExtraKeys.REFRESH_PENDING)) {
            AppState.helper.notifyObservers(ObserverType.STOCK_CHANGE, null, null);
        } else {
            updateTitle();
            STKItem item = stkItems.get(itemPosition);
            mainFragment.onStockSelected(item);
            for (int i = 0; i < upFragments.size(); i++) {
                // Pages are found by the "android:switcher:<pager id>:<position>" tag form of the
                // support FragmentPagerAdapter; pages not yet created return null and are skipped.
                // The loop bound equals upPageCount here, so i % upPageCount is i.
                BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + i % upPageCount);
                if (fragment != null) {
                    if (debugLog) {
                        Log.d(TAG, "fragmentListUp=" + fragment.getClass().getSimpleName());
                    }
                    fragment.onStockSelected(item);
                }
            }
            for (int i = 0; i < downFragments.size(); i++) {
                BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_down + ":" + i % downPageCount);
                if (fragment != null) {
                    if (debugLog)
                        Log.d(TAG, "fragmentListDown=" + fragment.getClass().getSimpleName());
                    fragment.onStockSelected(item);
                }
            }
            // All fragments get onStockSelected before any gets onDataRefresh, and the quote
            // request comes last.
            mainFragment.onDataRefresh();
            for (int i = 0; i < upFragments.size(); i++) {
                BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + i % upPageCount);
                if (fragment != null) {
                    fragment.onDataRefresh();
                }
            }
            for (int i = 0; i < downFragments.size(); i++) {
                BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + ViewIds.comprehensive_view_page_down + ":" + i % downPageCount);
                if (fragment != null) {
                    fragment.onDataRefresh();
                }
            }

            requestQuote();
        }
    }

    /**
     * (true, true) selects split, (true, false) up, (false, true) down, and (false, false) does
     * nothing. A change stores the status, moves the view and sends WINDOW_CHANGE with
     * BEFORE/AFTER; example: status 0 with (true, true) sends BEFORE 0 and AFTER 2. A request for
     * the current state does nothing.
     */
    protected void changeWindowState(boolean useDefaultUpWindow, boolean useDefaultDownWindow) {
        if (!useDefaultUpWindow && !useDefaultDownWindow) {
        } else {
            Bundle bundle = new Bundle();
            // normal
            if (useDefaultUpWindow && useDefaultDownWindow) {
                if (windowStatus == frameSplitState) {
                } else {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = frameSplitState;
                    bundle.putInt("AFTER_STATUS", windowStatus);
                    AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
                    preferences.edit().putInt("StockDetailFrameWindowStatus", windowStatus).commit();
                    refreshWindowState();
                    AppState.helper.notifyObservers(ObserverType.WINDOW_CHANGE, bundle, null);
                }

            }
            // click up
            else if (useDefaultUpWindow && !useDefaultDownWindow) {
                if (windowStatus != frameUpState) {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = frameUpState;
                    AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
                    preferences.edit().putInt("StockDetailFrameWindowStatus", windowStatus).commit();
                    bundle.putInt("AFTER_STATUS", windowStatus);
                    refreshWindowState();
                    AppState.helper.notifyObservers(ObserverType.WINDOW_CHANGE, bundle, null);
                }
            }
            // click bottom
            else if (!useDefaultUpWindow && useDefaultDownWindow) {
                if (windowStatus != frameDownState) {
                    bundle.putInt("BEFORE_STATUS", windowStatus);
                    windowStatus = frameDownState;
                    AppState.extras.putInt(ExtraKeys.WINDOW_STATUS, windowStatus);
                    preferences.edit().putInt("StockDetailFrameWindowStatus", windowStatus).commit();
                    bundle.putInt("AFTER_STATUS", windowStatus);
                    refreshWindowState();
                    AppState.helper.notifyObservers(ObserverType.WINDOW_CHANGE, bundle, null);
                }
            }
        }
    }

    /**
     * Back closes an open side menu and consumes the key; with the menu closed the Back case falls
     * through into default and goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

            {
                if (callback.getPageView().isMenuShowing()) {
                    callback.getPageView().closeMenu();
                    return true;
                }
            }

            default:
                return super.onKeyDown(keyCode, event);
        }


    }

}
