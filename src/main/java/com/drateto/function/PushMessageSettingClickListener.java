package com.drateto.function;

import android.os.Bundle;
import android.view.View;

/**
 * Handles taps on the message-notification settings button. Opens the
 * PushMessageSetting function through an EventManager event.
 */
class PushMessageSettingClickListener implements View.OnClickListener {

	private final RateSettingFragment owner;

	PushMessageSettingClickListener(RateSettingFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		// The title comes from secondaryProperties, with the built-in default used when the key is
		// absent.
		args.putString(
				"functionName",
				owner.secondaryProperties.getProperty("NOTICE_MSSAGE_SETTING",
						"訊息通知設定"));
		args.putString("functionID", "PushMessageSetting");
		owner.sendFunctionEvent("EventManager",
				"PushMessageSetting", args, false, 0,
				null);
	}
}
