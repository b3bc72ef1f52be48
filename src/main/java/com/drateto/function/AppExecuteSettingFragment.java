/*
 * Lets the user choose which configured menu code the app opens with, and stores that choice per
 * product and user in the default preferences. onCreateView reads comma-separated code, sub-code
 * and name lists from config and loads the stored code, falling back to the first configured code.
 * It keeps that starting value in savedCode, so isChanged can compare it with selectedCode, a
 * package-visible field. saveSetting commits selectedCode, clears the stored sub code, shows a
 * toast with the outcome and asks the callback to show the system settings event.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.ToastUtil;

import com.drateto.variable.object.AppSettings;

/**
 * For setting of customized APP execute.
 */
public class AppExecuteSettingFragment extends BaseFragment {

    /**
     * Zero.
     */
    private final int indexZero = 0;

    /**
     * One.
     */
    private final int indexOne = 1;
    /**
     * Main content view of this fragment.
     */
    private View contentView = null;

    /**
     * Action bar custom view.
     */
    private View actionBarView = null;

    /**
     * Subtitle text view.
     */
    TextView subtitleView;

    /**
     * Back button of action bar.
     */
    private Button leftButton;

    /**
     * Finish button of action bar.
     */
    private Button rightButton;

    /**
     * Title text view.
     */
    private TextView titleView;

    /**
     * List view of menu entries.
     */
    private ListView listView;

    /**
     * Array of menu name.
     */
    String[] menuNames;

    /**
     * Array of menu codes.
     */
    String[] menuCodes;
    /**
     * Sub-menu codes split from the APP_INTO_MENU_SUB config entry, one element per
     * comma-separated item; left package-visible alongside menuCodes and menuNames.
     */
    String[] subMenuCodes;

    /**
     * Adapter of row item.
     */
    AppExecuteSettingAdapter adapter;

    /**
     * Currently selected code.
     */
    String selectedCode = null;

    /**
     * Code last stored in preferences.
     */
    String savedCode = null;

    /**
     * Constructor of the class.
     */
    public AppExecuteSettingFragment() {
    }

