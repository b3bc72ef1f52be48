/*
 * Shows the device's verified phone number with buttons to delete the authorization and to change
 * or authorize a number, plus a fixed description. onAttach loads message and config properties
 * and reads the function name and id from the arguments. onCreate derives the displayed number and
 * loads dimension values. onCreateView then builds a custom action bar and the content, sizing
 * each text with DensityUtil.fitText against a fraction of the screen width. Button clicks go to
 * separate listener classes that receive this fragment.
 */
package com.drateto.function;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import com.drateto.variable.object.DeviceInfo;

import com.drateto.function.notify.AppUtils;
import com.drateto.widget.DratetoButton;

public class ProveNumberFragment extends BaseFragment {

	private View contentView;
	private View actionBarView;
	private String functionId;
	private TextView titleLabel;
	private int titleTextSize2;
	private DratetoButton leftDratetoButton;
	private DratetoButton rightDratetoButton;
	private String phoneNumber;
	private TextView phoneNumberText;
	private int buttonTextSize;
	private TextView descriptionTitleText;
	private int descriptionTitleTextSize;
	private TextView descriptionContentText;
	private int contentTextSize;
	private TextView titleText;
	private Button leftButton;
	private Button rightButton;
	String functionName;
	private final boolean debugLog;

	public ProveNumberFragment() {
		debugLog = false;
		contentView = null;
		actionBarView = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		properties = ConfigLoader.getMessages(activity);
		secondaryProperties = ConfigLoader.getConfig(activity);
		// arguments must be set before attach, since both values are read here; functionName later
		// becomes the action bar title.
		functionName = arguments.getString("functionName");
		functionId = arguments.getString("functionID");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A verified number is shown without its first three characters, so a 13-character value
		// shows its last 10. An empty value shows the 未認證 placeholder, and the same empty check
		// later decides the button state.
		if (!DeviceInfo.getVerifiedPhone().equals("")) {
			phoneNumber = DeviceInfo.getVerifiedPhone().substring(3);
		} else {
			phoneNumber = "未認證";
		}
		// Sizes are loaded here so they are ready when onCreateView passes them to fitText.
		loadTextSizes();
	}

