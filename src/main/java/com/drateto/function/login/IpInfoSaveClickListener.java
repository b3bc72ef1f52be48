/*
 * Saves the server addresses chosen in the custom-IP dialog and reports them back. On click it
 * clears the client's server list, then reads each spinner's selected address. It passes that
 * address to the page's saveServerIp with a group name and a server kind, stores it under
 * ManualLastIP_ plus the group name, and appends one line to a summary text. Query and Push are
 * read on every click, while the TP, OSF and HK groups are read only when their checkbox is both
 * enabled and checked. After a single commit of all preference writes, it shows the summary as a
 * notice and dismisses the original dialog.
 */
package com.drateto.function.login;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.net.ConnectionManager;
import com.drateto.function.ViewIds;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.DratetoCheckBox;
import com.drateto.widget.dialog.DialogFactory;

class IpInfoSaveClickListener implements View.OnClickListener {

	final View view;
	final LoginManagerFragment page;
	final SharedPreferences preferences;
	final ConnectionManager client;
	final ButtonDialog dialog;

	IpInfoSaveClickListener(LoginManagerFragment page, SharedPreferences preferences, ConnectionManager client,
			View view, ButtonDialog dialog) {

		this.page = page;
		this.preferences = preferences;
		this.client = client;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View clickedView) {

		// The summary starts with a fixed header line, and each saved address adds one line, for
		// example "QUERY:" plus the address plus a newline.
		StringBuilder sb = new StringBuilder("目前連結環境IP資訊如下\n");
		SharedPreferences.Editor editor = this.preferences.edit();
		// This runs once, before every saveServerIp call in this method; if it were moved after
		// them, the clear would follow this click's saves.
		this.client.clearServers();

		// 國內Query
		Spinner querySpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_Query);
		// The item at the current selection is cast to String, so each spinner's adapter must hold
		// String items.
		String queryIp = (String) querySpinner.getAdapter().getItem(querySpinner.getSelectedItemPosition());
		// The group name passed first, here TWQuery, also becomes the preference key once prefixed
		// with ManualLastIP_ a few lines below.
		this.page.saveServerIp("TWQuery", "QUERY_SERVER", queryIp);
		sb.append("QUERY:");
		sb.append(queryIp);
		sb.append("\n");
		editor.putString("ManualLastIP_TWQuery", queryIp);