    /**
     * Handler that receive and handle all messages.
     */
    Handler handler = new Handler(new UiHandlerCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Each time the view is rebuilt, the selection restarts from the stored preference, so a
        // pick that was never saved is dropped.
        selectedCode = null;
        // The three lists are split on commas and read by position. A property with no comma gives
        // a one-element array.
        menuCodes = ConfigLoader.getConfig(activity).getProperty("APP_INTO_MENU_CODE").split(",");
        subMenuCodes = ConfigLoader.getConfig(activity).getProperty("APP_INTO_MENU_SUB").split(",");
        menuNames = ConfigLoader.getConfig(activity).getProperty("APP_INTO_MENU_NAME").split(",");
        // The preference key joins the product id and unique id, so each product/user pair keeps
        // its own choice. For example, prodId "A" and uniqueId "7" give "APP_EXCUTE_CODE_A_7". A
        // missing key returns the empty default.
        selectedCode = ConfigLoader.getDefaultPreferences(activity).getString("APP_EXCUTE_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId, "");


        // With nothing stored, the first configured menu code becomes the selection.
        if (selectedCode == null || selectedCode.isEmpty()) {
            selectedCode = menuCodes[indexZero];
        }
        // savedCode starts equal to selectedCode, so isChanged reports false until a different
        // code is selected.
        savedCode = selectedCode;

        // Only contentView is returned to the framework; the action bar view is handed to the
        // activity's action bar through setCustomView.
        setupActionBar(inflater, container); //set action bar
        setupContentView(inflater, container); //set content view

        return contentView;
    }

    /**
     * Set content view.
     */
    private void setupContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the framework attaches the view returned from
        // onCreateView.
        contentView = inflater.inflate(ResourceIds.fragment_app_excute_setting, container, false);
        contentView.setBackgroundColor(0xFF000000);

        listView = (ListView) contentView.findViewById(ViewIds.add_excute__listview);
        adapter = new AppExecuteSettingAdapter(this);
        listView.setAdapter(adapter);

        // This local title is the column header inside the content view. It is distinct from the
        // titleView field, which setupActionBar points at the action bar title.
        TextView titleView = (TextView) contentView.findViewById(ViewIds.title_0);
        titleView.setHeight((int) DensityUtil.dpToPx(activity, 48));
        // fitText is given the full screen width and 18dp as its size inputs.
        DensityUtil.fitText(titleView, properties.getProperty("APP_EXCUTE_SETTING_COLUMN_NAME"), (int) DensityUtil.getScreenWidth(activity),
                DensityUtil.dpToPx(activity, 18));

        // The subtitle starts with empty text; it is kept as a field so it can be filled in after
        // creation.
        subtitleView = (TextView) contentView.findViewById(ViewIds.title_1);
        subtitleView.setTextColor(0xFF01ABFB);
        DensityUtil.fitText(subtitleView, "", (int) DensityUtil.getScreenWidth(activity),
                DensityUtil.dpToPx(activity, 18));
        contentView.setBackgroundColor(0xFF000000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Set action bar.
     *
     * @param inflater  to inflate view
     * @param container within a container
     */
    private void setupActionBar(LayoutInflater inflater, ViewGroup container) {
        actionBarView = inflater.inflate(ResourceIds.actionbar_normal_v2_long_button, container, false);
        leftButton = (Button) actionBarView.findViewById(ViewIds.left);
        leftButton.setBackgroundResource(DrawableIds.btn_back_2);

        titleView = (TextView) actionBarView.findViewById(ViewIds.text);
        rightButton = (Button) actionBarView.findViewById(ViewIds.right);
        // "完成" is the label used when the FINISH message is absent.
        rightButton.setText(properties.getProperty("FINISH","完成"));

        // Both listeners receive this fragment, which gives them access to the package-visible
        // isChanged and saveSetting.
        rightButton.setOnClickListener(
                new RefreshClickListener2(this)
        );
        leftButton.setOnClickListener(new BackWithConfirmClickListener(this));

        titleView.setText(properties.getProperty("APP_EXCUTE_SETTING_TITLE",""));

        // Shows the custom view, hides the home icon and clears the bar background, so only
        // actionBarView is visible.
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBarView);
    }


    /**
     * Check if whether any code is changed or not.
     *
     * @return true if changed
     */
    final boolean isChanged() {

        // TextUtils.equals tolerates nulls, so two null codes count as unchanged.
        if (!TextUtils.equals(savedCode, selectedCode)) {
            return true;
        }
        return false;
    }


    /**
     * Stores the selected code and returns to the system settings.
     */
    final void saveSetting() {
        // commit writes synchronously and returns whether the write succeeded. savedCode advances
        // only on success, so after a failed write isChanged keeps reporting a change.
        boolean result = ConfigLoader.getDefaultPreferences(activity).edit().putString("APP_EXCUTE_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId, selectedCode).commit();
        if (result == true) {
            savedCode = selectedCode;
            // Saving a new code always resets the stored sub code to an empty string; this second
            // commit's result is not checked.
            ConfigLoader.getDefaultPreferences(activity).edit().putString("APP_EXCUTE_SUB_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId, "").commit();
            ToastUtil.showToast(activity, properties.getProperty("APP_EXCUTE_SETTING_SUCCESS"));

        } else {
            ToastUtil.showToast(activity, properties.getProperty("APP_EXCUTE_SETTING_ERROR"));
        }

        // Navigation to the system settings event happens whether the save succeeded or failed.
        Bundle arg = new Bundle();
        arg.putString("FunctionType", "EventManager");
        arg.putString("FunctionEvent", "SystemSettingCustom");
        callback.onShow(arg);
    }


}
