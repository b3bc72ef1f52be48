/*
 * Shows exchange rates in a tabbed pager under a custom action bar, whose left button shows buy or
 * sell from tradeMode and whose right button shows cash or spot from coinType. onCreate restores
 * the flat currency list and the shared SharedDataHolder tables from saved state, and
 * onActivityCreated starts a background HTTP fetch whose response goes to RateResponseListener.
 * buildCurrencyGroups and buildBankGroups split currencySet into per-currency and per-bank lists,
 * in a saved preference order when one is enabled, and sortGroup orders one currency group with
 * the comparator that the static tradeMode selects. selectTab only records the tab and posts a
 * message to the handler, and refreshHeader titles the action bar from the group at currentTab.
 */
package com.drateto.function;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.theme.colors.DefaultColors;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.login.UrlAuthorizer;
import com.drateto.function.object.AppState;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.DratetoViewPager;
import com.drateto.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExchangeRateFragment extends BaseFragment
{
    /**
     * Underline colour under the tab strip, taken from DefaultColors and applied in onCreateView.
     */
    private int tabLineColor = DefaultColors.tabLineColor;

    RelativeLayout rootLayout;
    RelativeLayout mainLayout;
    RelativeLayout tabsLayout;
    SlidingTabLayout slidingTabs;
    DratetoViewPager viewPager;
    ArrayList pageList;
    ArrayList<TextView> pageFragments;
    TabPagerAdapter pagerAdapter;
    ArrayList<String> tabFragments;

    private View tabUnderLine;
    private View actionBarView;
    View headerView;
    private View contentView;
    TextView coinText;
    DratetoButton rightButton;
    DratetoButton leftButton;

    ImageView moreImage;
    ImageView arrowImage;
    TextView timeText;
    TextView hintText;
    TextView titleText;
    String lastTabName;
    ArrayList<CurrencyListAdapter> pageNames;
    private TextView bankTitle;
    private TextView rankingTitle;
    private TextView buyPriceTitle;
    private TextView sellPriceTitle;
    boolean debugLog = false;

    protected int currentTab = 0;
    /**
     * One list of Currency records per currency code, filled by buildCurrencyGroups; refreshHeader
     * and sortGroup index it with the tab index, so tab order must match this list's order.
     */
    ArrayList<ArrayList<Currency>> allSortGroups = new ArrayList();
    /**
     * Scratch lists that are reassigned on every loop pass of the build methods; eachSet is also
     * written to and read from the saved state, so it holds whichever group was built last.
     */
    private ArrayList eachSet, bankSet, selectedSet;
    /**
     * One list of Currency records per bank code in SharedDataHolder.historyList, rebuilt by
     * buildBankGroups; banks with no records get no entry.
     */
    ArrayList<ArrayList<Currency>> bankGroups = new ArrayList();

    /**
     * Flat list of every Currency record; the two build methods only read it, and it survives
     * recreation through the "CurrencySet" saved-state key.
     */
    ArrayList currencySet = new ArrayList();

    /**
     * Column widths as fractions of the screen width, computed in onCreateView.
     */
    private int bankWidth;
    private int quarterWidth;
    private int priceWidth;
    Drawable upArrow;
    Drawable downArrow;
    private Calendar calendar;
    /**
     * What codes the handler sends; selectTab posts msgCode10.
     */
    private final int msgCode1 = 1;
    private final int msgCode2 = 2;
    private final int msgCode3 = 3;
    private final int msgCode4 = 4;
    private final int msgCode5 = 5;
    private final int msgCode6 = 6;
    private final int msgCode7 = 7;
    private final int msgCode8 = 8;
    private final int msgCode9 = 9;

    private final int msgCode10 = 10;
    private final int msgCode11 = 11;

    /**
     * Static, so every instance shares them; tradeMode 0 selects ascComparator and the buy label,
     * and any other value selects descComparator and the sell label, while coinType 0 selects the
     * cash label and any other value the spot label.
     */
    static int tradeMode;
    static int coinType;
    private boolean initialized = false;
    static String TAG = "Db";
    boolean needsReload = true;
    boolean sorting;
    int lastTab = 0;
    boolean dataChanged = false;

    int nameWidth;
    private int buyButtonWidth;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so
     * messages posted from selectTab are handled there later rather than inside the call.
     */
    Handler handler = new Handler(new ExchangeRateMessageHandler(this));
    Comparator descComparator;
    Comparator ascComparator;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        calendar = Calendar.getInstance();

        // Marks the data as needing a reload before the fetch starts, each time the activity is
        // created.
        needsReload = true;
        requestRates();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in onSaveInstanceState; on a fresh start the static
        // SharedDataHolder fields keep whatever values they already have.
        if (savedInstanceState != null) {
            lastTab = savedInstanceState.getInt("RecordedUserLastTab");
            currencySet = savedInstanceState.getParcelableArrayList("CurrencySet");
            eachSet = savedInstanceState.getParcelableArrayList("EachSet");

            SharedDataHolder.historyList = savedInstanceState.getStringArrayList("theBankName");
            SharedDataHolder.pendingList = savedInstanceState.getStringArrayList("theCurrencyName");

            SharedDataHolder.sessionData = savedInstanceState.getBundle("hashCointable");
            SharedDataHolder.tempData = savedInstanceState.getBundle("hashBanktable");
            SharedDataHolder.settingsData = savedInstanceState.getBundle("hashFlagtable");

        }
        sorting = false;
        // Both comparators get this fragment; sortGroup picks one of them by tradeMode.
        ascComparator = new CurrencyComparator2(ExchangeRateFragment.this);
        descComparator = new CurrencyComparator3(ExchangeRateFragment.this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppState.keepState = false;
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        // Bounds are set by hand because a drawable without bounds has an empty rectangle and
        // draws at zero size; both arrows are 15 by 10 dp.
        upArrow = getResources().getDrawable(DrawableIds.btn_more_up_v3);
        upArrow.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));
        downArrow = getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
        downArrow.setBounds(0, 0, (int) DensityUtil.dpToPx(activity, 15), (int) DensityUtil.dpToPx(activity, 10));

        // The four header columns add up to the screen width: on a 1080 px screen, name 162 + bank
        // 378 + buy 270 + sell 270 = 1080, and quarterWidth is 270.
        quarterWidth = (int) (DensityUtil.getScreenWidth(activity) / 4f);
        nameWidth = (int) (DensityUtil.getScreenWidth(activity) * 15 / 100f);
        bankWidth = (int) (DensityUtil.getScreenWidth(activity) * 35 / 100f);
        priceWidth = (int) (DensityUtil.getScreenWidth(activity) / 4f);

        actionBarView = inflater.inflate(ResourceIds.exchangerate_new_actionbarlayout, container, false);

        // The inflated bar replaces the activity's action bar content, and the home icon and
        // background are turned off.
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBarView);
        actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        leftButton = (DratetoButton) actionBarView.findViewById(ViewIds.BtnLeft);
        leftButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyBuyOrSellBtn));

        // The three action bar views each get their own listener that holds this fragment.
        leftButton.setOnClickListener(new ModeToggleListener(this));

        coinText = (TextView) actionBarView.findViewById(ViewIds.cointext);
        coinText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        coinText.setTextSize(0, activity.getResources().
                getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        coinText.setOnClickListener(new ToggleStyleListener(this));

        rightButton = (DratetoButton) actionBarView.findViewById(ViewIds.BtnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new ToggleFlagClick(this));

        contentView = inflater.inflate(ResourceIds.exchangerate_fragment_layout, container, false);
        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));

        tabsLayout = (RelativeLayout) contentView.findViewById(ViewIds.tabslayout);
        tabUnderLine = (View) contentView.findViewById(ViewIds.tab_under_line);
        tabUnderLine.setBackgroundColor(tabLineColor);
        viewPager = (DratetoViewPager) contentView.findViewById(ViewIds.viewpager);
        pageList = new ArrayList();
        pageNames = new ArrayList();
        pageFragments = new ArrayList();

        FinanceRowLayout view;

