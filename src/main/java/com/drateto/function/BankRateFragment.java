/*
 * Shows bank exchange-rate quotes as one pager tab per bank, with a custom action bar and column
 * headers. Lifecycle callbacks only queue numbered messages on messageHandler, and
 * ExchangeRateHandler handles them later on the handler's thread: onCreateView queues
 * msgSetupTabs, onActivityCreated queues msgInit then msgLoadRates, onResume queues msgResume and
 * selectTab queues msgSelectTab. Currency lists arrive through the fragment arguments and are
 * grouped per bank into bankGroups, ordered either by the user's saved comma-separated sort string
 * or by SharedDataHolder.pendingList. Static lists in SharedDataHolder go through the
 * instance-state bundle, and regroupCurrencies rebuilds bankGroups from allCurrencies.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.theme.colors.DefaultColors;
import app.theme.colors.TextKeys;

import com.drateto.function.login.UrlAuthorizer;
import com.drateto.function.object.AppState;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.Currency;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.DratetoViewPager;
import com.drateto.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 匯率報價
 */
public class BankRateFragment extends BaseFragment {
    RelativeLayout tabsContainer;
    SlidingTabLayout tabLayout;
    DratetoViewPager viewPager;

    private TextView coinNameTitle;
    private TextView buyPriceTitle;
    private TextView sellPriceTitle;

    private View actionBarView;
    private View bankLayoutView;
    private View tabUnderLine;

    TextView actionBarTitle;
    DratetoButton rightBtn;
    DratetoButton enterBtnLeft;
    private Calendar calendar;
    /**
     * Screen width divided by four and by three, in pixels, truncated; both are set in
     * onCreateView.
     */
    private int quarterWidth;
    private int thirdWidth;

    /**
     * 該自訂fragment對應的 PagerAdapter
     */
    PagerTabAdapter bankPagerHolder ;

    /**
     * 該自訂fragment對應的 ArrayList
     */
    ArrayList tabFragments ;


    /**
     * 該自訂fragment對應的 底線顏色
     */
    private int underlineColor = DefaultColors.defaultUnderline;

    /**
     * bank data of same bank::bankCode
     */
    String bankCode;

    /**
     * tab欄位的標題
     */
    ArrayList tabTitles ;

    ArrayList<BankRateAdapter> bankNameList ;
    ArrayList<TextView> bankFlagList ;
    boolean debugLog = false;
    /**
     * Pager position to show; onCreateView sets it by matching bankCode unless selectTab has
     * already chosen a tab.
     */
    int selectedIndex = 0;
    boolean firstLoad = true;
    boolean tabSelectPending = false;
    /**
     * Set only by selectTab and never cleared in this class, so once a tab is picked, a recreated
     * view keeps that choice instead of matching bankCode again.
     */
    private boolean bankSelected = false;

    Drawable moreUpIcon;
    Drawable moreDownIcon;

    RelativeLayout leftContainer;
    RelativeLayout rightContainer;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftLabel;
    TextView rightLabel;
    View unusedView;

    protected int currentTab = 0;
    int tabWidth;
    int tabOffset;
    /*
     *
     * 點擊後切換匯率的mode
     */
    static int coinTypeMode = 0;

    private int bankCount;
    /**
     * One Currency list per bank tab, in tab order; onCreateView rebuilds it from the arguments
     * and regroupCurrencies rebuilds it from allCurrencies.
     */
    ArrayList<ArrayList<Currency>> bankGroups = new ArrayList ();
    ArrayList allCurrencies = new ArrayList ();
    private ArrayList bankCurrencies;
    private ArrayList parcelCurrencies;
    private ArrayList filteredCurrencies;
    private ArrayList sortedCurrencies;
    private ArrayList sortedBankCurrencies;
    boolean loading = false;

    /**
     * Message codes posted to messageHandler and received by the ExchangeRateHandler built with
     * this fragment.
     */
    private final int msgInit = 1;
    private final int msgLoadRates = 2;
    private final int msgSetupTabs = 3;
    private final int msgShowTabs = 4;
    private final int msgResume = 6;
    private final int msgTabChanged = 7;
    private final int msgSelectTab = 8;