	/**
	 * Reads four integer dimension values that are later passed through dpToPx, so they are dp
	 * amounts.
	 */
	private void loadTextSizes() {
		buttonTextSize = AppUtils.getIntResource(activity,
				DimensionIds.mobile_authorize_setting_button_text_size);
		titleTextSize2 = AppUtils.getIntResource(activity,
				DimensionIds.mobile_authorize_setting_title_text_size);
		contentTextSize = AppUtils.getIntResource(activity,
				DimensionIds.mobile_authorize_setting_content_text_size);
		descriptionTitleTextSize = AppUtils.getIntResource(activity,
				DimensionIds.mobile_authorize_setting_decription_title_text_size);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The custom action bar keeps only the left back button. The right one stays in the layout
		// but is invisible, so it still takes up space.
		actionBarView = inflater.inflate(ResourceIds.actionbar_normal,
				container, false);
		actionBarView.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keyCommonBackGround));
		actionBarView.setPadding(5, 0, 5, 0);

		leftButton = (Button) actionBarView.findViewWithTag("BtnLeft");
		leftButton.setText(properties.getProperty("BACK", ""));

		rightButton = (Button) actionBarView.findViewWithTag("BtnRight");
		rightButton.setVisibility(View.INVISIBLE);

		leftButton.setOnClickListener(new BackClickListener(this));

		titleText = (TextView) actionBarView.findViewWithTag("Text");
		titleText.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));
		titleText.setText(functionName);

		// The custom view replaces the default title and home icon, and the bar's background is
		// cleared.
		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionBarView);

		contentView = inflater.inflate(
				ResourceIds.fragment_mobile_authorize_setting, container,
				false);
		contentView.setBackgroundColor(SkinColorMapper
				.getSkinColor(TextKeys.keySteadyBackgroundColor));

		titleLabel = (TextView) contentView
				.findViewById(ViewIds.mobile_authorize_setting_title);

		// Width limits scale with the screen. On 1080 px the title gets 270 px, the number 360,
		// each button 540 and the description title 270, while the content may use the full width.
		DensityUtil.fitText(titleLabel, properties.getProperty("MOBILE_NO"),
				(int) (DensityUtil.getScreenWidth(activity)/4.0f),
				DensityUtil.dpToPx(activity, titleTextSize2));

		titleLabel.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));

		phoneNumberText = (TextView) contentView
				.findViewById(ViewIds.mobile_authorize_phone_number);

		DensityUtil.fitText(phoneNumberText, phoneNumber,
				(int) (DensityUtil.getScreenWidth(activity)/3.0f),
				DensityUtil.dpToPx(activity, 18));
		
		phoneNumberText.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));

		// This is the delete button; PrecautionClickListener handles its click.
		leftDratetoButton = (DratetoButton) contentView
				.findViewById(ViewIds.mobile_authorize_setting_left_button);
		DensityUtil.fitText(leftDratetoButton,
				properties.getProperty("DEL_MOBILE_AUTHORIZE") ,
				(int) (DensityUtil.getScreenWidth(activity)/2.0f),
				DensityUtil.dpToPx(activity, buttonTextSize));

		leftDratetoButton.setBackgroundResource(SkinUtility
				.getColor(TextKeys.keyW02));
		leftDratetoButton.setTextColor(SkinUtility
				.getColor(TextKeys.keyZ06));
		leftDratetoButton.setOnClickListener(new PrecautionClickListener(this));

		rightDratetoButton = (DratetoButton) contentView
				.findViewById(ViewIds.mobile_authorize_setting_right_button);
		// This label is provisional; the branch below sets the final text depending on whether a
		// number is verified.
		DensityUtil.fitText(rightDratetoButton,
				properties.getProperty("CHANGE_MOBILE_NO") ,
				(int) (DensityUtil.getScreenWidth(activity)/2.0f),
				DensityUtil.dpToPx(activity, buttonTextSize));

		rightDratetoButton.setBackgroundResource(SkinColorMapper
				.getSkinColor(TextKeys.keyWhiteBtnLessGray));
		rightDratetoButton.setTextColor(SkinUtility
				.getColor(TextKeys.keyZ06));
		rightDratetoButton
				.setOnClickListener(new ChangeNumberClickListener(this));

		// No verified number (the placeholder is shown): delete is disabled and the right button
		// offers authorization.
		if (DeviceInfo.getVerifiedPhone().equals("")) {
			leftDratetoButton.setEnabled(false);
			DensityUtil.fitText(rightDratetoButton,
					properties.getProperty("AUTHORIZE_MOBILE_NO"),
					(int) (DensityUtil.getScreenWidth(activity)/2.0f),
					DensityUtil.dpToPx(activity, buttonTextSize));
		} else {
			leftDratetoButton.setEnabled(true);
			DensityUtil.fitText(rightDratetoButton,
					properties.getProperty("CHANGE_MOBILE_NO"),
					(int) (DensityUtil.getScreenWidth(activity)/2.0f),
					DensityUtil.dpToPx(activity, buttonTextSize));
		}

		descriptionTitleText = (TextView) contentView
				.findViewById(ViewIds.mobile_authorize_setting_description_title);
		descriptionTitleText
				.setText(properties.getProperty("DESCRIPTION"));
		
		
		// fitText is given the label with a trailing colon, so the sizing accounts for the colon.
		DensityUtil.fitText(descriptionTitleText, properties.getProperty("DESCRIPTION") + ":" , 
				(int) (DensityUtil.getScreenWidth(activity)/4.0f),
				DensityUtil.dpToPx(activity, descriptionTitleTextSize));
		
		descriptionTitleText.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));

		descriptionContentText = (TextView) contentView
				.findViewById(ViewIds.mobile_authorize_setting_description_content);
		DensityUtil.fitText(descriptionContentText, "" ,
				(int) (DensityUtil.getScreenWidth(activity)),
				DensityUtil.dpToPx(activity, contentTextSize));
	
		// Each item is indented with two ideographic spaces, and a newline separates the two
		// items.
		descriptionContentText
				.setText("　　"
						+ properties
								.getProperty("MOBILE_AUTHORIZE_DESCRIPTION_ITEM1")
						+ "\n　　"
						+ properties
								.getProperty("MOBILE_AUTHORIZE_DESCRIPTION_ITEM2"));
		descriptionContentText.setTextColor(SkinColorMapper
				.getSkinColor(TextKeys.keyTwArtTextColor));

		return contentView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the displayed number, placeholder included, under proveNumberNow.
		outState.putString("proveNumberNow", phoneNumber);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back goes to the activity's own back handling, and the key is consumed so the base class
		// does not also process it.
		case KeyEvent.KEYCODE_BACK: {
			activity.onBackPressed();
			return true;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

}