//列標題
        view = (FinanceRowLayout) contentView.findViewById(ViewIds.finance_list_manager_main_title);
        // Marks the header row of the rate list as a title row.
        view.setIsTitle(true);

//排行標題
        rankingTitle = (TextView) contentView.findViewById(ViewIds.title_column_name);
        bankTitle = (TextView) contentView.findViewById(ViewIds.title_column_bank);
        buyPriceTitle = (TextView) contentView.findViewById(ViewIds.title_column_buyprice);
        sellPriceTitle = (TextView) contentView.findViewById(ViewIds.title_column_sellprice);

        // Each header label comes from the message properties, with the Chinese text as the
        // default, and is fitted to its column width with a 12 dp value.
        DensityUtil.fitText(rankingTitle, properties.getProperty("EXCHANGERATE_TITLE_RANKING", "排行"),
                nameWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(bankTitle, properties.getProperty("EXCHANGERATE_TITLE_BANKNAME", "銀行"),
                bankWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(buyPriceTitle, properties.getProperty("EXCHANGERATE_TITLE_BUYPRICE", "買入價"),
                priceWidth, DensityUtil.dpToPx(activity, 12));
        DensityUtil.fitText(sellPriceTitle, properties.getProperty("EXCHANGERATE_TITLE_SELLPRICE", "賣出價"),
                priceWidth, DensityUtil.dpToPx(activity, 12));

        slidingTabs = (SlidingTabLayout) contentView.findViewById(ViewIds.tabs);
        slidingTabs.setTabViewTextSize(DensityUtil.dpToPx(activity, 14));
        slidingTabs.setTabPadding((int) DensityUtil.dpToPx(activity, 22), (int) DensityUtil.dpToPx(activity, 4),
                (int) DensityUtil.dpToPx(activity, 22), (int) DensityUtil.dpToPx(activity, 4));

        // The tab strip is forced to 50 dp high, whatever the layout file sets.
        ViewGroup.LayoutParams layoutParams = slidingTabs.getLayoutParams();
        layoutParams.height = (int) DensityUtil.dpToPx(activity, 50);
        slidingTabs.setLayoutParams(layoutParams);

        // Must come after viewPager and slidingTabs are found, because it attaches both to the
        // adapter.
        setupPager();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * lastTab is the value saved across recreation, and dataChanged plus msgCode10 leave the
     * actual refresh to the handler.
     */
    final void selectTab(int tab) {
        this.currentTab = tab;

        this.lastTab = tab;

        dataChanged = true;
        handler.sendEmptyMessage(msgCode10);
    }


    /**
     * Sorts the group at the given index in place, so the index must be within allSortGroups or
     * the call throws.
     */
    final void sortGroup(int currentTab2) {
        if (tradeMode == 0) {
            Collections.sort((List) allSortGroups.get(currentTab2), ascComparator);
        } else {
            Collections.sort((List) allSortGroups.get(currentTab2), descComparator);
        }

    }

    /**
     * 依銀行分組
     */
    final void buildBankGroups() {
        // Cleared first, so when historyList is empty the result is an empty list.
        bankGroups.clear();
        String allSort = "";
        if (SharedDataHolder.historyList.size() != 0) {
            // With a saved order, each bank keeps only the currencies whose code appears in it, in
            // that order; for example, order "USD,JPY," and a bank holding JPY, USD and EUR gives
            // [USD, JPY], and EUR is dropped.
            if (preferences.getBoolean(TwrateKeys.sortChangeOrNot, false)) {
                allSort = preferences.getString(TwrateKeys.newCoinSort, "");
                // String.split drops trailing empty strings, so the trailing comma adds no empty
                // code.
                String[] sortBanks = allSort.split(",");
                for (int i = 0; i < SharedDataHolder.historyList.size(); i++) {
                    bankSet = new ArrayList();
                    for (int j = 0; j < currencySet.size(); j++) {
                        if (((Currency) currencySet.get(j)).bankCode.equalsIgnoreCase((String) SharedDataHolder.historyList.get(i))) {
                            bankSet.add(currencySet.get(j));
                        }
                    }
                    selectedSet = new ArrayList();
                    for (int k = 0; k < sortBanks.length; k++) {
                        for (int l = 0; l < bankSet.size(); l++) {
                            if (((Currency) bankSet.get(l)).currencyCode.equalsIgnoreCase(sortBanks[k])) {
                                selectedSet.add(bankSet.get(l));
                            }
                        }
                    }
                    if (selectedSet.size() != 0) {
                        bankGroups.add(selectedSet);
                    }
                }
            } else {
                // Without a saved order, each bank keeps its currencies in currencySet order;
                // codes are matched without regard to case.
                for (int i = 0; i < SharedDataHolder.historyList.size(); i++) {
                    bankSet = new ArrayList();
                    for (int j = 0; j < currencySet.size(); j++) {
                        if (((Currency) currencySet.get(j)).bankCode.equalsIgnoreCase((String) SharedDataHolder.historyList.get(i))) {
                            bankSet.add(currencySet.get(j));
                        }
                    }
                    if (bankSet.size() != 0) {
                        bankGroups.add(bankSet);
                    }
                }
            }

        }
    }


    /**
     * 依幣別分組
     */
    final void buildCurrencyGroups() {

        // Cleared first; nothing is built when pendingList is empty, even if a saved order exists.
        allSortGroups.clear();

        String allSort = "";
        if (SharedDataHolder.pendingList.size() != 0) {
            if (preferences.getBoolean(TwrateKeys.sortChangeOrNot, false)) {
                allSort = preferences.getString(TwrateKeys.newCoinSort, "");

                StringBuilder sb = new StringBuilder();
                sb.append(allSort);
                if (debugLog) {

                    Log.d(TAG, " before   allSort  = " + sb);
                }
                // Appends every code not yet found in the saved order, each followed by a comma:
                // saved "USD,JPY," with records USD, EUR and JPY becomes "USD,JPY,EUR,".
                for (int i = 0; i < currencySet.size(); i++) {
                    if (sb.indexOf(((Currency) currencySet.get(i)).currencyCode) == -1) {
                        sb.append(((Currency) currencySet.get(i)).currencyCode).append(",");
                    }
                }

                if (debugLog) {
                    Log.d(TAG, " after   allSort  = " + sb);
                }

                // The extended order is written back, so new codes keep their position next time;
                // each commit writes synchronously.
                preferences.edit().putString(TwrateKeys.newCoinSort, sb.toString()).commit();
                preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, true).commit();

                String[] sortBanks = sb.toString().split(",");

                // Groups follow the saved order, and codes with no records are skipped, so a tab
                // index matches the position in allSortGroups, not in the order string.
                for (int i = 0; i < sortBanks.length; i++) {
                    eachSet = new ArrayList();

                    for (int j = 0; j < currencySet.size(); j++) {
                        if (((Currency) currencySet.get(j)).currencyCode.equalsIgnoreCase(sortBanks[i])) {

                            eachSet.add(currencySet.get(j));
                        }
                    }
                    if (eachSet.size() != 0) {
                        allSortGroups.add(eachSet);
                    }
                }
            } else {

                // Without a saved order, groups follow pendingList, and codes with no records are
                // again skipped.
                for (int i = 0; i < SharedDataHolder.pendingList.size(); i++) {

                    eachSet = new ArrayList();

                    for (int j = 0; j < currencySet.size(); j++) {
                        if (((Currency) currencySet.get(j)).currencyCode.equalsIgnoreCase((String) SharedDataHolder.pendingList.get(i))) {
                            eachSet.add(currencySet.get(j));
                        }
                    }
                    if (eachSet.size() != 0) {
                        allSortGroups.add(eachSet);
                    }
                }

            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("RecordedUserLastTab", lastTab);
        savedInstanceState.putParcelableArrayList("CurrencySet", currencySet);
        savedInstanceState.putParcelableArrayList("EachSet", eachSet);

        savedInstanceState.putStringArrayList("theBankName", SharedDataHolder.historyList);
        savedInstanceState.putStringArrayList("theCurrencyName", SharedDataHolder.pendingList);

        savedInstanceState.putBundle("hashCointable", SharedDataHolder.sessionData);
        savedInstanceState.putBundle("hashBanktable", SharedDataHolder.tempData);
        savedInstanceState.putBundle("hashFlagtable", SharedDataHolder.settingsData);

    }

    /**
     * 返回上一頁,無上一頁時回到選單
     */
    private void goBack() {
        // With an empty back stack there is no page to pop, so a "Menu" event with Back false is
        // sent instead.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            Bundle extras = new Bundle();
            extras.putBoolean("Back", false);
            sendEvent("Menu", extras);
        } else {
            getFragmentManager().popBackStack();
        }
    }


    private void setupPager() {
        // When either list is missing, no adapter is set and pagerAdapter stays null.
        if (AppSettings.watchList == null || AppSettings.recentList == null) {
            return;
        }


        pagerAdapter = new TabPagerAdapter(this, AppSettings.watchList, AppSettings.recentList);
        viewPager.setAdapter(pagerAdapter);
        slidingTabs.setViewPager(viewPager);
    }


    /**
     * 整理按鈕上字串
     */
    final void updateButtonLabels() {
        // Sets the same labels as refreshHeader but without its null checks, so it needs the
        // buttons from onCreateView.
        if (tradeMode == 0) {
            leftButton.setText(properties.getProperty("EXCHANGE_RATE_BUY", "買進"));
            leftButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyBuyOrSellBtn));
        } else {
            leftButton.setText(properties.getProperty("EXCHANGE_RATE_SELL", "賣出"));
            leftButton.setBackgroundResource(DrawableIds.drateto_button_deepgreen);
        }

        if (coinType == 0) {
            rightButton.setText(properties.getProperty("EXCHANGE_RATE_COINTYPE_CURRENCY", "現鈔"));
        } else {
            rightButton.setText(properties.getProperty("EXCHANGE_RATE_COINTYPE_SPID", "即期"));
        }
    }


    /**
     * 整理按鈕上字串
     */
    final void refreshHeader() {
        try {
            if (tradeMode == 0) {
                if (leftButton != null) {
                    leftButton.setText(properties.getProperty("EXCHANGE_RATE_BUY", "買進"));
                    leftButton.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyBuyOrSellBtn));
                }
            } else {
                if (leftButton != null) {
                    leftButton.setText(properties.getProperty("EXCHANGE_RATE_SELL", "賣出"));
                    leftButton.setBackgroundResource(DrawableIds.drateto_button_deepgreen);
                }
            }

            if (coinType == 0) {
                if (rightButton != null)
                    rightButton.setText(properties.getProperty("EXCHANGE_RATE_COINTYPE_CURRENCY", "現鈔"));
            } else {
                if (rightButton != null)
                    rightButton.setText(properties.getProperty("EXCHANGE_RATE_COINTYPE_SPID", "即期"));
            }

            // The left button's width plus 4 dp; the width is 0 until the button has been laid
            // out.
            buyButtonWidth = leftButton.getWidth() + (int) DensityUtil.dpToPx(activity, 4);

            // The currency name shows when there is at least one group. Otherwise, or when
            // the code or its name is missing, the title shows "--".
            if (allSortGroups.size() > 0) {
                ArrayList tempSet = (ArrayList) allSortGroups.get(this.currentTab);
                if (((Currency) tempSet.get(0)).currencyCode != null) {
                    if (SharedDataHolder.sessionData.get(((Currency) tempSet.get(0)).currencyCode) != null) {
                        String coinName = (String) SharedDataHolder.sessionData.get(((Currency) tempSet.get(0)).currencyCode);
                        // The title gets half the screen, for example 1080 - 2 × 270 = 540 px,
                        // with an 18 dp value passed to fitText.
                        DensityUtil.fitText(coinText, coinName,
                                (int) DensityUtil.getScreenWidth(activity) - quarterWidth * 2, (int) DensityUtil.dpToPx(activity, 18));
                    } else {
                        DensityUtil.fitText(coinText, "--", (int) DensityUtil.getScreenWidth(activity) - quarterWidth * 2, (int) DensityUtil.dpToPx(activity, 18));
                    }
                } else {
                    DensityUtil.fitText(coinText, "--", (int) DensityUtil.getScreenWidth(activity) - quarterWidth * 2, (int) DensityUtil.dpToPx(activity, 18));
                }
            } else {
                DensityUtil.fitText(coinText, "--", (int) DensityUtil.getScreenWidth(activity) - quarterWidth * 2, (int) DensityUtil.dpToPx(activity, 18));
            }
        } catch (Exception e) {
            // Any exception in the block, such as currentTab beyond allSortGroups, an empty group
            // or a null button, ends in a short toast asking the user to refresh the page.
            Toast.makeText(activity, "請重新更新頁面", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void requestRates() {
        HttpRequest request = new HttpRequest();
        // The query URL gets its authorisation parameter from UrlAuthorizer before the request is
        // sent.
        request.url = UrlAuthorizer.addAuthorizedParam("https://forex.example/SpJsonForexRate");
        if (debugLog) {

            Log.d(TAG, " dratetoHttpParams.url  = " + request.url);
        }

        // RateResponseListener receives the response with a reference to this fragment.
        request.listener = new RateResponseListener(this);
        request.timeout = 0;
        request.responseType = 2;
        HttpGetTask task = new HttpGetTask(request);

        // The task runs on a new plain thread, so the network call never blocks the calling
        // thread.
        new Thread(task).start();
    }

}
