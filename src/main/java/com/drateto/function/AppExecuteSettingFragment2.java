/*
 * Builds the screen where the user picks one sub-code for the menu given in the fragment
 * arguments, and saves that choice. onCreateView chooses a code list and a name list by MenuCode
 * and pairs them by index into nameBundle. It then sets selectedCode from preferences when IsSame
 * is "Y", or to the first code otherwise, copies that value into savedCode, and inflates the
 * action bar and the list. saveSetting writes the choice to preferences and notifies the callback,
 * and isModified compares the working value with the saved one.
 */
package com.drateto.function;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;

public class AppExecuteSettingFragment2 extends BaseFragment {

	private View contentView = null; // 版面view
	private View actionBarView = null; // actionbar view

	String selectedCode = null;// 目前修改中的設定
	private String savedCode = null; // 已儲存的設定
	/**
	 * Maps each entry of codes to the display name at the same index; it is built in onCreateView
	 * before any view is inflated.
	 */
	Bundle nameBundle = null;
	private ListView settingListView;
	AppSettingAdapter settingAdapter;
	TextView subtitleView;

	/**
	 * Selectable codes in display order; codes[0] is the default selection whenever no stored
	 * value is used.
	 */
	String[] codes;

	private Button leftButton;

	private Button rightButton;

	private TextView titleView;
	
	/**
	 * indexZero and indexOne are the slots of the array from AppUtils.getMarketCodes that hold the
	 * codes and the names; indexZero also selects the first code as the default.
	 */
	private final int indexZero = 0;
	private final int indexOne = 1;

	Handler handler = new Handler(new MessageHandlerCallback(this));

	// 目前的設定是否與已儲存的設定不同
	final boolean isModified() {
		// Compares values, so it is false right after load or a successful save, when both
		// fields hold the same code.
		return savedCode == null ? selectedCode != null : !savedCode.equals(selectedCode);
	}