    /**
     * Created in a field initializer without a Looper, so it binds to the looper of the thread
     * that constructs the fragment; messages sent without delay are handled in the order sent.
     */
    Handler messageHandler = new Handler(new ExchangeRateHandler(this));
    TextView titleText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset before queuing msgInit and msgLoadRates, which are handled in that order after
        // this callback returns.
        firstLoad = true;
        messageHandler.sendEmptyMessage(msgInit);
        messageHandler.sendEmptyMessage(msgLoadRates);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        // Arguments are stored only when present, but onCreateView reads sendBankCode,
        // SetSizeCount and the lists keyed "0" upward from them, so the fragment must be created
        // with arguments.
        if (this.getArguments () != null) {
            this.arguments = this.getArguments ();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        this.properties = ConfigLoader.getMessages(activity);
        this.secondaryProperties = ConfigLoader.getConfig(activity);
        // On recreation, restores the shared static lists and bundles under the same keys
        // onSaveInstanceState writes, before any view code reads them.
        if (savedInstanceState != null) {
            SharedDataHolder.historyList = savedInstanceState.getStringArrayList("theBankName");
            SharedDataHolder.pendingList = savedInstanceState.getStringArrayList("theCurrencyName");
            SharedDataHolder.sessionData = savedInstanceState.getBundle("hashCointable");
            SharedDataHolder.tempData = savedInstanceState.getBundle("hashBanktable");
            SharedDataHolder.settingsData = savedInstanceState.getBundle("hashFlagtable");
        }
        this.calendar = Calendar.getInstance ();
        loading = false;
        // Tab width is 22 percent of the screen width; on a 1080 px screen that is 1080 * 22 / 100
        // = 237.6, truncated to 237.
        tabWidth = (int)(DensityUtil.getScreenWidth (activity) * 22.0F / 100.0F);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // True while this view exists; onDestroyView sets it back to false.
        AppState.bankPageVisible = true;
        this.moreUpIcon = getResources().getDrawable (DrawableIds.btn_more_up_v3);

        // Both arrow icons get fixed bounds of 15 x 10 dp, converted to pixels, so they draw at
        // that size wherever they are set.
        moreUpIcon.setBounds (0, 0, (int) DensityUtil.dpToPx (activity, 15), (int) DensityUtil.dpToPx (
                activity, 10));
        this.moreDownIcon = getResources().getDrawable(SkinColorMapper.getSkinColor (TextKeys
                .keyToDownArrow));
        moreDownIcon.setBounds (0, 0, (int) DensityUtil.dpToPx (activity, 15), (int) DensityUtil.dpToPx (
                activity, 10));
        this.bankCode = this.arguments.getString ("sendBankCode");
        this.bankCount = this.arguments.getInt ("SetSizeCount");
        // init bankGroups
        if (this.preferences.getBoolean (TwrateKeys.sortChangeOrNot, false)) {
            // 如果使用者有重新排序過貨幣顯示
            String newCoinSort = this.preferences.getString (TwrateKeys.newCoinSort, "");
            // 利用","分割所有幣別
            String[] splitAllSort;
            // A saved sort of "USD,JPY," splits into USD and JPY only, because String.split drops
            // trailing empty strings.
            splitAllSort = newCoinSort.split (",");
            this.bankGroups.clear ();
            // Builds one group per bank index: the parcelable list under key i keeps only
            // currencies whose code matches a sort entry, ignoring case, in sort order. With a
            // bank list JPY, EUR, USD and the sort USD,JPY the group becomes USD, JPY and EUR is
            // dropped. A code listed twice in the sort adds that currency twice.
            for (int i = 0; i < this.bankCount; i++) {
                this.parcelCurrencies = new ArrayList();
                this.parcelCurrencies = this.arguments.getParcelableArrayList ("" + i);
                this.filteredCurrencies = new ArrayList();
                for (int j = 0; j < splitAllSort.length; j++) {
                    for (int k = 0; k < this.parcelCurrencies.size (); k++) {
                        if (((Currency) this.parcelCurrencies.get (k)).currencyCode.equalsIgnoreCase
                                (splitAllSort[j])) {
                            this.filteredCurrencies.add (this.parcelCurrencies.get (k));
                        }
                    }
                }
                // Empty groups are still added, so group i always corresponds to argument key i.
                this.bankGroups.add (this.filteredCurrencies);
            }
        } else {
            this.bankGroups.clear ();
            // Without a saved sort, the same filtering and ordering uses
            // SharedDataHolder.pendingList, which must not be null here.
            for (int i = 0; i < this.bankCount; i++) {
                this.parcelCurrencies = new ArrayList();
                this.parcelCurrencies = this.arguments.getParcelableArrayList ("" + i);
                this.sortedCurrencies = new ArrayList();
                for (int j = 0; j < SharedDataHolder.pendingList.size (); j++) {
                    for (int k = 0; k < this.parcelCurrencies.size (); k++) {
                        if (((Currency) this.parcelCurrencies.get (k)).currencyCode.equalsIgnoreCase( (
                                String) SharedDataHolder.pendingList.get (j))) {
                            this.sortedCurrencies.add (this.parcelCurrencies.get (k));
                        }
                    }
                }
                this.bankGroups.add (this.sortedCurrencies);
            }
        }
        // 找出與bankCode相符的銀行分頁
        if (this.bankGroups.size () != 0 && !this.bankSelected) {
            for (int i = 0; i < this.bankGroups.size (); i++) {
                if (((ArrayList) this.bankGroups.get (i)).size () != 0 &&
                        ((Currency) ((ArrayList) this.bankGroups.get (i)).get (0)).bankCode != null
                        && ((Currency) ((ArrayList) this.bankGroups.get (i)).get (0)).bankCode
                        .equalsIgnoreCase (this.bankCode)) {
                    this.selectedIndex = i;
                }
            }
        }
        // On a 1080 px screen quarterWidth is 270 and thirdWidth is 360.
        this.quarterWidth = (int) (DensityUtil.getScreenWidth (activity) / 4f);
        this.thirdWidth = (int) (DensityUtil.getScreenWidth (activity) / 3f);
        // Messages and config are loaded again, as in onCreate, before the labels below read them.
        this.properties = ConfigLoader.getMessages(activity);
        this.secondaryProperties = ConfigLoader.getConfig(activity);
        // The custom view takes the place of the title and home icon; the bar's own background is
        // cleared, and the skin color is set on this view instead.
        this.actionBarView = inflater.inflate(ResourceIds.exchangerate_actionbar_bank, container, false);
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(this.actionBarView);
        this.actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys
                .keyCommonBackGround ) );
        Button lefBtn = (Button) this.actionBarView.findViewById(ViewIds.left);
        lefBtn.setVisibility(View.GONE);
        this.enterBtnLeft = (DratetoButton) this.actionBarView.findViewById(ViewIds.enterBtnBankLeft);
        this.enterBtnLeft.setOnClickListener(new BackClickListener2(this));
        this.actionBarTitle = (TextView) this.actionBarView.findViewById(ViewIds
                .text);
        this.actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
                .getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        this.actionBarTitle.setTextColor(SkinColorMapper.getSkinColor(
                TextKeys.keyTwArtTextColor ) );
        this.actionBarTitle.setOnClickListener(new TextToggleClickListener(this));
        this.rightBtn = (DratetoButton) this.actionBarView.findViewById(ViewIds.right);
        // Starts on the EXCHANGE_RATE_COINTYPE_CURRENCY label; updateCoinTypeText switches it
        // later according to coinTypeMode.
        this.rightBtn.setText(this.properties.getProperty("EXCHANGE_RATE_COINTYPE_CURRENCY", "現鈔"));
        this.rightBtn.setVisibility(View.VISIBLE);
        this.rightBtn.setOnClickListener(new TimerToggleListener (this));
        // inflate bankLayoutView
        this.bankLayoutView = inflater.inflate(ResourceIds.exchangerate_fragment_banklayout, container,
                false);
        this.bankLayoutView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys
                .keySteadyBackgroundColor ) );
        // init view components from bankLayoutView
        this.tabsContainer = (RelativeLayout) this.bankLayoutView.findViewById(ViewIds
                .tabsinlayout);
        this.tabUnderLine = this.bankLayoutView.findViewById(ViewIds
                .tab_bankunder_line);
        // underlineColor is private and never reassigned, so the underline always gets
        // DefaultColors.defaultUnderline.
        this.tabUnderLine.setBackgroundColor(this.underlineColor);
        this.viewPager = (DratetoViewPager) this.bankLayoutView.findViewById(ViewIds
                .viewpager);
        // init tabs title
        this.tabTitles = new ArrayList ();
        this.bankNameList = new ArrayList ();
        this.bankFlagList = new ArrayList ();
        ((FinanceRowLayout) this.bankLayoutView.findViewById(ViewIds
                .finance_list_bankmanager_main_title)).setIsTitle(true);
        this.coinNameTitle = (TextView) this.bankLayoutView.findViewById(ViewIds.title_column_coinname);
        this.buyPriceTitle = (TextView) this.bankLayoutView.findViewById(ViewIds.title_column_bankbuyprice);
        this.sellPriceTitle = (TextView) this.bankLayoutView.findViewById(ViewIds.title_column_banksellprice);
        // Each of the three header cells is fitted against a third of the screen width, with 12 dp
        // passed as the text size argument.
        DensityUtil.fitText(this.coinNameTitle, this.properties.getProperty(
                "EXCHANGERATE_TITLE_COINS", "幣別"), this.thirdWidth, DensityUtil.dpToPx(this.activity, 12));
        DensityUtil.fitText(this.buyPriceTitle, this.properties.getProperty(
                "EXCHANGERATE_TITLE_BUYPRICE", "銀行"), this.thirdWidth, DensityUtil.dpToPx(this.activity, 12));
        DensityUtil.fitText(this.sellPriceTitle, this.properties.getProperty(
                "EXCHANGERATE_TITLE_SELLPRICE", "買入價"), this.thirdWidth, DensityUtil.dpToPx(this.activity, 12));
        this.tabLayout = (SlidingTabLayout) this.bankLayoutView.findViewById(ViewIds.tabs);
        // Tabs use 14 dp text, 22 dp side padding, 4 dp top and 2 dp bottom padding, and a fixed
        // strip height of 50 dp set through the existing layout params.
        this.tabLayout.setTabViewTextSize(DensityUtil.dpToPx(activity, 14));
        this.tabLayout.setTabPadding((int) DensityUtil.dpToPx(activity, 22),(int) DensityUtil.dpToPx(activity, 4),
                (int) DensityUtil.dpToPx(activity, 22),(int) DensityUtil.dpToPx(activity, 2));
        ViewGroup.LayoutParams vgl = this.tabLayout.getLayoutParams();
        vgl.height = (int) DensityUtil.dpToPx(activity, 50);
        this.tabLayout.setLayoutParams(vgl);
        // Queued only after bankGroups, the pager and the tab strip are ready; it is handled after
        // this method returns.
        messageHandler.sendEmptyMessage(msgSetupTabs);
        return this.bankLayoutView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppState.bankPageVisible = false;
    }

    @Override
    public void onResume() {
        // Queued before super.onResume, but handled only once control returns to the looper.
        messageHandler.sendEmptyMessage(msgResume);
        super.onResume ();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState (outState);
        // Writes the shared static state under the keys onCreate reads it back from.
        outState.putStringArrayList("theBankName", SharedDataHolder.historyList);
        outState.putStringArrayList("theCurrencyName", SharedDataHolder.pendingList);
        outState.putBundle("hashCointable", SharedDataHolder.sessionData);
        outState.putBundle("hashBanktable", SharedDataHolder.tempData);
        outState.putBundle("hashFlagtable", SharedDataHolder.settingsData);
    }

    /**
     * Records the chosen tab in both currentTab and selectedIndex, marks the bank as chosen by the
     * user and scrolls the pager with animation, all before msgSelectTab is queued.
     */
    final void selectTab(int position) {
        this.currentTab = position;
        this.selectedIndex = position;
        this.bankSelected = true;
        this.tabSelectPending = true;
        this.viewPager.setCurrentItem(this.selectedIndex, true);
        // The left button's width plus 20 dp; before layout the width is 0, so at density 3 the
        // offset is just 60 px.
        this.tabOffset = this.enterBtnLeft.getWidth() + (int) DensityUtil.dpToPx(this.activity, 20);

        messageHandler.sendEmptyMessage(msgSelectTab);
    }

    /**
     * 依銀行名稱將所有幣別分組，有自訂排序時依排序排列
     */
    final void regroupCurrencies() {
        // Cleared first, so with an empty historyList the groups stay empty.
        this.bankGroups.clear ();

        if (SharedDataHolder.historyList.size () != 0) {
            if (this.preferences.getBoolean (TwrateKeys.sortChangeOrNot, false)) {
                String allSort = this.preferences.getString (TwrateKeys.newCoinSort, "");
                StringBuilder finalSort = new StringBuilder ();
                finalSort.append (allSort);
                if (this.debugLog) {
                    Log.d ("RateBank", " before " + "  allSort  = " + finalSort);
                }

                // Appends each currency code not yet in the saved sort, followed by a comma, so
                // new currencies go to the end; a saved "USD,JPY," with currencies USD and EUR
                // becomes "USD,JPY,EUR,". Presence is tested with indexOf on the whole string.
                for (int i = 0; i < this.allCurrencies.size (); i++) {
                    if (finalSort.indexOf (((Currency) this.allCurrencies.get (i)).currencyCode) == -
                            1) {
                        finalSort.append (((Currency) this.allCurrencies.get (i)).currencyCode);
                        finalSort.append (",");
                    }
                }

                if (this.debugLog) {
                    Log.d ("RateBank", " after " + "  allSort  = " + finalSort);
                }
                // The extended sort is stored back and the custom-sort flag stays true; each
                // commit writes synchronously.
                this.preferences.edit ().putString (TwrateKeys.newCoinSort, finalSort.toString()).commit ();
                this.preferences.edit ().putBoolean (TwrateKeys.sortChangeOrNot, true).commit ();
                String[] splitAllSort;
                splitAllSort = finalSort.toString ().split (",");

                // Banks follow historyList order; each gets the currencies whose bankCode matches,
                // ignoring case, reordered by the sort string.
                for (int i = 0; i < SharedDataHolder.historyList.size (); i++) {
                    this.bankCurrencies = new ArrayList();

                    for (int j = 0; j < this.allCurrencies.size (); j++) {
                        // Every currency in allCurrencies must have a non-null bankCode, since it
                        // is dereferenced here.
                        if (((Currency) this.allCurrencies.get (j)).bankCode.equalsIgnoreCase ((String)
                                SharedDataHolder.historyList.get (i))) {
                            this.bankCurrencies.add (this.allCurrencies.get (j));
                        }

                    }
                    this.sortedBankCurrencies = new ArrayList();
                    for (int j = 0; j < splitAllSort.length; j++) {
                        for (int k = 0; k < this.bankCurrencies.size (); k++) {
                            if (((Currency) this.bankCurrencies.get (k)).currencyCode.equalsIgnoreCase
                                    (splitAllSort[j])) {
                                this.sortedBankCurrencies.add (this.bankCurrencies.get (k));
                            }
                        }
                    }

                    // Banks with no currencies get no group, so, unlike in onCreateView, a group's
                    // index can differ from the bank's position in historyList.
                    if (this.sortedBankCurrencies.size () != 0) {
                        this.bankGroups.add (this.sortedBankCurrencies);
                    }
                }
            } else {
                // Without a custom sort, each bank keeps its currencies in allCurrencies order,
                // and banks without currencies are skipped in the same way.
                for (int i = 0; i < SharedDataHolder.historyList.size (); i++) {
                    this.bankCurrencies = new ArrayList();
                    for (int j = 0; j < this.allCurrencies.size (); j++) {
                        if (((Currency) this.allCurrencies.get (j)).bankCode.equalsIgnoreCase ((String)
                                SharedDataHolder.historyList.get (i))) {
                            this.bankCurrencies.add (this.allCurrencies.get (j));
                        }
                    }
                    if (this.bankCurrencies.size () != 0) {
                        this.bankGroups.add (this.bankCurrencies);
                    }
                }
            }
        }
    }

    final void updateCoinTypeText() {
        // Mode 0 shows the cash label and any other value shows the EXCHANGE_RATE_COINTYPE_SPID
        // label; coinTypeMode is static, so every instance shares the choice.
        if (coinTypeMode == 0) {
            this.rightBtn.setText(this.properties.getProperty("EXCHANGE_RATE_COINTYPE_CURRENCY", "現鈔"));
        } else {
            this.rightBtn.setText(this.properties.getProperty("EXCHANGE_RATE_COINTYPE_SPID", "即期"));
        }
    }

    /**
     * Builds a GET request carrying the parameter UrlAuthorizer adds, routes the response to
     * ExchangeRateResponseCallback, and runs HttpGetTask on a new thread so the network call stays
     * off the calling thread.
     */
    final void requestExchangeRates() {
        String baseUrl = "https://forex.example/SpJsonForexRate";
        String url = UrlAuthorizer.addAuthorizedParam (baseUrl);
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.listener = new ExchangeRateResponseCallback(this);
        request.timeout = 0;
        request.responseType = 2;

        HttpGetTask task = new HttpGetTask(request);
        // Each call starts its own Thread, so repeated calls issue separate requests.
        new Thread(task).start();
    }
}
