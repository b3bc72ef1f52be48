/*
 * Shows a system agreement screen: a custom action bar with a back button and a title, over a body
 * of nine text rows filled from the message properties. Properties load in onAttach and the text
 * size in onCreate, so both are ready before onCreateView reads them. Rows 1 to 6 are filled with
 * a label plus the app name, product id, version code, version name, global key and OS release,
 * but are set to GONE. Rows 7 to 9 keep their layout visibility, and each gets an indent. A
 * missing property key falls back to an empty string.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;

public class SystemAgreementFragment extends BaseFragment{
	

	private final String tag = "SystemAgreeMentFrame";
	private final boolean verbose = false;

	private View rootView = null;
	private View bodyView = null;
	private View actionBarView = null;
	private Button leftButton, rightButton;
	private TextView titleView;

	private TextView systemInfoItem1, systemInfoItem2, systemInfoItem3
		, systemInfoItem4, systemInfoItem5, systemInfoItem6, systemInfoItem7, systemInfoItem8, systemInfoItem9;

	/**
	 * Holds an integer resource that onCreateView treats as dp and passes through dpToPx.
	 */
	private int textSize;
	private void loadTextSize(){
		textSize = AppUtils.getIntResource(activity,DimensionIds.system_version_frame_context_text_size);
	}

	/**
	 * Fragments need a public no-argument constructor so that the framework can recreate them.
	 */
	public SystemAgreementFragment() {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Loaded here so the properties exist before onCreateView reads them.
		properties = ConfigLoader.getMessages(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once per fragment instance, before any view is built.
		loadTextSize();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		// The body rows are looked up under the view with id down, not directly under the root.
		rootView = inflater.inflate(ResourceIds.fragment_system_info_common, container, false);
		bodyView = rootView.findViewById(ViewIds.down);

		// The action bar view is inflated without attaching it to the container; it is handed to
		// the action bar below instead.
		actionBarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);

		leftButton = (Button) actionBarView.findViewWithTag("BtnLeft");
		// getProperty with a default of "" gives a blank label when the key is missing.
		leftButton.setText(properties.getProperty("BACK", ""));

		rightButton = (Button) actionBarView.findViewWithTag("BtnRight");
		// INVISIBLE hides the right button but keeps its space in the bar.
		rightButton.setVisibility(View.INVISIBLE);

		titleView = (TextView) actionBarView.findViewWithTag("Text");

		leftButton.setOnClickListener(new BackClickListener7(this));
		titleView.setTextColor(Color.WHITE);
		titleView.setText(properties.getProperty("SYSTEM_AGREEMENT_TITLE", ""));

		// The bar is set to show the custom view, hide the home icon, drop its background and use
		// actionBarView. ensureActionBar is called for each setting.
		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionBarView);

		systemInfoItem1 = (TextView) bodyView.findViewById(ViewIds.system_info_item1);
		// The row is filled but hidden with GONE, so it takes no space in the layout.
		systemInfoItem1.setVisibility(View.GONE);
		// fitText is given empty text at the full screen width. The setText call right after it
		// supplies the real content.
		DensityUtil.fitText(systemInfoItem1
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem1.setText(properties.getProperty("SYSTEM_VERSION_ITEM1", "") +
				activity.getString(StringResourceIds.app_name));

		systemInfoItem2 = (TextView) bodyView.findViewById(ViewIds.system_info_item2);
		systemInfoItem2.setVisibility(View.GONE);
		DensityUtil.fitText(systemInfoItem2
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem2.setText(properties.getProperty("SYSTEM_VERSION_ITEM2", "") + AppSettings.prodId);

		systemInfoItem3 = (TextView) bodyView.findViewById(ViewIds.system_info_item3);
		systemInfoItem3.setVisibility(View.GONE);
		DensityUtil.fitText(systemInfoItem3
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem3.setText(properties.getProperty("SYSTEM_VERSION_ITEM3", "") + AppSettings.getVersionCode());

		systemInfoItem4 = (TextView) bodyView.findViewById(ViewIds.system_info_item4);
		systemInfoItem4.setVisibility(View.GONE);
		DensityUtil.fitText(systemInfoItem4
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem4.setText(properties.getProperty("SYSTEM_VERSION_ITEM4", "") + AppSettings.getVersionName());

		systemInfoItem5 = (TextView) bodyView.findViewById(ViewIds.system_info_item5);
		systemInfoItem5.setVisibility(View.GONE);
		DensityUtil.fitText(systemInfoItem5
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem5.setText(properties.getProperty("SYSTEM_VERSION_ITEM5", "") + AppSettings.getGlobalKey());

		systemInfoItem6 = (TextView) bodyView.findViewById(ViewIds.system_info_item6);
		systemInfoItem6.setVisibility(View.GONE);
		DensityUtil.fitText(systemInfoItem6
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem6.setText(properties.getProperty("SYSTEM_VERSION_ITEM6", "") + Build.VERSION.RELEASE);

		// 增加縮排
		systemInfoItem7 = (TextView)bodyView.findViewById(ViewIds.system_info_item7);
		DensityUtil.fitText(systemInfoItem7
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		// The prefix is two full-width spaces, each as wide as one CJK character.
		systemInfoItem7.setText("　　"+properties.getProperty("SYSTEM_VERSION_ITEM7", ""));

		systemInfoItem8 = (TextView)bodyView.findViewById(ViewIds.system_info_item8);
		DensityUtil.fitText(systemInfoItem8
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem8.setText("　　"+properties.getProperty("SYSTEM_VERSION_ITEM8", ""));


		systemInfoItem9 = (TextView)bodyView.findViewById(ViewIds.system_info_item9);
		DensityUtil.fitText(systemInfoItem9
				, "", (int)DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, textSize));
		systemInfoItem9.setText("　　"+properties.getProperty("SYSTEM_VERSION_ITEM9", ""));

		return rootView;
	}
}