	// 儲存設定並通知系統設定更新
	final void saveSetting() {
		// Both keys end with prodId and uniqueId, so each product and id pair keeps its own menu
		// code and sub-code. Only the second commit's result decides the toast and whether
		// savedCode moves.
		ConfigLoader.getDefaultPreferences(activity).edit().putString(
				"APP_EXCUTE_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId,
				arguments.getString("MenuCode")).commit();
		if (true == ConfigLoader.getDefaultPreferences(activity).edit().putString(
				"APP_EXCUTE_SUB_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId,
				selectedCode).commit()) {
			// savedCode moves only after a successful commit, so after a failed write isModified
			// still reports the unsaved change.
			savedCode = selectedCode;
			ToastUtil.showToast(activity, properties.getProperty("APP_EXCUTE_SETTING_SUCCESS"));
		} else {
			ToastUtil.showToast(activity, properties.getProperty("APP_EXCUTE_SETTING_ERROR"));
		}
		// This event bundle is sent through callback.onShow whether or not the commit succeeded.
		Bundle bundle = new Bundle();
		bundle.putString("FunctionType", "EventManager");
		bundle.putString("FunctionEvent", "SystemSettingCustom");
		callback.onShow(bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// MenuCode decides which property pair supplies codes and names; both lists are
		// comma-separated strings split into arrays.
		String menuCode = arguments.getString("MenuCode");
		if (menuCode.equalsIgnoreCase("MENU_I2")
				|| menuCode.equalsIgnoreCase("C_MENU_5")) {
			nameBundle = new Bundle();
			String[] names;
			// When productType equals 100002, the lists come from CN_Code and CN_Name, with an
			// empty default. Otherwise they come from AppUtils.getMarketCodes, where element
			// indexZero holds the codes and element indexOne the names.
			if (AppSettings.productType == 100002) {
				codes = secondaryProperties.getProperty("CN_Code", "").split(
						",");
				names = secondaryProperties.getProperty("CN_Name", "").split(
						",");
			} else {
				String[] b = AppUtils.getMarketCodes(activity);
				names = b[indexOne].split(",");
				codes = b[indexZero].split(",");
			}

			// Pairs by index and stops at the length of the names list. For example, codes "A,B"
			// and names "X,Y" give A→X and B→Y. If a code repeats, the later name replaces the
			// earlier one.
			for (int i = 0; i < names.length; ++i) {
				nameBundle.putString(codes[i], names[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I6")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"INTERNATIONAL_Name").split(",");
			codes = secondaryProperties.getProperty(
					"INTERNATIONAL_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I7")) {
			nameBundle = new Bundle();

			codes = secondaryProperties.getProperty("NEWS_Code").split(
					",");
			String[] ts = secondaryProperties.getProperty("NEWS_Name").split(
					",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I9")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"MARKET_DETAIL_MENU_Name").split(",");
			codes = secondaryProperties.getProperty(
					"MARKET_DETAIL_MENU_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I25")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"SMART_ITEM_MENU").split(",");
			codes = secondaryProperties.getProperty(
					"SMART_ITEM_CODE").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}
		} else if (menuCode.equalsIgnoreCase("MENU_I15")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"MENU_I15_Name").split(",");
			codes = secondaryProperties.getProperty(
					"MENU_I15_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I18")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"MENU_I18_Name").split(",");
			codes = secondaryProperties.getProperty(
					"MENU_I18_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}

		} else if (menuCode.equalsIgnoreCase("MENU_I22")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"MENU_I22_Name").split(",");
			codes = secondaryProperties.getProperty(
					"MENU_I22_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}
		} else if (menuCode.equalsIgnoreCase("MENU_I30")) {
			nameBundle = new Bundle();

			String[] ts = secondaryProperties.getProperty(
					"Mail_Center_Name").split(",");
			codes = secondaryProperties.getProperty(
					"Mail_Center_Code").split(",");

			for (int i = 0; i < ts.length; ++i) {
				nameBundle.putString(codes[i], ts[i]);
			}
		}else if(menuCode.equalsIgnoreCase("C_MENU_3")){  
			nameBundle = new Bundle();
			codes = secondaryProperties.getProperty("HOT_Code", "").split(
					",");
			String[] names = secondaryProperties.getProperty("HOT_Name", "").split(
					",");
			for (int i = 0; i < names.length; ++i) {
				nameBundle.putString(codes[i], names[i]);
			}
		}else if(menuCode.equalsIgnoreCase("C_MENU_4")){  
			nameBundle = new Bundle();
			codes = secondaryProperties.getProperty("MESSAGE_Code").
					split(",");
			String[] names = secondaryProperties.getProperty(
					"MESSAGE_Name").split(",");
			for (int i = 0; i < names.length; ++i) {
				nameBundle.putString(codes[i], names[i]);
			}
		}else if(menuCode.equalsIgnoreCase("C_MENU_2")){  
			nameBundle = new Bundle();
			codes = secondaryProperties.getProperty("CHARATERISTIC_Code")
					.split(",");
			String[] names = secondaryProperties.getProperty(
					"CHARATERISTIC_Name").split(",");
			for (int i = 0; i < names.length; ++i) {
				nameBundle.putString(codes[i], names[i]);
			}
		}

		// IsSame "Y" restores the stored sub-code. Any other value starts at the first code
		// without reading preferences.
		boolean hasSave = arguments.getString("IsSame").equalsIgnoreCase(
				"Y");
		selectedCode = null;
		// 取得儲存的動作內容
		if (true == hasSave) {
			selectedCode = ConfigLoader
					.getDefaultPreferences(activity).getString(
							"APP_EXCUTE_SUB_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId	, "");
			// A missing or empty stored value falls back to codes[0] and is written back at once,
			// so the next load finds it. If the code property is an empty string, split yields one
			// empty element, so codes[0] is "".
			if (selectedCode == null || selectedCode.isEmpty()) {
				selectedCode = codes[indexZero];
				ConfigLoader
						.getDefaultPreferences(activity).edit().putString(
								"APP_EXCUTE_SUB_CODE_" + AppSettings.prodId + "_" + AppSettings.uniqueId,
								selectedCode).commit();
			}
		} else {
			selectedCode = codes[indexZero];
		}
		// Same value as selectedCode, so isModified starts false.
		savedCode = selectedCode;

		// Both helpers only assign fields. The action bar view is installed through
		// ensureActionBar, and contentView is what the framework receives.
		setupActionBar(inflater, container);
		setupContentView(inflater, container);

		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void setupContentView(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		contentView = inflater.inflate(ResourceIds.fragment_app_excute_setting,
				container, false);

		contentView.setBackgroundColor(Color.BLACK);

		settingListView = (ListView) contentView
				.findViewById(ViewIds.add_excute__listview);
		// The adapter gets the fragment itself rather than a separate data list.
		settingAdapter = new AppSettingAdapter(this);
		settingListView.setAdapter(settingAdapter);

		// =============title=============
		TextView title0 = (TextView) contentView.findViewById(ViewIds.title_0);
		// Sets the title row to a height of 48dp, converted to pixels for this screen.
		title0.setHeight((int)(DensityUtil.dpToPx(activity, 48)));
		
		DensityUtil.fitText(title0, arguments.getString("MenuName"),
				(int) DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, 18));
		subtitleView = (TextView) contentView.findViewById(ViewIds.title_1);

		// 0xFF01ABFB is an ARGB value with a fully opaque alpha. The subtitle starts with empty
		// text.
		subtitleView.setTextColor(0xFF01ABFB);
		DensityUtil.fitText(subtitleView, "", (int) DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, 18));

		contentView.setBackgroundColor(Color.BLACK);
	}

	private void setupActionBar(LayoutInflater inflater, ViewGroup container) {
		actionBarView = inflater.inflate(
				ResourceIds.actionbar_normal_v2_long_button, container, false);

		leftButton = (Button) actionBarView.findViewById(ViewIds.left);
		leftButton.setBackgroundResource(DrawableIds.btn_back_2);
		titleView = (TextView) actionBarView.findViewById(ViewIds.text);
		

		rightButton = (Button) actionBarView.findViewById(ViewIds.right);
		
		// Uses the FINISH property text, or "完成" when that property is missing.
		rightButton.setText(properties.getProperty("FINISH", "完成"));
		rightButton.setOnClickListener(new ReloadClickListener2(this));
		leftButton.setOnClickListener(new InvestExitConfirmListener(this));
		titleView.setText(properties.getProperty("APP_EXCUTE_SETTING_TITLE", ""));

		// Turns on custom display and hides the home element before the custom view is set, so
		// actionBarView replaces the standard layout.
		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionBarView);
	}

}
