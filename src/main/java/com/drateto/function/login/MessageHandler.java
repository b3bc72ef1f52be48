/*
 * Dispatches the login page's UI messages by their what code, using the page's shared
 * serviceManager, callback, properties, preferences and activity. Code 56003 hands an error page
 * to the callback, 56004 and 56006 show dialogs, and 56007 opens the custom-IP dialog. Codes 56005
 * and 56008 route to a personal-message detail or onward depending on matchLoginState, and 56001
 * refreshes the status text. Code 66008 sets the device ids, runs first-login setup and saves
 * device info. Dialog buttons built here feed back into this handler, as when
 * ResendMessageListener sends 66008 again.
 */
package com.drateto.function.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.drateto.variable.object.DeviceInfo;
import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.TwrateKeys;
import com.drateto.widget.dialog.DialogFactory;

class MessageHandler implements Handler.Callback {

	final LoginManagerFragment page;

	MessageHandler(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public boolean handleMessage(Message msg) {

		// msg.obj must be a String array with at least two entries: index 0 is the page HTML,
		// stored as WebContent (the key NoticeFragment loads), and index 1 is the error text.
		if (msg.what == 56003) {
			page.serviceManager.setFlowState(66001);
			final Bundle bundle = new Bundle();
			final String[] data = (String[]) msg.obj;
			bundle.putString("FunctionType", "LoginWebView");
			bundle.putString("ErrorMsg", data[1]);
			bundle.putString("WebContent", data[0]);
			page.callback.onShow(bundle);

		} else if (msg.what == 56006) {
			// OK opens the ad URL and exits through OpenUrlListener, and CANCEL exits through
			// CloseDialogListener; both button labels come from the page's properties.
			DialogFactory.createTwoButtonDialog(page.activity, (String) msg.obj, page.properties.getProperty("OK"), new OpenUrlListener(MessageHandler.this),
					page.properties.getProperty("CANCEL"), new CloseDialogListener(MessageHandler.this)).show();

		} else if (msg.what == 56004) {
			// The notice's button sends 66008 again through ResendMessageListener, which repeats
			// the setup branch further down.
			DialogFactory.createNoticeDialog(page.activity, (String) msg.obj, new ResendMessageListener(MessageHandler.this), false).show();

		} else if (msg.what == 56005) {

			// The TYPE and SN of the stored personal-message bundle become Act and Sn, and
			// pendingLoginRefresh is set before the event is sent.
			if (page.matchLoginState(false)) {
				final Bundle bundle = AppState.extras.getBundle(ExtraKeys.PERSONAL_MESSAGE);
				AppState.pendingLoginRefresh = true;
				final Bundle args = new Bundle();
				args.putString("Act", bundle.getString("TYPE"));
				args.putString("Sn", bundle.getString("SN"));
				args.putBoolean("isLogin", false);
				page.sendEvent("PersonalMessageDetail", args);

			} else {
				// When the state does not match, no event is sent and only the flow state changes,
				// to 66009.
				page.serviceManager.setFlowState(66009);
			}
		} else if (msg.what == 56007) {
			/* 開啟自訂ip dialog */
			page.showCustomIpDialog();
		} else if (msg.what == 56001) {
			/* 更新畫面上的狀態訊息 */
			TextView statusView = (TextView) page.rootView.findViewById(1100);
			// The status view is fragment_login_manager's login_status, numbered 1100 in onCreateView.
			if (statusView != null) {
				// If the status view is missing, the update is skipped without error.
				statusView.setText(((LoginManagerFragment) page).statusText.toString());
			}
		} else if (msg.what == 66008) {
			// Product 100003 keeps both ids unchanged, 100005 sets both to one fixed string, and
			// every other product uses DeviceInfo.deviceId for both.
			switch (AppSettings.productType) {
			case 100003:
				break;
			case 100005:
				AppSettings.uniqueId = "FETBoss";
				AppSettings.securitiesUniqueId = "FETBoss";
				break;
			default:
				AppSettings.uniqueId = DeviceInfo.deviceId;
				AppSettings.securitiesUniqueId = DeviceInfo.deviceId;
				break;
			}

			DeviceInfo.load(page.activity);

			/* 做完設定後開始做登入動作 */
			if ((AppSettings.productType != 100002) && (page.preferences.getBoolean(TwrateKeys.firstLoginFlag, true))) {

				// First-login setup runs for every product except 100002, and only while
				// firstLoginFlag is true or unset. It writes the flag, a default currency order
				// and the sort-changed flag, each with its own synchronous commit.
				page.preferences.edit().putBoolean(TwrateKeys.firstLoginFlag, true).commit();

				// The currency order is one comma-separated string that ends with a trailing
				// comma.
				page.preferences.edit()
						.putString(TwrateKeys.newCoinSort,
								"USD,HUGE_USD,JPY,CNY,CNH,HKD,KRW,EUR,GBP,CHF,SEK,CAD,NZD,AUD,ZAR,DKK,TRY,PHP,IDR,MYR,SGD,THB,VND,INR,MXN,MOP,")
						.commit();

				page.preferences.edit().putBoolean(TwrateKeys.sortChangeOrNot, true).commit();

				// Both branches end in saveDeviceInfo; they differ only in the first-login writes
				// and in the debug log, which prints only when sharedFlag is set.
				if (LoginManagerFragment.sharedFlag) {
					Log.d("Login", "  first login!!!!!!!!!  ");
				}
				page.saveDeviceInfo();

			} else {
				if (LoginManagerFragment.sharedFlag) {
					Log.d("Login", " not  first login!!!!!!!!!  ");
				}
				page.saveDeviceInfo();
			}
			// Flow state 66001 is set only after saveDeviceInfo returns.
			page.serviceManager.setFlowState(66001);

		} else if (msg.what == 56008) {

			// When matchLoginState(true) holds, this opens the personal-message detail with Back
			// set to false. Otherwise it sets status 3 and sends Menu with the page's Uri argument
			// passed through.
			if (page.matchLoginState(true)) {
				final Bundle bundle = AppState.extras.getBundle(ExtraKeys.PERSONAL_MESSAGE);
				final Bundle args = new Bundle();
				args.putBoolean("Back", false);
				args.putString("Act", bundle.getString("TYPE"));
				args.putString("Sn", bundle.getString("SN"));
				page.sendEvent("PersonalMessageDetail", args);

			} else {
				AppSettings.setStatus(3);
				final Bundle args = new Bundle();
				args.putParcelable("Uri", page.getArguments().getParcelable("Uri"));
				page.sendEvent("Menu", args);
			}
		}
		// Every code, including unknown ones, is reported as handled.
		return true;
	}
}
