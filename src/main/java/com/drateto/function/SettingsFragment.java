/*
 * Builds a settings screen with a custom action-bar title, a back button and five tappable rows,
 * each a label plus a square check icon. Sizes come from screen width or density, and colors come
 * through SkinColorMapper skin keys. onCreate must run first: it loads the message and config
 * properties, reads the stored choice under TwrateKeys.defaultEnterPage into mode, and computes
 * the sizes. onCreateView inflates and wires the views and gives all five rows one shared
 * SortModeClickListener. It then queues message 0 to handler for ModeVisibilityCallback to
 * process.
 */
package com.drateto.function;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.DratetoButton;

/**
 * activity, preferences, properties, secondaryProperties and ensureActionBar are inherited from
 * BaseFragment; none of them is declared in this class.
 */
public class SettingsFragment extends BaseFragment {
    private View titleView;
    private DratetoButton leftButton;
    private TextView titleText;

    private View contentView;
    private RelativeLayout exchangeRateLayout, quotesRateLayout, calculateLayout, imessageLayout, settingsLayout;
    private TextView exchangeRateText, quotesRateText, calculateText, imessageText, settingsText;

    /**
     * Stored choice, 0 when the preference key is absent. Like the five check icons it is
     * package-private, so other classes in com.drateto.function can reach it directly.
     */
    int mode;
    /**
     * Pixel sizes set once in onCreate. Until then both are 0, so onCreateView running without
     * onCreate would shrink every icon to nothing.
     */
    private int iconSize, textSize;
    ImageView exchangeRateCheck, quotesRateCheck, calculateCheck, imessageCheck, settingsCheck;
    /**
     * Assigned the int returned by SkinUtility.getColor(TextKeys.keyA02) in onCreate.
     */
    private int lineWidth;
    private final int startIndex = 0;
    /**
     * Created along with the fragment and set on all five rows in onCreateView, so one listener
     * object serves every row.
     */
    private View.OnClickListener clickListener = new SortModeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both property sets must be loaded before onCreateView, which reads the title and row
        // labels from properties.
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);
        mode = preferences.getInt(TwrateKeys.defaultEnterPage, 0);
        // Icons are one twentieth of the screen width: a 1080-pixel-wide screen gives 1080 / 20 =
        // 54 px, truncated to an int, and the same value is used for both width and height.
        iconSize = (int)(DensityUtil.getScreenWidth(activity) / 20f);
        // 16 dp converted to pixels and truncated, e.g. 48 px at density 3; it is passed to
        // fitText as the size for every row label.
        textSize = (int) DensityUtil.dpToPx(activity, 16);
        lineWidth = SkinUtility.getColor(TextKeys.keyA02);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent because it becomes the action bar's custom view, not part of
        // this fragment's layout.
        titleView = LayoutInflater.from(activity).inflate(ResourceIds.system_enter_settings_titlelayout, null);
        titleView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        // setDisplayOptions(int) replaces every display flag with DISPLAY_SHOW_CUSTOM alone, and
        // the following calls then set custom and home display individually. Clearing the
        // background lets titleView's own skin color show.
        ensureActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(titleView);
        titleText = (TextView)titleView.findViewById(ViewIds.entertext);
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels; the
        // default scaled unit would enlarge the size a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(DimenIds.actionbar_title_name_text_size));
        // getProperty returns the literal fallback when the key is missing from properties, so the
        // title still shows text with an incomplete message set.
        titleText.setText(properties.getProperty("SYSTEM_ENTER_INITPAGE", "系統進入預設頁"));
        titleText.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        leftButton = (DratetoButton) titleView.findViewById(ViewIds.enterBtnLeft);
        leftButton.setOnClickListener(new BackClickListener8(this));

        // attachToRoot is false: the container only supplies layout parameters, and the returned
        // view is attached by the fragment framework. A view that already had a parent could not
        // be added there again.
        contentView = inflater.inflate(ResourceIds.system_initenter_page_layout, container, false);
        contentView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keySteadyBackgroundColor));
        exchangeRateLayout = (RelativeLayout) contentView.findViewById(ViewIds.exchangerate_check_Layout0);
        exchangeRateLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));
        // Each row gets its own new params object, full width and 45 dp tall (135 px at density
        // 3), replacing the size from the layout file. Keeping one object per row means a later
        // change to one row's params leaves the others alone.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 45));
        exchangeRateLayout.setLayoutParams(layoutParams);
        quotesRateLayout = (RelativeLayout) contentView.findViewById(ViewIds.quotesrate_checkLayout1);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 45));
        quotesRateLayout.setLayoutParams(layoutParams);
        quotesRateLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));
        calculateLayout = (RelativeLayout) contentView.findViewById(ViewIds.calculate_check_Layout2);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 45));
        calculateLayout.setLayoutParams(layoutParams);
        calculateLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));

        imessageLayout = (RelativeLayout) contentView.findViewById(ViewIds.imessage_check_Layout3);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 45));
        imessageLayout.setLayoutParams(layoutParams);
        imessageLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));

        settingsLayout = (RelativeLayout) contentView.findViewById(ViewIds.settings_check_Layout4);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(activity, 45));
        settingsLayout.setLayoutParams(layoutParams);
        settingsLayout.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyTwDialogTitleBack));
