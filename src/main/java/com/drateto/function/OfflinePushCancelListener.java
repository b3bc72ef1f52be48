/*
 * When the dialog it is attached to is cancelled, dismisses it, shows the closed push icon instead
 * of the push icon, and stores false under both offline push preference keys.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.view.View;

class OfflinePushCancelListener implements DialogInterface.OnCancelListener {

	final SettingsMessageHandler fragment;

	
	OfflinePushCancelListener(SettingsMessageHandler fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
		dialog.dismiss();
		
		fragment.owner.pushImageIcon.setVisibility(View.GONE);
		
		fragment.owner.pushCloseImageIcon.setVisibility(View.VISIBLE);
		
		fragment.owner.putPreference("offlinePushStatus", false);
		
		fragment.owner.putPreference("OfflinePushSetting", false);	
	}

}
