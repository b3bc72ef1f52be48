/*
 * Keeps the TP section of the custom-IP dialog in step with its checkbox. Each change is saved
 * under ManualIpTP with a synchronous commit, and section_tp is shown or hidden to match.
 */
package com.drateto.function.login;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.drateto.function.ViewIds;

class TpSectionToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LoginManagerFragment page;
	final View view;
	final SharedPreferences preferences;

	TpSectionToggleListener(LoginManagerFragment page, SharedPreferences preferences, View view) {
		this.page = page;
		this.preferences = preferences;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean state) {
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ManualIpTP", state);
		editor.commit();
		// GONE removes the section from layout, so unchecking collapses the space for the TP
		// spinner rather than leaving a blank gap.
		view.findViewById(ViewIds.section_tp).setVisibility(state ? View.VISIBLE : View.GONE);
	}
}