// initializing view elements
        exchangeRateText = (TextView) contentView.findViewById(ViewIds.exchangerate_text);
        quotesRateText = (TextView) contentView.findViewById(ViewIds.quotesrate_text);
        calculateText = (TextView) contentView.findViewById(ViewIds.calculate_text);
        imessageText = (TextView) contentView.findViewById(ViewIds.imessage_text);
        settingsText = (TextView) contentView.findViewById(ViewIds.settings_text);
        // Four dividers for five rows, each painted with keyDivideColor.
        View divide1 = (View) contentView.findViewById(ViewIds.divide1);
        divide1.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        View divide2 = (View) contentView.findViewById(ViewIds.divide2);
        divide2.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        View divide3 = (View) contentView.findViewById(ViewIds.divide3);
        divide3.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));
        View divide4 = (View) contentView.findViewById(ViewIds.divide4);
        divide4.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyDivideColor));

        //以下icon
        exchangeRateCheck = (ImageView) contentView.findViewById(ViewIds.exchangerate_check);
        // Changes the params the inflater already attached, so other settings from the layout file
        // are kept. Setting them back makes the icon lay out again as an iconSize by iconSize
        // square.
        ViewGroup.LayoutParams params = exchangeRateCheck.getLayoutParams();
        params.width = params.height = iconSize;
        exchangeRateCheck.setLayoutParams(params);

        //以下icon
        quotesRateCheck = (ImageView) contentView.findViewById(ViewIds.quotesrate_check);
        params = quotesRateCheck.getLayoutParams();
        params.width = params.height = iconSize;
        quotesRateCheck.setLayoutParams(params);

        //以下icon
        calculateCheck = (ImageView) contentView.findViewById(ViewIds.calculate_check);
        params = calculateCheck.getLayoutParams();
        params.width = params.height = iconSize;
        calculateCheck.setLayoutParams(params);

        //以下icon
        imessageCheck = (ImageView) contentView.findViewById(ViewIds.imessage_check);
        params = imessageCheck.getLayoutParams();
        params.width = params.height = iconSize;
        imessageCheck.setLayoutParams(params);

        //以下icon
        settingsCheck = (ImageView) contentView.findViewById(ViewIds.settings_check);
        params = settingsCheck.getLayoutParams();
        params.width = params.height = iconSize;
        settingsCheck.setLayoutParams(params);

        // Each label is limited to three quarters of the screen width, e.g. 1080 * 3 / 4 = 810 px,
        // with textSize and the skin text color. The literal fallback is used when a key is
        // missing.
        DensityUtil.fitText(exchangeRateText, properties.getProperty("EXCHANGE_RATE", "牌告匯率"), (int) (DensityUtil.getScreenWidth(activity) * 3f / 4f), textSize, SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        DensityUtil.fitText(quotesRateText, properties.getProperty("QUOTES", "即時行情"), (int) (DensityUtil.getScreenWidth(activity) * 3f / 4f), textSize, SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        DensityUtil.fitText(calculateText, properties.getProperty("CALCULATE", "匯率試算"), (int) (DensityUtil.getScreenWidth(activity) * 3f / 4f), textSize, SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        DensityUtil.fitText(imessageText, properties.getProperty("PERSONAL_MESSAGE", "個人訊息"), (int) (DensityUtil.getScreenWidth(activity) * 3f / 4f), textSize, SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        DensityUtil.fitText(settingsText, properties.getProperty("SYSTEM_SETTING", "系統設定"), (int) (DensityUtil.getScreenWidth(activity) * 3f / 4f), textSize, SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));

        // The rows, not their icons or labels, are given the listener, and all five share the same
        // instance.
        exchangeRateLayout.setOnClickListener(clickListener);
        quotesRateLayout.setOnClickListener(clickListener);
        calculateLayout.setOnClickListener(clickListener);
        imessageLayout.setOnClickListener(clickListener);
        settingsLayout.setOnClickListener(clickListener);

        // Queued rather than handled inline: ModeVisibilityCallback receives message 0 later
        // through the handler's message queue.
        handler.sendEmptyMessage(0);
        return contentView;
    }


    /**
     * Field initializers run when the fragment is constructed, so handler exists before
     * onCreateView posts to it even though it is declared below. Handler(Callback) binds to the
     * Looper of the constructing thread, which must have one.
     */
    Handler handler = new Handler(new ModeVisibilityCallback(this));
    /**
     * Only delegates to the superclass; mode is read in onCreate and is not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Nothing of this screen is saved, so after recreation mode is read again from preferences in
     * onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