		// 國內Push
		Spinner pushSpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_Push);
		String pushIp = (String) pushSpinner.getAdapter().getItem(pushSpinner.getSelectedItemPosition());
		this.page.saveServerIp("TWPush", "PUSH_SERVER", pushIp);
		sb.append("PUSH:");
		sb.append(pushIp);
		sb.append("\n");
		editor.putString("ManualLastIP_TWPush", pushIp);

		// 國內TP
		CheckBox tpCheck = (DratetoCheckBox) this.view.findViewById(ViewIds.CHECK_TP_FUNCTION);
		// A group is saved only when its checkbox is enabled and checked; a disabled box is
		// skipped even if it is checked.
		if (tpCheck.isEnabled() && tpCheck.isChecked()) {
			Spinner tpSpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_TP);
			// Within a checked group, a spinner with no adapter or no items is skipped entirely.
			// For example, with TP checked but its list empty, nothing is saved or stored and no
			// TP line appears in the notice.
			if ((tpSpinner.getAdapter() != null) && (tpSpinner.getAdapter().getCount() > 0)) {
				String tpIp = (String) tpSpinner.getAdapter().getItem(tpSpinner.getSelectedItemPosition());
				this.page.saveServerIp("TP", "TP_SERVER", tpIp);
				sb.append("TP:      ");
				sb.append(tpIp);
				sb.append("\n");
				editor.putString("ManualLastIP_TP", tpIp);
			}
		}

		// 海期
		CheckBox osfCheck = (DratetoCheckBox) this.view.findViewById(ViewIds.CHECK_OSF_FUNCTION);
		// The OSF checkbox covers two spinners, query and then push, and each is tested
		// separately, so one can be saved while the other is skipped.
		if (osfCheck.isEnabled() && osfCheck.isChecked()) {
			// 查價
			Spinner osfQuerySpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_OSFQUERY);
			if ((osfQuerySpinner.getAdapter() != null) && (osfQuerySpinner.getAdapter().getCount() > 0)) {
				String osfQueryIp = (String) osfQuerySpinner.getAdapter().getItem(osfQuerySpinner.getSelectedItemPosition());
				// The OSF and HK groups reuse the QUERY_SERVER and PUSH_SERVER kinds; only the
				// group name passed first tells them apart from the TW servers.
				this.page.saveServerIp("OSFQuery", "QUERY_SERVER", osfQueryIp);
				sb.append("海期QUERY:      ");
				sb.append(osfQueryIp);
				sb.append("\n");
				editor.putString("ManualLastIP_OSFQuery", osfQueryIp);
			}
			// Push
			Spinner osfPushSpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_OSFPUSH);
			if ((osfPushSpinner.getAdapter() != null) && (osfPushSpinner.getAdapter().getCount() > 0)) {
				String osfPushIp = (String) osfPushSpinner.getAdapter().getItem(osfPushSpinner.getSelectedItemPosition());
				this.page.saveServerIp("OSFPush", "PUSH_SERVER", osfPushIp);
				sb.append("海期PUSH:      ");
				sb.append(osfPushIp);
				sb.append("\n");
				editor.putString("ManualLastIP_OSFPush", osfPushIp);
			}
		}

		// 即時港股
		CheckBox hkCheck = (DratetoCheckBox) this.view.findViewById(ViewIds.CHECK_HK_FUNCTION);
		// The HK checkbox covers four spinners: live query and push, then delayed query and push
		// under the HKDelayQuery and HKDelayPush group names.
		if (hkCheck.isEnabled() && hkCheck.isChecked()) {
			// 查價
			Spinner hkQuerySpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_HKQUERY);
			if ((hkQuerySpinner.getAdapter() != null) && (hkQuerySpinner.getAdapter().getCount() > 0)) {
				String hkQueryIp = (String) hkQuerySpinner.getAdapter().getItem(hkQuerySpinner.getSelectedItemPosition());
				this.page.saveServerIp("HKQuery", "QUERY_SERVER", hkQueryIp);
				sb.append("即時港股QUERY:      ");
				sb.append(hkQueryIp);
				sb.append("\n");
				editor.putString("ManualLastIP_HKQuery", hkQueryIp);
			}
			// Push
			Spinner hkPushSpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_HKPUSH);
			if ((hkPushSpinner.getAdapter() != null) && (hkPushSpinner.getAdapter().getCount() > 0)) {
				String hkPushIp = (String) hkPushSpinner.getAdapter().getItem(hkPushSpinner.getSelectedItemPosition());
				this.page.saveServerIp("HKPush", "PUSH_SERVER", hkPushIp);
				sb.append("即時港股PUSH:      ");
				sb.append(hkPushIp);
				sb.append("\n");
				editor.putString("ManualLastIP_HKPush", hkPushIp);
			}

			// 延遲查價
			Spinner dHKQuerySpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_DHKQUERY);
			if ((dHKQuerySpinner.getAdapter() != null) && (dHKQuerySpinner.getAdapter().getCount() > 0)) {
				String dHKQueryIp = (String) dHKQuerySpinner.getAdapter().getItem(dHKQuerySpinner.getSelectedItemPosition());
				this.page.saveServerIp("HKDelayQuery", "QUERY_SERVER", dHKQueryIp);
				sb.append("延遲港股QUERY:      ");
				sb.append(dHKQueryIp);
				sb.append("\n");
				editor.putString("ManualLastIP_HKDelayQuery", dHKQueryIp);
			}
			// 延遲Push
			Spinner dHKPushSpinner = (Spinner) this.view.findViewById(ViewIds.Spinner_DHKPUSH);
			if ((dHKPushSpinner.getAdapter() != null) && (dHKPushSpinner.getAdapter().getCount() > 0)) {
				String dHKPushIp = (String) dHKPushSpinner.getAdapter().getItem(dHKPushSpinner.getSelectedItemPosition());
				this.page.saveServerIp("HKDelayPush", "PUSH_SERVER", dHKPushIp);
				sb.append("延遲港股PUSH:      ");
				sb.append(dHKPushIp);
				sb.append("\n");
				editor.putString("ManualLastIP_HKDelayPush", dHKPushIp);
			}
		}

		// All preference writes from this click are committed together here, synchronously, before
		// the notice appears; an exception earlier in the method leaves every one of them
		// uncommitted.
		editor.commit();
		/* 提示訊息 */
		Dialog hkHealthDialog = DialogFactory.createNotice(this.page.activity, sb.toString(), new IpInfoConfirmListener(this));
		hkHealthDialog.setOnCancelListener(new IpInfoCancelListener(this));
		hkHealthDialog.show();
		// The custom-IP dialog is dismissed only after the summary notice has been shown.
		this.dialog.dismiss();
	}
}
