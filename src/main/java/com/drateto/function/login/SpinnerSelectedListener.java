/*
 * Receives selection events from the custom-IP dialog's spinners. The only branch matches the nine
 * IP spinner ids and takes no action. A selection therefore takes effect only when
 * IpInfoSaveClickListener reads each spinner's selected position at save time. onNothingSelected
 * is empty as well.
 */
package com.drateto.function.login;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.ViewIds;

class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

	final LoginManagerFragment page;

	SpinnerSelectedListener(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		int viewId = parent.getId();
		if ((viewId == ViewIds.Spinner_Query) || (viewId == ViewIds.Spinner_Push) || (viewId == ViewIds.Spinner_TP) || (viewId == ViewIds.Spinner_OSFQUERY)
				|| (viewId == ViewIds.Spinner_OSFPUSH) || (viewId == ViewIds.Spinner_HKQUERY) || (viewId == ViewIds.Spinner_HKPUSH) || (viewId == ViewIds.Spinner_DHKQUERY) || (viewId == ViewIds.Spinner_DHKPUSH)) {
			/* IP 選單的選取不需另外處理 */
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
