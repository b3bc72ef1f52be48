/*
 * Shows a screen for authorizing a change of phone number, with an action bar that has a close
 * button and a form holding a mobile number input, a send button, sample text, an info icon, a
 * reset button, a confirmation code input and a submit button. Setup runs in lifecycle order:
 * onAttach loads the message and config property sets and the function name, onCreate reads
 * dimension sizes and the code length from them, and onCreateView lays out every label from those
 * properties. Each clickable view gets its own listener object built with this fragment, so the
 * actual sending and verifying run outside this class. goBack and the back key both pop the back
 * stack, and they clear AppState.changeNumberPending when a verified phone is known.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.DeviceInfo;

import com.drateto.function.login.LoginFlow;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.AppState;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.MobileDratetoEditText;

/**
 * Uses activity, arguments, properties, secondaryProperties and ensureActionBar without declaring
 * them, so they come from BaseFragment.
 */
public class AuthorizeChangeNumberFragment extends BaseFragment {

    private int subtitleTextSize;
    private int buttonTextSize;
    private int sampleTextSize;
    private int inputTextSize;

    private Button closeButton;
    private Button rightButton;
    private String functionName;

    /**
     * These inputs and buttons are package-private, unlike the views above, so other classes in
     * this package that are handed this fragment can reach them.
     */
    MobileDratetoEditText mobileInput;
    DratetoButton         sendButton;


    MobileDratetoEditText confirmCodeInput;
    DratetoButton         resetMobileButton;
    DratetoButton         sendConfirmButton;

    private TextView subTitleView;
    private TextView sampleTitleView;
    private TextView sampleContentView1;
    private TextView sampleContentView2;
    private TextView sampleContentView3;
    private ScrollView scrollView;

    String           mobileNumber;
    /**
     * Set in onCreate from the AUTHORIZE_CONFIRM_CODE_LENGTH config entry.
     */
    int              confirmCodeLength;

    private final boolean enabled = false;

    private final int textColor = 0xff111416;
    private final int backgroundColor = 0xff1a2125;

    private final int stepIdle     = 0;
    private final int stepSending  = 1;
    private final int stepVerifying = 2;
    private final int stepSent     = 5;
    private final int stepFailed   = 7;
    private final int stepDone     = 8;

    /**
     * Stays null until onCreateView inflates the form.
     */
    View            fragmentView = null;

    Handler         handler;


