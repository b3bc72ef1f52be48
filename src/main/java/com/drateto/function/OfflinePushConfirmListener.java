/*
 * Confirm handler for a dialog: closes it, swaps the visible push icon, saves two true flags and
 * marks RecordStore ready.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.view.View;

import com.drateto.variable.object.RecordStore;

class OfflinePushConfirmListener implements DialogInterface.OnClickListener {

	final SettingsMessageHandler owner;

	OfflinePushConfirmListener(SettingsMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Runs for any which value; the button index is never checked.
		dialog.dismiss();
		
		owner.owner.pushImageIcon.setVisibility(View.VISIBLE);
		owner.owner.pushCloseImageIcon.setVisibility(View.GONE);
		//設定此Fragment為開啟並記錄
		owner.owner.putPreference("offlinePushStatus", true);
		owner.owner.putPreference("OfflinePushSetting", true);
		RecordStore.getInstance().setReady(true);
	}
}
