/*
 * Click handler for a PersonalMessageFragment button whose action depends on the fragment's
 * currentCode. For "01" it sets loading, calls the fragment callback's onDestroyView, and sends
 * the request built by buildSetMailRead through queryService, keeping the returned id in queryId;
 * any other code toggles edit mode.
 */
package com.drateto.function;

import android.os.Build;
import android.view.View;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.SystemInfo;

class QueryButtonListener implements View.OnClickListener {

	final PersonalMessageFragment owner;

	QueryButtonListener(PersonalMessageFragment fragment) {
        this.owner = fragment;
    }

	@Override
	public void onClick(View v) {

		String req;
		
		// A true loading flag makes every click a no-op; it is set before the query, so taps after
		// the first do nothing until something else clears it.
		if (this.owner.loading) {
			return;
		}
		if (this.owner.currentCode.equals("01")) {
			this.owner.loading = true;

			this.owner.callback.onDestroyView();

			req = this.owner.messageApi.buildSetMailRead(AppSettings.uniqueId, "GPHONE", AppSettings.prodId,
					Build.VERSION.RELEASE.replaceAll(";", "@"), SystemInfo.deviceModel, AppSettings.getGlobalKey(),
					this.owner.activity.getString(StringResourceIds.app_name), AppSettings.getVersionName(), "01");
			this.owner.queryId = this.owner.queryService.queryStocks("TWQuery", req, this.owner.queryCallback);
		} else {
			// Toggles edit mode; pressing again while editing asks to delete
			if (this.owner.isEditMode) {
				this.owner.isEditMode = false;
				this.owner.canDelete = true;
				this.owner.confirmDelete();
				return;
			} else {
				this.owner.isEditMode = true;
				
				this.owner.editButton.setEnabled(true);
				this.owner.editBar.setVisibility(View.VISIBLE);
				this.owner.editButton.setText(this.owner.properties.getProperty("FINISH", ""));
				
				if (this.owner.listAdapters.get(this.owner.currentTab) != null) {
					this.owner.listAdapters.get(this.owner.currentTab).notifyDataSetChanged();
				}
			}
		}
	}
}