    public AuthorizeChangeNumberFragment()
    {
        // The handler is made in the constructor, so it exists before any lifecycle callback and
        // before any listener could post to it.
        this.handler = new ExchangeHandler(this);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Both property sets must be loaded here because onCreate reads secondaryProperties and
        // onCreateView reads properties.
        this.properties          = ConfigLoader.getMessages(activity);
        this.secondaryProperties = ConfigLoader.getConfig(activity);
        // Expects the fragment's arguments to carry functionName, which onCreateView shows as the
        // action bar title.
        functionName = arguments.getString("functionName");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Panning keeps the layout size fixed and shifts the window, so the focused input stays
        // visible above the soft keyboard.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // These values are dp sizes; onCreateView turns them into pixels with DensityUtil.dpToPx.
        subtitleTextSize = AppUtils.getIntResource(activity, DimensionIds.mobile_authorize_change_number_subtitle_text_size);
        buttonTextSize   = AppUtils.getIntResource(activity, DimensionIds.mobile_authorize_change_number_button_text_size);
        sampleTextSize   = AppUtils.getIntResource(activity, DimensionIds.mobile_authorize_change_number_sample_text_size);
        inputTextSize    = AppUtils.getIntResource(activity, DimensionIds.mobile_authorize_change_number_button_text_size);

        // The first attempt reads the raw value and casts it to String. If that cast or the parse
        // fails, the catch tries getProperty instead. If the key is missing or the value is not
        // numeric, the second parse throws out of onCreate. For example, a value of "6" gives
        // confirmCodeLength 6.
        try {
            this.confirmCodeLength = Integer.parseInt(
                (String) secondaryProperties.get("AUTHORIZE_CONFIRM_CODE_LENGTH"));
        } catch (Exception e) {
            this.confirmCodeLength = Integer.parseInt(
                secondaryProperties.getProperty("AUTHORIZE_CONFIRM_CODE_LENGTH"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TextView titleView, descriptionView;
        ImageView infoView;

        // Shows the action bar with only the custom header: no home icon and no drawable
        // background, so the header view's own skin background shows through.
        ensureActionBar().show();

        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);

        // Inflated without attaching it to the container, because setCustomView below places it
        // into the action bar.
        View headerView = inflater.inflate(ResourceIds.actionbar_normal, container, false);

        headerView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        TextView  headTitleView;

        headTitleView = (TextView) headerView.findViewWithTag("Text");
        headTitleView.setText(functionName);

        headTitleView = (TextView) headerView.findViewWithTag("Text");
        headTitleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        closeButton = (Button) headerView.findViewWithTag("BtnLeft");
        // Falls back to the literal label when the messages have no CLOSE entry.
        closeButton.setText(properties.getProperty("CLOSE", "關閉"));

        rightButton = (Button) headerView.findViewWithTag("BtnRight");
        // Only the left button is used; the right one is removed from the layout.
        rightButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new ActionClickListener(this));

        ensureActionBar().setCustomView(headerView);

        fragmentView = inflater.inflate(ResourceIds.fragment_mobile_authorize_change_number, container, false);

        fragmentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        scrollView = (ScrollView) fragmentView.findViewById(ViewIds.scrollContent);
        scrollView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        titleView = (TextView) fragmentView.findViewById(ViewIds.authorizeText);
        titleView.setText(properties.getProperty("AUTHORIZE_TITLE", ""));

        descriptionView = (TextView) fragmentView.findViewById(ViewIds.authorizeDescText);
        descriptionView.setText(properties.getProperty("AUTHORIZE_DESCRIPTION", ""));

        subTitleView = (TextView) fragmentView.findViewById(ViewIds.subTitle);

        // The subtitle is given a third of the screen width, for example 360 px on a screen 1080
        // px wide, and its dp size is converted to pixels.
        DensityUtil.fitText(subTitleView,
                properties.getProperty("MOBILE_AUTHORIZE_PHONE_NO", ""), (int) (DensityUtil.getScreenWidth(activity) / 3f), DensityUtil.dpToPx(activity, subtitleTextSize), SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        // Phone number input
        mobileInput = (MobileDratetoEditText) fragmentView.findViewById(ViewIds.mobile);
        mobileInput.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyMoblieNumberEdit));
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The number input is given two thirds of the width (720 px on a 1080 px screen) and white
        // text, starting empty.
        DensityUtil.fitText(mobileInput, "", (int) (DensityUtil.getScreenWidth(activity) * 2f / 3f), DensityUtil.dpToPx(activity, inputTextSize), Color.WHITE);

        sendButton = (DratetoButton) fragmentView.findViewById(ViewIds.send);
        // The button colours here are fixed ARGB values rather than skin colours.
        sendButton.setBackgroundColor(0xff0c8bcf);

        DensityUtil.fitText(sendButton, properties.getProperty("MOBILE_AUTHORIZE_OK_SEND", ""), (int) (DensityUtil.getScreenWidth(activity) / 3f), DensityUtil.dpToPx(activity, buttonTextSize), Color.WHITE);

        sendButton.setOnClickListener(new SendSmsAuthClickListener(this));

        sampleTitleView = (TextView) fragmentView.findViewById(ViewIds.sample_title);
        // The sample title gets a fifth of the screen width, and the three sample lines below each
        // get the full width.
        DensityUtil.fitText(sampleTitleView,  properties.getProperty("SAMPLE", ""), (int) (DensityUtil.getScreenWidth(activity) / 5f), DensityUtil.dpToPx(activity, sampleTextSize));

        sampleContentView1 = (TextView) fragmentView.findViewById(ViewIds.sample_content1);
        DensityUtil.fitText(sampleContentView1,  properties.getProperty("MOBILE_AUTHORIZE_SAMPLE_CONTENT1", ""), (int) (DensityUtil.getScreenWidth(activity)), DensityUtil.dpToPx(activity, sampleTextSize));

        sampleContentView2 = (TextView) fragmentView.findViewById(ViewIds.sample_content2);
        DensityUtil.fitText(sampleContentView2,  properties.getProperty("MOBILE_AUTHORIZE_SAMPLE_CONTENT2", ""), (int) (DensityUtil.getScreenWidth(activity)), DensityUtil.dpToPx(activity, sampleTextSize));

        sampleContentView3 = (TextView) fragmentView.findViewById(ViewIds.sample_content3);
        DensityUtil.fitText(sampleContentView3,  properties.getProperty("MOBILE_AUTHORIZE_SAMPLE_CONTENT3", ""), (int) (DensityUtil.getScreenWidth(activity)), DensityUtil.dpToPx(activity, sampleTextSize));

        infoView = (ImageView) fragmentView.findViewById(ViewIds.info);
        ViewGroup.LayoutParams linearParams = infoView.getLayoutParams(); //取得 layout 引數
        // Forces the info icon to 25 dp square, whatever size the layout file gives it.
        linearParams.width = (int)DensityUtil.dpToPx(activity, 25);
        linearParams.height = (int)DensityUtil.dpToPx(activity, 25);
        infoView.setLayoutParams(linearParams);
        infoView.setOnClickListener(new AuthorizeDescriptionClickListener(this));

        resetMobileButton = (DratetoButton) fragmentView.findViewById(ViewIds.resetMobile);
        resetMobileButton.setBackgroundColor(0xff777e81);
        resetMobileButton.setTextColor(SkinUtility.getColor(TextKeys.keyZ06));
        DensityUtil.fitText(resetMobileButton,  properties.getProperty("MOBILE_AUTHORIZE_RESET", ""), (int) (DensityUtil.getScreenWidth(activity) / 6f), DensityUtil.dpToPx(activity, buttonTextSize));

        // The reset button is wired to SendConfirmClickListener.
        resetMobileButton.setOnClickListener(new SendConfirmClickListener(this));

        confirmCodeInput = (MobileDratetoEditText) fragmentView.findViewById(ViewIds.confirmCode);
        // The text colour is set directly here, while the number input gets its white text through
        // fitText.
        confirmCodeInput.setTextColor(Color.WHITE);
        confirmCodeInput.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyMoblieNumberEdit));
        confirmCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        sendConfirmButton = (DratetoButton) fragmentView.findViewById(ViewIds.sendConfirmCode);
        sendConfirmButton.setBackgroundColor(0xff0c8bcf);
        sendConfirmButton.setTextColor(Color.WHITE);

        // The submit button reuses the send label and gets a fifth of the screen width.
        DensityUtil.fitText(sendConfirmButton,  properties.getProperty("MOBILE_AUTHORIZE_OK_SEND", ""), (int) (DensityUtil.getScreenWidth(activity) / 5f), DensityUtil.dpToPx(activity, buttonTextSize));

        sendConfirmButton.setOnClickListener(new AuthCodeSubmitClick(this));

        return fragmentView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }


    /**
     * Builds a LoginFlow from the activity, both property sets and a MenuEventListener bound to
     * this fragment, then starts it; results come back through that listener.
     */
    final void requestAuthorizeCode() {
        LoginFlow authorizeFlow = new LoginFlow(
                this.activity,
                this.properties,
                this.secondaryProperties,
                new MenuEventListener(this));
        authorizeFlow.startLogin();
    }

    final void goBack()
    {
        // Both branches pop the back stack. The only difference is that the pending change flag is
        // cleared when a verified phone string is non-empty. A null phone value would throw on
        // length().
        String deviceId = DeviceInfo.getVerifiedPhone();
        if(deviceId.length() > 0 && AppState.changeNumberPending)
        {
            AppState.changeNumberPending = false;
            getFragmentManager().popBackStack();
        }
        else
        {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed by returning true, so only goBack runs; every other key goes to
        // the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resolves the package that owns cls and returns its versionName. It returns the built-in
     * default when the package manager cannot find that package.
     */
    public String getAppVersionName(Context context, Class cls)
    {
        String ret = "1.1.0";

        try
        {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            ret = pinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return ret;
        }

        return ret;

    }
}
