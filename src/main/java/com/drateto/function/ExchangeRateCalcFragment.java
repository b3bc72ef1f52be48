/*
 * Runs a two-currency exchange calculator screen: it fetches a forex rate table on a background
 * thread, groups the Currency entries in allCurrencies by currency code, and ranks bank quotes for
 * the two chosen groups. onCreate sets up number formatting, adapters and comparators;
 * onCreateView builds the action bar and layout and posts message 10 to the handler;
 * onActivityCreated then starts the rate request. The up and down sides each keep a group position
 * and share the static tradeType and rateType, which pick buy or sell and cash or spot quotes.
 * refreshUpSelection and refreshDownSelection fill up to three single-side rates, while
 * resetBothSelections crosses every bank pair of the two groups and posts message 15.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

import com.drateto.function.login.UrlAuthorizer;
import com.drateto.function.object.AppState;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.variable.object.StringTriple;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.FinanceRowLayout;
import com.drateto.widget.DratetoButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Most fields are package-visible, and every listener, adapter and comparator helper is
 * constructed with this fragment as its only argument, so they all work on this one shared set of
 * fields.
 */
public class ExchangeRateCalcFragment extends BaseFragment {
   RelativeLayout buyTypeLayout;
   RelativeLayout sellTypeLayout;
   RelativeLayout upChooseBankLayout;
   RelativeLayout downCalculateBarLayout;
   private RelativeLayout calListBackgroundLayout;
   /**
    * Used only for the two debug log lines in buildCurrencyGroups, and both are guarded by
    * debugEnabled.
    */
   static String logTag = "Ra";
   /**
    * Static, so every instance shares the trade side and it survives view recreation. 0 shows the
    * buy label in refreshAmountViews; any other value shows the sell label.
    */
   static int tradeType;
   /**
    * Static and shared like tradeType. 0 picks the cash quote fields in every rate method; any
    * other value picks the spot quote fields.
    */
   static int rateType;
   EditText upNumberEnter;
   EditText downNumberEnter;
   TextView upSelector;
   TextView downSelector;
   private TextView calculateListBar;
   ListView listViewWithNtd;
   ListView listViewWithoutNtd;
   TextView upChooseCoin;
   TextView upChooseCoinCode;
   TextView nowWantToSellCoin;
   TextView nowWantToSellCoinCode;
   TextView upRateView;
   TextView downRateView;
   TextView otherCoinText;
   TextView otherCoinText2;
   TextView titleColumnOtherCoinA;
   TextView titleColumnOtherCoinB;
   int viewWidth;
   int largeSize;
   int mediumSize;
   /**
    * Width the update time is fitted into.
    */
   int textWidth;
   ImageView upCountryIcon;
   ImageView downCountryIcon;
   ImageView upBuyOrSellIcon;
   ImageView downBuyOrSellIcon;
   private ImageView deleteNumberImg;
   private ImageView deleteNumberImg2;
   private LinearLayout upEnterToBuyLayout;
   private LinearLayout downEnterToSellLayout;
   private RelativeLayout upInputLayout;
   private RelativeLayout downInputLayout;
   private RelativeLayout bestThreeBankLayout;
   private TextView ntdText;
   private TextView refreshTimeText;
   private TextView equalsSign;
   private TextView otherHowMuch;
   private TextView ntdText2;
   private TextView equalsSign2;
   private TextView otherHowMuch2;
   private TextView bankNameTitle;
   private TextView tryCalculateTitle;
   private TextView rateDiffTitle;
   private TextView exchangeDiffTitle;
   private View actionBarView;
   private DratetoButton buttonLeft;
   private DratetoButton buttonRight;
   private TextView coinText;
   View rootView;
   private Drawable moreUpDrawable;
   private Drawable moreUpDrawable2;
   Drawable downArrowDrawable;
   Drawable downArrowDrawable2;
   private ArrayList groupCurrencies;
   private ArrayList groupCurrenciesCopy;
   String[] groupLabels;
   int[] groupBackgrounds;
   String[] upItemLabels;
   String[] downItemLabels;
   String selectedBankName;
   /**
    * Three slots, filled by refreshUpSelection and refreshDownSelection and indexed by rank.
    */
   String[] rateDisplayValues = new String[3];
   /**
    * Filled by resetBothSelections, one entry per usable bank pair: key is the up bank code, value
    * is the down bank code, and extra is the formatted cross rate.
    */
   ArrayList<StringTriple> rateItems = new ArrayList();
   /**
    * Flat list of Currency entries, each with its own currencyCode and bankCode.
    * buildCurrencyGroups splits it into groupedCurrencies.
    */
   ArrayList allCurrencies = new ArrayList();
   /**
    * One inner list per currency code that has at least one entry, in the order
    * buildCurrencyGroups chooses. upCurrentPos and downCurrentPos index this list.
    */
   ArrayList<ArrayList<Currency>> groupedCurrencies = new ArrayList();
   /**
    * Group index for the up side. It starts at 1 and the down side starts at 0, so by default the
    * two sides point at different groups and onCreateView shows the up type layout but hides the
    * down one.
    */
   int upCurrentPos = 1;
   int downCurrentPos = 0;
   int upCurrentBankPos = 0;
   int downCurrentBankPos = 0;
   CurrencyRowAdapter upAdapter;
   CurrencyRowAdapter2 downAdapter;
   ButtonDialog rateTable;
   private final int codeOne = 1;
   private final int codeTwo = 2;
   private final int codeThree = 3;
   private final int codeFour = 4;
   private final int codeFive = 5;
   private final int codeSix = 6;
   private final int codeSeven = 7;
   private final int codeEight = 8;
   private final int codeNine = 9;
   private final int codeTen = 10;
   private final int codeEleven = 11;
   private final int codeTwelve = 12;
   private final int codeThirteen = 13;
   private final int codeFourteen = 14;
   private final int codeFifteen = 15;
   private final int codeEighteen = 18;
   private final int codeSixteen = 16;
   private final int codeSeventeen = 17;
   private boolean checkedFlag = false;
   private boolean loadedFlag = false;
   /**
    * Only gates the Log.d calls; when it is false, buildCurrencyGroups logs nothing.
    */
   boolean debugEnabled = false;
   /**
    * Set only on the AppState.loggedIn path in onCreateView; fromSellArgs marks the debugMode path
    * the same way.
    */
   boolean fromActionbarArgs = false;
   boolean fromSellArgs = false;
   /**
    * Taken from AppState.bankCode on the loggedIn path; it stays the empty string otherwise.
    */
   String pendingUpBankCode = "";
   String preselectedDownCode = "";
   String preselectedCoinCode = "";
   /**
    * How many slots of rateDisplayValues the last refreshUpSelection or refreshDownSelection
    * filled. It ranges from 0 to 3 and is smaller when the group has fewer entries.
    */
   int bestThreeCount = 3;
   /**
    * Set by resetBothSelections to the smaller of 3 and the size of rateItems. It is left
    * untouched when there are no groups.
    */
   int rateCount = 3;
   /**
    * Built in onCreate with grouping off and at most five fraction digits. resetBothSelections
    * uses it to turn each cross rate into the string stored in rateItems.
    */
   NumberFormat numberFormat;
   double upAmount = 0.0D;
   double downAmount = 0.0D;
   double upRate = 0.0D;
   double downRate = 0.0D;
   /**
    * Converted amounts waiting for messages 4 (up field) and 5 (down field).
    */
   String upResultText;
   String downResultText;
   /**
    * Built in the constructor around a CurrencyMessageHandler callback. It receives message 10
    * from onCreateView and message 15 from resetBothSelections.
    */
   Handler handler;
   TextWatcher upTextWatcher;
   TextWatcher downTextWatcher;
   private Calendar lastUpdateCalendar;
   /**
    * buyComparator and sellComparator order the Currency entries inside one group. rateComparator
    * orders rateItems, and resetBothSelections counts the first three of them.
    */
   Comparator buyComparator;
   Comparator sellComparator;
   Comparator rateComparator;
   String bankDisplayName;
   AdapterView.OnItemClickListener upBankClickListener;
   AdapterView.OnItemClickListener downBankClickListener;
   AdapterView.OnItemClickListener upCoinClickListener;
   AdapterView.OnItemClickListener downCoinClickListener;
   private View.OnKeyListener keyListener;
   TextView timeView;
   /**
    * A new outer list on each refresh, but it holds the same inner lists as groupedCurrencies, so
    * sorting one of its groups also reorders that group in groupedCurrencies. It stays null until
    * a refresh finds at least one group.
    */
   ArrayList<ArrayList<Currency>> sortedGroups;


