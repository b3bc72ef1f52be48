/*
 * Builds the exchange-rate settings screen and fetches rate data for it. onCreate loads the
 * message and config properties plus the screen-derived sizes and skin colors that onCreateView
 * later reads. onCreateView installs a custom action-bar title, looks up, skins and sizes each
 * settings row, wires the tappable rows to click listeners and queues messages 3, 1 and 0 to
 * SettingsMessageHandler. onActivityCreated calls requestRates, which runs an HTTP GET on a
 * background thread and routes the reply to CurrencyResponseHandler. groupCurrencies buckets
 * currencyList by the codes in SharedDataHolder.pendingList, and the back key pops the back stack
 * or sends a Menu event.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import com.drateto.variable.object.DeviceInfo;

import com.drateto.function.login.TestServerIpEditor;
import com.drateto.function.login.UrlAuthorizer;
import com.drateto.function.object.AppState;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.Currency;
import com.drateto.widget.FinanceRowLayout;

import java.util.ArrayList;

public class RateSettingFragment extends BaseFragment {

    /**
     * Row containers looked up in onCreateView; each gets the common skin background and a fixed
     * 45 dp height, and only some of them get a click listener.
     */
    private RelativeLayout provePhoneLayout, messageNoticeLayout, defaultEnterPageLayout, commonCoinSortLayout, offlinePushLayout, blackThemeLayout, whiteThemeLayout,
            productNameLayout, setupVersionLayout, loginUserLayout, connectIpLayout, usecountLayout, privacyLayout;
    /**
     * Value labels found in onCreateView; nothing in this class sets their text.
     */
    TextView versionConfigText, loginUserConfigText, connectIpConfigText, usecountConfigText, privacyConfigText, pushAlarmConfigText, messageNoticeConfigText, productNameConfigText;
    ImageView pushImageIcon, pushCloseImageIcon;
    private ImageView commonUseCoinDiffIcon, defaultEnterPageIcon, messageNoticeIcon, proveIcon, privacyEnterIcon;
    private TextView titleText;
    private View titleBarView, contentView;
    ImageView themeWhiteIcon, themeBlackIcon;
    TextView systemInformationTitle, messageNoticeStateText, pushAlarmStateText, blackThemeText, whiteThemeText;
    TextView provenumberTitle, noticeSettingTitle, systemEnterTitle, commonUseTitle, themeColorTitle, provePhoneText, expensiveText, commonUseText, productNameText, versionText, loginUserText, connectIpText, usecountText, privacyText;
    /**
     * iconSize is one twenty-second of the screen width in pixels, truncated, so a 1080 px screen
     * gives 49; textColor is read from the skin in onCreate.
     */
    private int textColor, iconSize;
    /**
     * Pixel sizes converted from 12 dp and 16 dp, plus the title and divider colors, all filled in
     * onCreate.
     */
    int smallTextSize2, textSize, titleColor, dividerColor;
    /**
     * Verified phone number with its first three characters removed, or a fixed unverified label
     * when no number is stored; recomputed on every onCreateView.
     */
    String userAuthState;
    static String TAG = "yg";
    /**
     * When true, the lifecycle methods log under TAG; it starts false, so nothing is logged.
     */
    boolean debugEnabled = false;
    final private int typeNone = 0, typeOne = 1, typeTwo = 2, typeThree = 3, typeFour = 4, typeFive = 5;


    /**
     * maxWidth is three quarters of the screen width, truncated to int: a 1080 px screen gives
     * 810.
     */
    String currencyFilter = "";
    int selectedIndex = 0, maxWidth;
    /**
     * Raw lists: currencyList holds Currency items, as groupCurrencies casts them, and
     * groupedCurrencies holds one list of Currency per matched code.
     */
    ArrayList currencyList = new ArrayList(), groupedCurrencies = new ArrayList();
    /**
     * Scratch list for the group being built; groupCurrencies replaces it for every code, so each
     * group added is a separate list.
     */
    private ArrayList currentGroup;
    /**
     * Created along with the fragment, so it uses the looper of the constructing thread;
     * SettingsMessageHandler receives the messages queued at the end of onCreateView.
     */
    Handler messageHandler = new Handler(new SettingsMessageHandler(this));


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (debugEnabled) {
            Log.d(TAG, "  on onActivityCreated");
        }
        // Runs on every onActivityCreated call, so each call starts a fresh rate request.
        requestRates();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (debugEnabled) {
            Log.d(TAG, "  on Create");
        }
        // These fields must be set before onCreateView, which reads properties for the title text;
        // the fragment lifecycle calls onCreate first.
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);
        maxWidth = (int) (DensityUtil.getScreenWidth(activity) * 3.0F / 4.0F);
        iconSize = (int) (DensityUtil.getScreenWidth(activity) / 22f);
        smallTextSize2 = (int) DensityUtil.dpToPx(activity, 12);
        textSize = (int) DensityUtil.dpToPx(activity, 16);
        titleColor = SkinUtility.getColor(TextKeys.keyA04);
        textColor = SkinUtility.getColor(TextKeys.keyA02);
        dividerColor = SkinUtility.getColor(TextKeys.keyA30);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (debugEnabled) {
            Log.d(TAG, "  on onCreateView");
        }

        // getVerifiedPhone must not return null here, and a non-empty value needs at least three
        // characters or substring(3) throws; for example "abc1234" becomes "1234".
        if (!DeviceInfo.getVerifiedPhone().equals("")) {
            userAuthState = DeviceInfo.getVerifiedPhone().substring(3);
        } else {
            userAuthState = "未認證";
        }
        // The shared clearFlag is reset every time the view is rebuilt.
        AppState.clearFlag = false;
        // The title bar is inflated without a parent because it is handed to the action bar as its
        // custom view below, replacing the home area and background.
        titleBarView = LayoutInflater.from(activity).inflate(ResourceIds.twratesetting_titlelayout, null);
        titleBarView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        ensureActionBar().setDisplayOptions(16); // show the custom view only
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(titleBarView);
        // The size comes from a dimension resource already in pixels, hence COMPLEX_UNIT_PX rather
        // than a scaled unit.
        titleText = (TextView) titleBarView.findViewById(ViewIds.settingtext);
        titleText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        // Falls back to the literal title when the property is missing.
        titleText.setText(properties.getProperty("TWRATE_SETTING", "系統設定"));

        // A long press on the title is handled by TestServerIpEditor.
        titleText.setOnLongClickListener(new TestServerIpEditor(activity));

        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container.
        contentView = inflater.inflate(ResourceIds.twrate_setting_layout, container, false);
        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        ((FinanceRowLayout) contentView.findViewById(ViewIds.provenumber_insidetitle)).setIsTitle(true);
        ((FinanceRowLayout) contentView.findViewById(ViewIds.notice_setting_insidetitle)).setIsTitle(true);
        ((FinanceRowLayout) contentView.findViewById(ViewIds.system_enter_insidetitle)).setIsTitle(true);
        ((FinanceRowLayout) contentView.findViewById(ViewIds.common_use_insidetitle)).setIsTitle(true);
        ((FinanceRowLayout) contentView.findViewById(ViewIds.theme_color_insidetitle)).setIsTitle(true);
        ((FinanceRowLayout) contentView.findViewById(ViewIds.system_information_insidetitle)).setIsTitle(true);
        // Each row's size is set through LinearLayout.LayoutParams: full width and 45 dp converted
        // to pixels for the height.
        provePhoneLayout = (RelativeLayout) contentView.findViewById(ViewIds.prove_phonenumber_convertView_layout);
        provePhoneLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        provePhoneLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        // Tapping this row runs MobileAuthorizeClickListener, which is given this fragment to act
        // on.
        provePhoneLayout.setOnClickListener(new MobileAuthorizeClickListener(RateSettingFragment.this));
        provePhoneText = (TextView) contentView.findViewById(ViewIds.prove_phonenumber_txt);
        provePhoneText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        // This row gets no click listener; only its background and height are set.
        offlinePushLayout = (RelativeLayout) contentView.findViewById(ViewIds.offline_pushlayout);
        offlinePushLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        offlinePushLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        messageNoticeLayout = (RelativeLayout) contentView.findViewById(ViewIds.message_notice_layout);
        messageNoticeLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        messageNoticeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        // The message, default-page and coin-sort rows each pass this fragment to their own
        // listener class.
        messageNoticeLayout.setOnClickListener(new PushMessageSettingClickListener(RateSettingFragment.this));

        defaultEnterPageLayout = (RelativeLayout) contentView.findViewById(ViewIds.default_enterpage_layout);
        defaultEnterPageLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        defaultEnterPageLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        defaultEnterPageLayout.setOnClickListener(new DefaultEnterClickListener(RateSettingFragment.this));

        commonCoinSortLayout = (RelativeLayout) contentView.findViewById(ViewIds.common_coin_use_sortLayout);
        commonCoinSortLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        commonCoinSortLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        commonCoinSortLayout.setOnClickListener(new SortCoinClickListener(RateSettingFragment.this));

        blackThemeLayout = (RelativeLayout) contentView.findViewById(ViewIds.blackTheme_layout);
        blackThemeLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        blackThemeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        // The black and white theme rows use two different listener classes.
        blackThemeLayout.setOnClickListener(new ThemeClickListener(RateSettingFragment.this));

        whiteThemeLayout = (RelativeLayout) contentView.findViewById(ViewIds.whiteTheme_layout);
        whiteThemeLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        whiteThemeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        whiteThemeLayout.setOnClickListener(new ThemeSettingClick(RateSettingFragment.this));

        // None of the product, version, login, connection and use-count rows gets a click listener
        // here.
        productNameLayout = (RelativeLayout) contentView.findViewById(ViewIds.product_name_layout);
        productNameLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        productNameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));

        setupVersionLayout = (RelativeLayout) contentView.findViewById(ViewIds.setup_version_layout);
        setupVersionLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        setupVersionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));

        loginUserLayout = (RelativeLayout) contentView.findViewById(ViewIds.login_user_layout);
        loginUserLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        loginUserLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));

        connectIpLayout = (RelativeLayout) contentView.findViewById(ViewIds.connect_ip_layout);
        connectIpLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        connectIpLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));

        usecountLayout = (RelativeLayout) contentView.findViewById(ViewIds.this_usecount_layout);
        usecountLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        usecountLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));

        privacyLayout = (RelativeLayout) contentView.findViewById(ViewIds.this_privacy_layout);
        privacyLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        privacyLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dpToPx(activity, 45)));
        privacyLayout.setOnClickListener(new PrivacyPolicyClick(RateSettingFragment.this));

        pushAlarmStateText = (TextView) contentView.findViewById(ViewIds.push_alarm_openorclose_txt);
        pushAlarmStateText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        // The config labels are only looked up, not recolored, unlike the item labels below.
        pushAlarmConfigText = (TextView) contentView.findViewById(ViewIds.push_alarm_config_txt);
        messageNoticeStateText = (TextView) contentView.findViewById(ViewIds.message_notice_openorclose_txt);
        messageNoticeStateText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        messageNoticeConfigText = (TextView) contentView.findViewById(ViewIds.message_notice_config_txt);
        productNameConfigText = (TextView) contentView.findViewById(ViewIds.productName_config_txt);
        versionConfigText = (TextView) contentView.findViewById(ViewIds.setup_version_config_txt);
        loginUserConfigText = (TextView) contentView.findViewById(ViewIds.login_user_config_txt);
        connectIpConfigText = (TextView) contentView.findViewById(ViewIds.connect_ip_config_txt);
        usecountConfigText = (TextView) contentView.findViewById(ViewIds.this_usecount_config_txt);
        privacyConfigText = (TextView) contentView.findViewById(ViewIds.this_privacy_config_txt);

        expensiveText = (TextView) contentView.findViewById(ViewIds.expensive_txt);
        expensiveText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        commonUseText = (TextView) contentView.findViewById(ViewIds.common_use_txt);
        commonUseText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        blackThemeText = (TextView) contentView.findViewById(ViewIds.black_theme_txt);
        blackThemeText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        whiteThemeText = (TextView) contentView.findViewById(ViewIds.white_theme_txt);
        whiteThemeText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        productNameText = (TextView) contentView.findViewById(ViewIds.porductName_txt);
        productNameText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        versionText = (TextView) contentView.findViewById(ViewIds.setup_version_txt);
        versionText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        loginUserText = (TextView) contentView.findViewById(ViewIds.login_user_txt);
        loginUserText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        connectIpText = (TextView) contentView.findViewById(ViewIds.connect_ip_txt);
        connectIpText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        usecountText = (TextView) contentView.findViewById(ViewIds.this_usecount_txt);
        usecountText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        privacyText = (TextView) contentView.findViewById(ViewIds.this_privacy_txt);
        privacyText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        // Section title labels are only looked up here.
        provenumberTitle = (TextView) contentView.findViewById(ViewIds.title_provenumber);
        noticeSettingTitle= (TextView) contentView.findViewById(ViewIds.title_notice_setting);
        systemEnterTitle=(TextView) contentView.findViewById(ViewIds.title_system_enter);
        commonUseTitle=(TextView) contentView.findViewById(ViewIds.title_common_use);
        themeColorTitle=(TextView) contentView.findViewById(ViewIds.title_theme_color);
        systemInformationTitle=(TextView) contentView.findViewById(ViewIds.system_information_color);
        themeWhiteIcon = (ImageView) contentView.findViewById(ViewIds.theme_white_icon);
        themeBlackIcon = (ImageView) contentView.findViewById(ViewIds.theme_balck_icon);
        commonUseCoinDiffIcon = (ImageView) contentView.findViewById(ViewIds.common_use_coindiff_icon);
        defaultEnterPageIcon = (ImageView) contentView.findViewById(ViewIds.default_enterpage_icon);
        messageNoticeIcon = (ImageView) contentView.findViewById(ViewIds.message_notice_icon);
        proveIcon = (ImageView) contentView.findViewById(ViewIds.prove_icon);
        privacyEnterIcon = (ImageView) contentView.findViewById(ViewIds.privacy_enter_icon);
        // The value from SkinColorMapper is used as a drawable resource id here, giving every
        // arrow icon the skin's right-arrow image.
        commonUseCoinDiffIcon.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToRightArrow));
        defaultEnterPageIcon.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToRightArrow));
        messageNoticeIcon.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToRightArrow));
        proveIcon.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToRightArrow));
        privacyEnterIcon.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyToRightArrow));
        // Exactly one theme mark is visible; INVISIBLE keeps the hidden icon's space so the rows
        // do not shift.
        if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
            themeBlackIcon.setVisibility(View.VISIBLE);
            themeWhiteIcon.setVisibility(View.INVISIBLE);
        }else {
            themeBlackIcon.setVisibility(View.INVISIBLE);
            themeWhiteIcon.setVisibility(View.VISIBLE);
        }
        // Every divider line gets the same skin divider color.
        contentView.findViewById(ViewIds.message_divide).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.theme_divide).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.dividea).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.divideb).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.dividec).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.dividee).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        contentView.findViewById(ViewIds.dividff).setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        // Theme marks are square at iconSize; the arrow icons below are 2*iconSize/3 wide and
        // iconSize tall.
        ViewGroup.LayoutParams paramsC = themeWhiteIcon.getLayoutParams();
        paramsC.height = paramsC.width = iconSize;
        themeWhiteIcon.setLayoutParams(paramsC);

        ViewGroup.LayoutParams paramsA = themeBlackIcon.getLayoutParams();
        paramsA.height = paramsA.width = iconSize;
        themeBlackIcon.setLayoutParams(paramsA);

        ViewGroup.LayoutParams params1 = commonUseCoinDiffIcon.getLayoutParams();
        // Multiplying before dividing keeps precision: iconSize 50 gives 100/3 = 33, whereas
        // 2*(50/3) would give 32.
        params1.width = 2*iconSize/3;
        params1.height = iconSize;
        commonUseCoinDiffIcon.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = defaultEnterPageIcon.getLayoutParams();
        params2.width = 2*iconSize/3;
        params2.height = iconSize;
        defaultEnterPageIcon.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = messageNoticeIcon.getLayoutParams();
        params3.width = 2*iconSize/3;
        params3.height = iconSize;
        messageNoticeIcon.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = proveIcon.getLayoutParams();
        params4.width = 2*iconSize/3;
        params4.height = iconSize;
        proveIcon.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 = privacyEnterIcon.getLayoutParams();
        params5.width = 2*iconSize/3;
        params5.height = iconSize;
        privacyEnterIcon.setLayoutParams(params5);

        // The two push icons get separate listeners, ChartRefreshClick and
        // SendMessageClickListener.
        pushImageIcon = (ImageView) contentView.findViewById(ViewIds.push_imageicon);
        pushImageIcon.setOnClickListener(new ChartRefreshClick(RateSettingFragment.this));
        pushCloseImageIcon = (ImageView) contentView.findViewById(ViewIds.push_close_imageicon);
        pushCloseImageIcon.setOnClickListener(new SendMessageClickListener(RateSettingFragment.this));
        // These are only queued, so SettingsMessageHandler handles 3, then 1, then 0 on a later
        // turn of its looper, after every view above has been looked up.
        messageHandler.sendEmptyMessage(3);
        messageHandler.sendEmptyMessage(1);
        messageHandler.sendEmptyMessage(0);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only delegates; no field of this fragment is written to the bundle, so the currency
        // lists are not kept across recreation.
        super.onSaveInstanceState(outState);
    }

    // Groups the loaded currencies by code, in the order of the shared code list
    final void groupCurrencies() {
        // Clearing first keeps repeated calls from stacking duplicate groups.
        groupedCurrencies.clear();
        // An empty code list leaves groupedCurrencies empty.
        if (SharedDataHolder.pendingList.size() != 0) {
            for (int n = 0; n < SharedDataHolder.pendingList.size(); n++) {
                currentGroup = new ArrayList();
                for (int m = 0; m < currencyList.size(); m++) {
                    // The comparison ignores case, so a Currency coded "usd" joins the "USD"
                    // group; a code listed twice in pendingList yields two equal groups.
                    if (((Currency) currencyList.get(m)).currencyCode.equalsIgnoreCase(((String) SharedDataHolder.pendingList.get(n)))) {
                        currentGroup.add(currencyList.get(m));
                    }
                }
                // Codes with no matching currency add no group, so indexes can drift from
                // pendingList: codes USD, JPY, EUR with only USD and EUR currencies give two
                // groups, with EUR at index 1.
                if (currentGroup.size() != 0) {
                    groupedCurrencies.add(currentGroup);
                }
            }
        }
    }

    /**
     * With an empty back stack it sends a Menu event with Back set to false instead of popping.
     */
    private void goBack() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            Bundle info = new Bundle();
            info.putBoolean("Back", false);
            sendEvent("Menu", info);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Builds and fires the rate request without waiting for it; timeout and responseType are
     * passed to HttpGetTask as they stand.
     */
    final void requestRates() {
        HttpRequest request = new HttpRequest();
        // The authorizer adds its parameter to the fixed rate URL; the reply goes to
        // CurrencyResponseHandler through the request's listener.
        request.url = UrlAuthorizer.addAuthorizedParam("https://forex.example/SpJsonForexRate");
        request.listener = new CurrencyResponseHandler(RateSettingFragment.this);
        request.timeout = 0;
        request.responseType = 2;
        // Each call starts its own thread for the GET, so overlapping calls send separate
        // requests.
        HttpGetTask task = new HttpGetTask(request);
        Thread thread = new Thread(task);
        thread.start();

    }

    /**
     * commit writes the preference synchronously; its boolean result is ignored.
     */
    void putPreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key by returning true keeps the default back handling from also
        // running; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