   public ExchangeRateCalcFragment() {
      // Handler(Callback) binds to the Looper of the thread that constructs the fragment, so
      // messages are handled on that thread.
      this.handler = new Handler(new CurrencyMessageHandler(this));
      this.upTextWatcher = new AmountTextWatcher(this);
      this.downTextWatcher = new RateTextWatcher(this);
      this.upBankClickListener = new OptionItemClickListener(this);
      this.downBankClickListener = new OptionItemClickListener2(this);
      this.upCoinClickListener = new ListItemClickListener(this);
      this.downCoinClickListener = new DropdownItemClickListener3(this);
      this.keyListener = new EnterKeyListener(this);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Recorded before the request starts, so it marks the moment the fetch was begun.
      this.lastUpdateCalendar = Calendar.getInstance();
      // onActivityCreated follows onCreateView, so the views and the handler exist before any rate
      // data can arrive.
      this.requestRates();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      this.activity = activity;
      // Arguments are replaced only when present; with none, the inherited arguments field keeps
      // whatever value it already had.
      if(this.getArguments() != null) {
         this.arguments = this.getArguments();
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Screen width in pixels, truncated to int.
      this.viewWidth = (int)DensityUtil.getScreenWidth(this.activity);
      this.properties = ConfigLoader.getMessages(this.activity);
      this.secondaryProperties = ConfigLoader.getConfig(this.activity);
      // Restores the static SharedDataHolder data from the same five keys that onSaveInstanceState
      // writes. On a fresh start the statics are left as they are.
      if(savedInstanceState != null) {
         SharedDataHolder.historyList = savedInstanceState.getStringArrayList("theBankName");
         SharedDataHolder.pendingList = savedInstanceState.getStringArrayList("theCurrencyName");
         SharedDataHolder.sessionData = savedInstanceState.getBundle("hashCointable");
         SharedDataHolder.tempData = savedInstanceState.getBundle("hashBanktable");
         SharedDataHolder.settingsData = savedInstanceState.getBundle("hashFlagtable");
      }

      // With grouping off and five fraction digits, 1234.5 formats as "1234.5" and 110.7142857 as
      // "110.71429". The default locale still chooses the decimal separator.
      this.numberFormat = NumberFormat.getInstance();
      this.numberFormat.setGroupingUsed(false);
      this.numberFormat.setMaximumFractionDigits(5);
      // Each slot starts as "0", so a slot that a refresh does not reach still holds a number-like
      // string.
      this.rateDisplayValues[0] = "0";
      this.rateDisplayValues[1] = "0";
      this.rateDisplayValues[2] = "0";
      this.upAdapter = new CurrencyRowAdapter(this);
      this.downAdapter = new CurrencyRowAdapter2(this);
      this.buyComparator = new CurrencyRateComparator(this);
      this.sellComparator = new CurrencyComparator(this);
      this.rateComparator = new PriceDescComparator(this);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Cleared each time the view is built, before any other setup.
      AppState.pendingReload = false;
      // Both arrow pairs are separate Drawable objects with 15 by 10 dp bounds. Bounds must be set
      // before a drawable can be drawn as a compound drawable.
      this.moreUpDrawable = this.getResources().getDrawable(DrawableIds.btn_more_up_v3);
      this.moreUpDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));
      this.moreUpDrawable2 = this.getResources().getDrawable(DrawableIds.btn_more_up_v3);
      this.moreUpDrawable2.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));
      this.downArrowDrawable = this.getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
      this.downArrowDrawable.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));
      this.downArrowDrawable2 = this.getResources().getDrawable(SkinColorMapper.getSkinColor(TextKeys.keyToDownArrow));
      this.downArrowDrawable2.setBounds(0, 0, (int)DensityUtil.dpToPx(this.activity, 15), (int)DensityUtil.dpToPx(this.activity, 10));
      // On a 1080 px wide screen, largeSize is 432 and mediumSize is 360. The icon sizes below are
      // fractions of largeSize: 86 for the delete icons, 216 for the country icons and 72 for the
      // buy or sell icons.
      this.largeSize = (int)(DensityUtil.getScreenWidth(this.activity) * 2.0F / 5.0F);
      this.mediumSize = (int)(DensityUtil.getScreenWidth(this.activity) / 3.0F);
      this.textWidth = this.largeSize;
      // The AppState flags hand values over once. Each flag is cleared after use, so recreating
      // the view does not apply it again. The loggedIn path takes upCurrentPos and one preselected
      // code. The debugMode path takes two preselected codes from userName and password. Both
      // paths reset downCurrentPos to 0.
      if(AppState.loggedIn) {
         // The loggedIn path sets upCurrentPos before the visibility checks below, so an incoming
         // position of 0 hides the up type layout and changes which list is shown.
         this.fromActionbarArgs = true;
         tradeType = AppState.buyOrSell;
         rateType = AppState.rateType;
         this.upCurrentPos = AppState.coinCodePosition;
         this.pendingUpBankCode = AppState.bankCode;
         this.downCurrentPos = 0;
         this.downCurrentBankPos = 0;
         AppState.loggedIn = false;
      } else if(AppState.debugMode) {
         this.fromSellArgs = true;
         tradeType = AppState.buyOrSell;
         rateType = AppState.rateType;
         this.preselectedDownCode = AppState.userName;
         this.preselectedCoinCode = AppState.password;
         AppState.debugMode = false;
         this.downCurrentPos = 0;
         this.downCurrentBankPos = 0;
      }

      // The inflated bar replaces the action bar's own home and background, and the bar view is
      // then skinned and wired with both buttons.
      this.actionBarView = inflater.inflate(ResourceIds.exchangerate_new_actionbarlayout, container, false);
      this.ensureActionBar().setDisplayShowCustomEnabled(true);
      this.ensureActionBar().setDisplayShowHomeEnabled(false);
      this.ensureActionBar().setBackgroundDrawable(null);
      this.ensureActionBar().setCustomView(this.actionBarView);
      this.actionBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
      this.buttonLeft = (DratetoButton)this.actionBarView.findViewById(ViewIds.BtnLeft);
      this.buttonLeft.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyBuyOrSellBtn));
      this.buttonLeft.setOnClickListener(new ToggleRefreshClickListener(this));
      this.coinText = (TextView)this.actionBarView.findViewById(ViewIds.cointext);
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so each dimension pixel size is used as it is, with
      // no further scaling.
      this.coinText.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
      this.coinText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.coinText.setText(this.properties.getProperty("CALCULATE_RATE_TITLE", "匯率試算"));
      this.buttonRight = (DratetoButton)this.actionBarView.findViewById(ViewIds.BtnRight);
      this.buttonRight.setVisibility(View.VISIBLE);
      this.buttonRight.setOnClickListener(new RefreshToggleListener(this));
      this.rootView = inflater.inflate(ResourceIds.calculate_page_layout, container, false);
      this.rootView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
      this.upEnterToBuyLayout = (LinearLayout)this.rootView.findViewById(ViewIds.up_to_entertobuy);
      this.upEnterToBuyLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));
      // -1 is MATCH_PARENT, so each entry bar spans the full width at a fixed height of 45 dp.
      this.upEnterToBuyLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(this.activity, 45)));
      this.downEnterToSellLayout = (LinearLayout)this.rootView.findViewById(ViewIds.down_to_entertosell);
      this.downEnterToSellLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));
      this.downEnterToSellLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int)DensityUtil.dpToPx(this.activity, 45)));
      this.refreshTimeText = (TextView)this.rootView.findViewById(ViewIds.refresh_time_text);
      DensityUtil.fitText(this.refreshTimeText, this.properties.getProperty("TW_UPDATE_TIME", "更新時間"), this.largeSize, DensityUtil.dpToPx(this.activity, 10));
      this.timeView = (TextView)this.rootView.findViewById(ViewIds.refresh_calculate_time);
      this.timeView.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_refreshtime_size));
      this.ntdText = (TextView)this.rootView.findViewById(ViewIds.NTD_text);
      this.ntdText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.equalsSign = (TextView)this.rootView.findViewById(ViewIds.the_equalsign);
      this.equalsSign.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.otherHowMuch = (TextView)this.rootView.findViewById(ViewIds.Other_how_much);
      this.otherHowMuch.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.ntdText2 = (TextView)this.rootView.findViewById(ViewIds.NTD_text2);
      this.ntdText2.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.equalsSign2 = (TextView)this.rootView.findViewById(ViewIds.the_equalsign2);
      this.equalsSign2.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.otherHowMuch2 = (TextView)this.rootView.findViewById(ViewIds.Other_how_much2);
      this.otherHowMuch2.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.ntdText.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.equalsSign.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.otherHowMuch.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.ntdText2.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.equalsSign2.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.otherHowMuch2.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.upChooseCoin = (TextView)this.rootView.findViewById(ViewIds.upchoosecoin);
      this.upChooseCoin.setTextColor(Color.WHITE);
      this.upChooseCoin.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_stock_sub_name_text_size));
      this.nowWantToSellCoin = (TextView)this.rootView.findViewById(ViewIds.now_wanttosell_coin);
      this.nowWantToSellCoin.setTextColor(Color.WHITE);
      this.nowWantToSellCoin.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_stock_sub_name_text_size));
      this.upChooseCoinCode = (TextView)this.rootView.findViewById(ViewIds.upchoosecoin_code);
      this.upChooseCoinCode.setTextColor(Color.WHITE);
      this.upChooseCoinCode.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_stock_sub_name_text_size));
      this.nowWantToSellCoinCode = (TextView)this.rootView.findViewById(ViewIds.now_wanttosell_coincode);
      this.nowWantToSellCoinCode.setTextColor(Color.WHITE);
      this.nowWantToSellCoinCode.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_stock_sub_name_text_size));
      this.upSelector = (TextView)this.rootView.findViewById(ViewIds.choose_to_changebank);
      this.upSelector.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.upSelector.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.upSelector.setOnClickListener(new BankDialogClickListener(this));
      this.downSelector = (TextView)this.rootView.findViewById(ViewIds.downchoose_to_changebank);
      this.downSelector.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.downSelector.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.downSelector.setOnClickListener(new SecondBankDialogClickListener(this));
      this.upRateView = (TextView)this.rootView.findViewById(ViewIds.NTD_how_much);
      this.upRateView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.downRateView = (TextView)this.rootView.findViewById(ViewIds.NTD_how_much2);
      this.downRateView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.upRateView.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.downRateView.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.otherCoinText = (TextView)this.rootView.findViewById(ViewIds.othercoin_text);
      this.otherCoinText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.otherCoinText2 = (TextView)this.rootView.findViewById(ViewIds.othercoin_text2);
      this.otherCoinText2.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      this.otherCoinText.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.otherCoinText2.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_button_name_text_size));
      this.buyTypeLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.buy_type_layout);
      // Group position 0 hides the type layout with INVISIBLE, not GONE, so it still takes up
      // space and the layout does not shift.
      if(this.upCurrentPos == 0) {
         this.buyTypeLayout.setVisibility(View.INVISIBLE);
      } else {
         this.buyTypeLayout.setVisibility(View.VISIBLE);
      }

      this.sellTypeLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.sell_type_layout);
      if(this.downCurrentPos == 0) {
         this.sellTypeLayout.setVisibility(View.INVISIBLE);
      } else {
         this.sellTypeLayout.setVisibility(View.VISIBLE);
      }

      this.upChooseBankLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.up_to_chooseBank_layout);
      this.upChooseBankLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCalBankBag));
      this.downCalculateBarLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.down_calculate_barlayout);
      this.downCalculateBarLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCalBankBag));
      this.upInputLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.upInput_layout);
      this.upInputLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCalEditBag));
      this.downInputLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.downInput_layout);
      this.downInputLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCalEditBag));
      this.upNumberEnter = (EditText)this.rootView.findViewById(ViewIds.up_to_enternumber);
      this.upNumberEnter.setOnKeyListener(this.keyListener);
      this.upNumberEnter.setOnKeyListener(new EnterKeyListener2(this));
      // The watcher is added here only if the field already has focus; otherwise this line adds
      // nothing, and focus changes go to the listener set next.
      if(this.upNumberEnter.isFocused()) {
         this.upNumberEnter.addTextChangedListener(this.upTextWatcher);
      }

      this.upNumberEnter.setOnFocusChangeListener(new SearchFocusListener(this));
      this.upNumberEnter.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_rate_sub_edittext_size));
      this.downNumberEnter = (EditText)this.rootView.findViewById(ViewIds.down_to_enternumber);
      // The down field asks for focus first, and then toggleSoftInput switches the soft keyboard's
      // shown state.
      this.downNumberEnter.requestFocus();
      ((InputMethodManager)this.downNumberEnter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      this.downNumberEnter.setOnKeyListener(this.keyListener);
      this.downNumberEnter.setOnKeyListener(new EnterKeyListener(this));
      // Checked after the requestFocus above, so whether the down watcher is added depends on that
      // request having taken effect by this point.
      if(this.downNumberEnter.isFocused()) {
         this.downNumberEnter.addTextChangedListener(this.downTextWatcher);
      }

      this.downNumberEnter.setOnFocusChangeListener(new FocusTextWatcherToggle(this));
      this.downNumberEnter.setTextSize(0, (float)this.activity.getResources().getDimensionPixelSize(DimenIds.actionbar_rate_sub_edittext_size));
      this.deleteNumberImg = (ImageView)this.rootView.findViewById(ViewIds.deletecontent_number_imgview);
      this.deleteNumberImg.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyCalDeleteIcon));
      ViewGroup.LayoutParams btnParams = this.deleteNumberImg.getLayoutParams();
      // Square delete buttons one fifth of largeSize wide, for example 86 px when largeSize is
      // 432.
      btnParams.width = this.largeSize / 5;
      btnParams.height = this.largeSize / 5;
      this.deleteNumberImg.setLayoutParams(btnParams);
      this.deleteNumberImg.setOnClickListener(new ClearTextClickListener(this));
      this.deleteNumberImg2 = (ImageView)this.rootView.findViewById(ViewIds.deletecontent_number_imgview2);
      this.deleteNumberImg2.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyCalDeleteIcon));
      ViewGroup.LayoutParams btnParams2 = this.deleteNumberImg2.getLayoutParams();
      btnParams2.width = this.largeSize / 5;
      btnParams2.height = this.largeSize / 5;
      this.deleteNumberImg2.setLayoutParams(btnParams2);
      this.deleteNumberImg2.setOnClickListener(new ClearSecondTextListener(this));
      this.upCountryIcon = (ImageView)this.rootView.findViewById(ViewIds.up_country_icon);
      ViewGroup.LayoutParams iconParams = this.upCountryIcon.getLayoutParams();
      // Square country icons half of largeSize, for example 216 px; tapping them opens the
      // currency choice for that side.
      iconParams.width = this.largeSize / 2;
      iconParams.height = this.largeSize / 2;
      this.upCountryIcon.setLayoutParams(iconParams);
      this.upCountryIcon.setOnClickListener(new CoinSelectClickListener(this));
      this.downCountryIcon = (ImageView)this.rootView.findViewById(ViewIds.down_country_icon);
      ViewGroup.LayoutParams iconParams2 = this.downCountryIcon.getLayoutParams();
      iconParams2.width = this.largeSize / 2;
      iconParams2.height = this.largeSize / 2;
      this.downCountryIcon.setLayoutParams(iconParams2);
      this.downCountryIcon.setOnClickListener(new CurrencyPickerListener(this));
      this.calculateListBar = (TextView)this.rootView.findViewById(ViewIds.calculate_listview_bar);
      this.calculateListBar.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
      DensityUtil.fitText(this.calculateListBar, this.properties.getProperty("CALCULATE_BEST_THREE_BANK", "前三名最佳換匯銀行"), this.largeSize, DensityUtil.dpToPx(this.activity, 16));
      this.bankNameTitle = (TextView)this.rootView.findViewById(ViewIds.title_column_bankname);
      this.tryCalculateTitle = (TextView)this.rootView.findViewById(ViewIds.title_column_trycakculate);
      this.rateDiffTitle = (TextView)this.rootView.findViewById(ViewIds.title_column_ratedifferent);
      DensityUtil.fitText(this.bankNameTitle, this.properties.getProperty("EXCHANGERATE_TITLE_BANKNAME", "銀行"), this.mediumSize, DensityUtil.dpToPx(this.activity, 12));
      DensityUtil.fitText(this.tryCalculateTitle, this.properties.getProperty("CALCULATE_RATE", "匯率"), this.mediumSize, DensityUtil.dpToPx(this.activity, 12));
      DensityUtil.fitText(this.rateDiffTitle, this.properties.getProperty("CALCULATE_RATE_DIFFERENCE", "匯差"), this.mediumSize, DensityUtil.dpToPx(this.activity, 12));
      this.exchangeDiffTitle = (TextView)this.rootView.findViewById(ViewIds.title_column_exchange_diff);
      DensityUtil.fitText(this.exchangeDiffTitle, this.properties.getProperty("CALCULATE_RATE_DIFFERENCE", "匯差"), this.mediumSize, DensityUtil.dpToPx(this.activity, 12));
      this.listViewWithNtd = (ListView)this.rootView.findViewById(ViewIds.thebest_threebank_listview_withNTD);
      this.listViewWithoutNtd = (ListView)this.rootView.findViewById(ViewIds.thebest_threebank_listview_withoutNTD);
      // The custom divider colour applies only in the default skin mode, but the 1 px divider
      // height below applies in every mode.
      if(AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
         this.listViewWithNtd.setDivider(new ColorDrawable(-2500135));
         this.listViewWithoutNtd.setDivider(new ColorDrawable(-2500135));
      }

      this.listViewWithNtd.setDividerHeight(1);
      this.listViewWithoutNtd.setDividerHeight(1);
      // Cases: both positions 0 shows neither list; exactly one of them 0 shows the list with NTD;
      // both non-zero shows the list without NTD.
      if(this.upCurrentPos == 0 && this.downCurrentPos == 0) {
         this.listViewWithNtd.setVisibility(View.INVISIBLE);
         this.listViewWithoutNtd.setVisibility(View.GONE);
      } else {
         if(this.upCurrentPos != 0 && this.downCurrentPos != 0) {
            this.listViewWithNtd.setVisibility(View.GONE);
         } else {
            this.listViewWithNtd.setVisibility(View.VISIBLE);
         }

         if(this.upCurrentPos != 0 && this.downCurrentPos != 0) {
            this.listViewWithoutNtd.setVisibility(View.VISIBLE);
         } else {
            this.listViewWithoutNtd.setVisibility(View.GONE);
         }
      }

      this.upBuyOrSellIcon = (ImageView)this.rootView.findViewById(ViewIds.up_buy_or_sell);
      ViewGroup.LayoutParams iconParams4 = this.upBuyOrSellIcon.getLayoutParams();
      iconParams4.width = this.largeSize / 6;
      iconParams4.height = this.largeSize / 6;
      this.upBuyOrSellIcon.setLayoutParams(iconParams4);
      this.downBuyOrSellIcon = (ImageView)this.rootView.findViewById(ViewIds.down_buy_or_sell);
      ViewGroup.LayoutParams iconParams5 = this.downBuyOrSellIcon.getLayoutParams();
      iconParams5.width = this.largeSize / 6;
      iconParams5.height = this.largeSize / 6;
      this.downBuyOrSellIcon.setLayoutParams(iconParams5);
      ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title)).setIsTitle(true);
      ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title_ifnontd)).setIsTitle(true);
      this.titleColumnOtherCoinA = (TextView)this.rootView.findViewById(ViewIds.title_column_othercoina);
      this.titleColumnOtherCoinB = (TextView)this.rootView.findViewById(ViewIds.title_column_othercoinb);
      this.bestThreeBankLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.thebestthree_bank);
      this.bestThreeBankLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
      this.calListBackgroundLayout = (RelativeLayout)this.rootView.findViewById(ViewIds.cal_listview_background_layout);
      this.calListBackgroundLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
      // The title rows follow the same rule as the two lists, so each visible list has a matching
      // header.
      if(this.upCurrentPos != 0 && this.downCurrentPos != 0) {
         ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title)).setVisibility(View.GONE);
         ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title_ifnontd)).setVisibility(View.VISIBLE);
      } else {
         ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title)).setVisibility(View.VISIBLE);
         ((FinanceRowLayout)this.rootView.findViewById(ViewIds.calculate_main_title_ifnontd)).setVisibility(View.GONE);
      }

      // sendEmptyMessage only queues message 10. On the same thread, it is handled after
      // onCreateView returns and the view is in place.
      this.handler.sendEmptyMessage(10);
      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Writes the static SharedDataHolder data under the keys that onCreate reads back.
      super.onSaveInstanceState(outState);
      outState.putStringArrayList("theBankName", SharedDataHolder.historyList);
      outState.putStringArrayList("theCurrencyName", SharedDataHolder.pendingList);
      outState.putBundle("hashCointable", SharedDataHolder.sessionData);
      outState.putBundle("hashBanktable", SharedDataHolder.tempData);
      outState.putBundle("hashFlagtable", SharedDataHolder.settingsData);
   }

   /**
    * Mirror of refreshUpSelection with the comparator choice reversed and the other quote side. It
    * shows buy quotes when tradeType is 0 and sell quotes otherwise.
    */
   final void refreshDownSelection(int groupId) {
      int i;
      // groupId must be a valid index into groupedCurrencies, or get throws
      // IndexOutOfBoundsException.
      if(this.groupedCurrencies.size() > 0) {
         this.sortedGroups = new ArrayList();

         for(i = 0; i < this.groupedCurrencies.size(); ++i) {
            this.sortedGroups.add(this.groupedCurrencies.get(i));
         }

         // This is the reverse of refreshUpSelection: buyComparator is used here when tradeType is
         // 1, and sellComparator when tradeType is 0.
         if(tradeType == 1) {
            Collections.sort((List)this.sortedGroups.get(groupId), this.buyComparator);
         } else {
            Collections.sort((List)this.sortedGroups.get(groupId), this.sellComparator);
         }
      }

      // If groupedCurrencies is empty but an earlier refresh left sortedGroups set, the old groups
      // are read here.
      if(this.sortedGroups != null) {
         this.bestThreeCount = 0;

         // The loop stops after three entries or at the end of the group. For a group of 2, slots
         // 0 and 1 are overwritten, slot 2 keeps its old value, and bestThreeCount ends at 2.
         for(i = 0; i < ((ArrayList)this.sortedGroups.get(groupId)).size() && this.bestThreeCount < 3; ++i) {
            if(tradeType == 0) {
               if(rateType == 0) {
                  this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).cashBuyRate;
               } else {
                  this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).spotBuyRate;
               }
            } else if(rateType == 0) {
               this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).cashSellRate;
            } else {
               this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).spotSellRate;
            }

            ++this.bestThreeCount;
         }
      }

   }

   /**
    * Rebuilds groupedCurrencies from allCurrencies, using either the saved custom order or the
    * order of SharedDataHolder.pendingList.
    */
   final void buildCurrencyGroups() {
      // Cleared first, so the result reflects only this call and a list that was read before
      // shrinks to match.
      this.groupedCurrencies.clear();
      // An empty pendingList leaves groupedCurrencies empty even when allCurrencies has entries,
      // and resetBothSelections then finds no groups.
      if(SharedDataHolder.pendingList.size() != 0) {
         int j;
         // The saved order is a comma-separated string of codes. It is used only while the
         // sortChangeOrNot preference is true.
         if(this.preferences.getBoolean(TwrateKeys.sortChangeOrNot, false)) {
            String savedSort = this.preferences.getString(TwrateKeys.newCoinSort, "");
            StringBuilder allSort = new StringBuilder();
            allSort.append(savedSort);
            if(this.debugEnabled) {
               Log.d(logTag, " before   allSort  = " + allSort);
            }

            // Append currencies missing from the saved order, NTD excluded
            for(j = 0; j < this.allCurrencies.size(); ++j) {
               if(allSort.indexOf(((Currency)this.allCurrencies.get(j)).currencyCode) == -1 && !((Currency)this.allCurrencies.get(j)).currencyCode.equals("NTD")) {
                  allSort.append(((Currency)this.allCurrencies.get(j)).currencyCode).append(",");
               }
            }

            if(this.debugEnabled) {
               Log.d(logTag, " after   allSort  = " + allSort);
            }

            // The extended order is stored before NTD is prepended below, so the saved string
            // gains only the codes that were missing, never NTD.
            this.preferences.edit().putString(TwrateKeys.newCoinSort, allSort.toString()).commit();
            this.preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, true).commit();
            // NTD goes to the front of the working order only when it is absent. For example,
            // "USD,JPY," becomes "NTD,USD,JPY,".
            if(allSort.toString().indexOf("NTD") == -1) {
               allSort = (new StringBuilder()).append("NTD").append(",").append(allSort);
            }

            // split drops trailing empty strings, so "NTD,USD,EUR," gives three codes: NTD, USD
            // and EUR.
            String[] currencies = allSort.toString().split(",");

            for(j = 0; j < currencies.length; ++j) {
               this.groupCurrencies = new ArrayList();
               this.groupCurrenciesCopy = new ArrayList();

               for(int k = 0; k < this.allCurrencies.size(); ++k) {
                  // Codes are matched without regard to case, and all entries with the same code,
                  // one per bank, land in one group.
                  if(((Currency)this.allCurrencies.get(k)).currencyCode.equalsIgnoreCase(currencies[j])) {
                     this.groupCurrencies.add(this.allCurrencies.get(k));
                  }
               }

               // A code with no matching entries makes no group, so group positions count only the
               // codes actually present.
               if(this.groupCurrencies.size() != 0) {
                  this.groupedCurrencies.add(this.groupCurrencies);
               }
            }

         } else {
            // Without a saved order, groups follow the order of pendingList, with the same
            // case-insensitive matching and the same skipping of empty groups.
            for(j = 0; j < SharedDataHolder.pendingList.size(); ++j) {
               this.groupCurrencies = new ArrayList();
               this.groupCurrenciesCopy = new ArrayList();

               for(int z = 0; z < this.allCurrencies.size(); ++z) {
                  if(((Currency)this.allCurrencies.get(z)).currencyCode.equalsIgnoreCase((String)SharedDataHolder.pendingList.get(j))) {
                     this.groupCurrencies.add(this.allCurrencies.get(z));
                  }
               }

               if(this.groupCurrencies.size() != 0) {
                  this.groupedCurrencies.add(this.groupCurrencies);
               }
            }

         }
      }
   }

   /**
    * With an empty back stack, it sends a "Menu" event with Back set to false; otherwise it pops
    * the top entry.
    */
   private void goBack() {
      if(this.getFragmentManager().getBackStackEntryCount() == 0) {
         Bundle bundle = new Bundle();
         bundle.putBoolean("Back", false);
         this.sendEvent("Menu", bundle);
      } else {
         this.getFragmentManager().popBackStack();
      }

   }

   /**
    * Updates only the button labels and the buy or sell icons from the static rateType and
    * tradeType.
    */
   final void refreshAmountViews() {
      if(rateType == 0) {
         this.buttonRight.setText(this.properties.getProperty("EXCHANGE_RATE_COINTYPE_CURRENCY", "現鈔"));
      } else {
         this.buttonRight.setText(this.properties.getProperty("EXCHANGE_RATE_COINTYPE_SPID", "即期"));
      }

      // The two side icons always show opposite states: buy on top and sell below when tradeType
      // is 0, and the reverse otherwise.
      if(tradeType == 0) {
         this.buttonLeft.setText(this.properties.getProperty("EXCHANGE_RATE_BUY", "買進"));
         this.buttonLeft.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyBuyOrSellBtn));
         this.upBuyOrSellIcon.setBackgroundResource(DrawableIds.on_bu2x);
         this.downBuyOrSellIcon.setBackgroundResource(DrawableIds.on_sel2x);
      } else {
         this.buttonLeft.setText(this.properties.getProperty("EXCHANGE_RATE_SELL", "賣出"));
         this.buttonLeft.setBackgroundResource(DrawableIds.drateto_button_deepgreen);
         this.upBuyOrSellIcon.setBackgroundResource(DrawableIds.on_sel2x);
         this.downBuyOrSellIcon.setBackgroundResource(DrawableIds.on_bu2x);
      }

   }

   // Cross rates for every bank pair of the two selected currencies, best first
   final void resetBothSelections() {
      // Cleared first, so a call that finds no groups posts message 15 with an empty list.
      this.rateItems.clear();
      // When any group exists, upCurrentPos and downCurrentPos must both be valid group indexes, or get
      // throws IndexOutOfBoundsException.
      if(this.groupedCurrencies.size() > 0) {
         // Both groups are sorted in place, so groupedCurrencies itself is reordered. The
         // comparators are swapped between sides when tradeType changes.
         if(tradeType == 0) {
            Collections.sort((List)this.groupedCurrencies.get(this.upCurrentPos), this.buyComparator);
            Collections.sort((List)this.groupedCurrencies.get(this.downCurrentPos), this.sellComparator);
         } else {
            Collections.sort((List)this.groupedCurrencies.get(this.upCurrentPos), this.sellComparator);
            Collections.sort((List)this.groupedCurrencies.get(this.downCurrentPos), this.buyComparator);
         }
         double rate;
         int k;
         StringTriple allSort;
         String rateText;
         // For tradeType 0 the cross rate is the down bank's buy rate divided by the up bank's
         // sell rate; for other values it is the up bank's buy rate divided by the down bank's
         // sell rate. rateType picks cash or spot fields in both cases.
         if(tradeType == 0) {
            if(rateType == 0) {
               for(k = 0; k < ((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).size(); ++k) {
                  for(int p = 0; p < ((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).size(); ++p) {
                     // A pair is skipped when either quote is "--". Any other non-numeric text
                     // would make Double.parseDouble throw NumberFormatException.
                     if(!((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).cashSellRate.equals("--") && !((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).cashBuyRate.equals("--")) {
                        allSort = new StringTriple();
                        // Example: a down cash buy of 0.27 and an up cash sell of 30.5 give
                        // 0.0088524…, stored as "0.00885".
                        rate = Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).cashBuyRate) / Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).cashSellRate);
                        rateText = this.numberFormat.format(rate);
                        allSort.key = ((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).bankCode;
                        allSort.value = ((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).bankCode;
                        // key and value keep both bank codes, so each row can name the two banks
                        // behind its rate.
                        allSort.extra = rateText;
                        this.rateItems.add(allSort);
                     }
                  }
               }
            } else {
               for(k = 0; k < ((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).size(); ++k) {
                  for(int p = 0; p < ((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).size(); ++p) {
                     if(!((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).spotSellRate.equals("--") && !((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).spotBuyRate.equals("--")) {
                        allSort = new StringTriple();
                        rate = Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).spotBuyRate) / Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).spotSellRate);
                        rateText = this.numberFormat.format(rate);
                        allSort.key = ((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).bankCode;
                        allSort.value = ((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).bankCode;
                        allSort.extra = rateText;
                        this.rateItems.add(allSort);
                     }
                  }
               }
            }
         } else if(rateType == 0) {
            // Example: an up cash buy of 31 and a down cash sell of 0.28 give 110.7142857…, stored
            // as "110.71429".
            for(k = 0; k < ((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).size(); ++k) {
               for(int p = 0; p < ((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).size(); ++p) {
                  if(!((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).cashBuyRate.equals("--") && !((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).cashSellRate.equals("--")) {
                     allSort = new StringTriple();
                     rate = Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).cashBuyRate) / Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).cashSellRate);
                     rateText = this.numberFormat.format(rate);
                     allSort.key = ((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).bankCode;
                     allSort.value = ((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).bankCode;
                     allSort.extra = rateText;
                     this.rateItems.add(allSort);
                  }
               }
            }
         } else {
            for(k = 0; k < ((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).size(); ++k) {
               for(int p = 0; p < ((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).size(); ++p) {
                  if(!((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).spotBuyRate.equals("--") && !((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).spotSellRate.equals("--")) {
                     allSort = new StringTriple();
                     rate = Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).spotBuyRate) / Double.parseDouble(((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).spotSellRate);
                     rateText = this.numberFormat.format(rate);
                     allSort.key = ((Currency)((ArrayList)this.groupedCurrencies.get(this.upCurrentPos)).get(k)).bankCode;
                     allSort.value = ((Currency)((ArrayList)this.groupedCurrencies.get(this.downCurrentPos)).get(p)).bankCode;
                     allSort.extra = rateText;
                     this.rateItems.add(allSort);
                  }
               }
            }
         }

         // rateComparator decides the order of the rows. rateCount then caps the rows shown at
         // three: 5 pairs give 3, and 2 pairs give 2.
         Collections.sort(this.rateItems, this.rateComparator);
         this.rateCount = 0;

         for(k = 0; k < this.rateItems.size(); ++k) {
            if(k < 3) {
               ++this.rateCount;
            }
         }
      }

      // This is sent even when there are no groups, and rateItems is then empty.
      this.handler.sendEmptyMessage(15);
   }

   // Fetches the forex rate table on a background thread
   final void requestRates() {
      // The URL gets the authorization parameter from UrlAuthorizer, and
      // ExchangeRateResponseHandler is given this fragment to receive the result.
      HttpRequest req = new HttpRequest();
      req.url = UrlAuthorizer.addAuthorizedParam("https://forex.example/SpJsonForexRate");
      req.listener = new ExchangeRateResponseHandler(this);
      req.timeout = 0;
      req.responseType = 2;
      HttpGetTask task = new HttpGetTask(req);
      (new Thread(task)).start();
   }

   /**
    * Fills rateDisplayValues with up to three quotes from group groupId. It shows sell quotes when
    * tradeType is 0 and buy quotes otherwise, after sorting the group in place.
    */
   final void refreshUpSelection(int groupId) {
      int i;
      if(this.groupedCurrencies.size() > 0) {
         this.sortedGroups = new ArrayList();

         for(i = 0; i < this.groupedCurrencies.size(); ++i) {
            this.sortedGroups.add(this.groupedCurrencies.get(i));
         }

         // buyComparator is used for tradeType 0, the reverse of refreshDownSelection.
         if(tradeType == 0) {
            Collections.sort((List)this.sortedGroups.get(groupId), this.buyComparator);
         } else {
            Collections.sort((List)this.sortedGroups.get(groupId), this.sellComparator);
         }
      }

      // As in refreshDownSelection, a non-null sortedGroups from an earlier call is read even when
      // groupedCurrencies is now empty.
      if(this.sortedGroups != null) {
         this.bestThreeCount = 0;

         // At most three slots are written, so i never goes past the end of the three-element
         // rateDisplayValues.
         for(i = 0; i < ((ArrayList)this.sortedGroups.get(groupId)).size() && this.bestThreeCount < 3; ++i) {
            if(tradeType == 0) {
               if(rateType == 0) {
                  this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).cashSellRate;
               } else {
                  this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).spotSellRate;
               }
            } else if(rateType == 0) {
               this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).cashBuyRate;
            } else {
               this.rateDisplayValues[i] = ((Currency)((ArrayList)this.sortedGroups.get(groupId)).get(i)).spotBuyRate;
            }

            ++this.bestThreeCount;
         }
      }

   }

   // Drops grouping separators, so "1,234.5" parses as 1234.5
   final String stripSeparators(String value) {
      // replaceAll treats "," as a regular expression, and since a comma has no special meaning
      // there, every comma is removed.
      return value.replaceAll(",", "");
   }

   // Turns ".5" into "0.5"
   final String padLeadingZero(String value) {
      String result = value;
      // null and empty strings come back unchanged, and only a value that starts with "." is
      // padded, so "-.5" is left as it is.
      if(value != null && !value.equals("") && value.indexOf(".") == 0) {
         result = "0" + value;
      }

      return result;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back is always consumed here, so the call never reaches super; all other keys go to the
      // base class.
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         this.goBack();
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

}
