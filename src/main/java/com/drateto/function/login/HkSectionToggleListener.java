/*
 * Keeps the HK section of the custom-IP dialog in step with its checkbox. Each change is saved
 * under ManualIpHK with a synchronous commit, and section_hk is shown or hidden to match.
 */
package com.drateto.function.login;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.drateto.function.ViewIds;

class HkSectionToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LoginManagerFragment page;
	final View view;
	final SharedPreferences preferences;

	HkSectionToggleListener(LoginManagerFragment page, SharedPreferences preferences, View view) {
		this.page = page;
		this.preferences = preferences;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean state) {
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ManualIpHK", state);
		editor.commit();
		// GONE removes the section from layout rather than just hiding it, so unchecking the box
		// collapses the dialog's space for the HK spinners.
		view.findViewById(ViewIds.section_hk).setVisibility(state ? View.VISIBLE : View.GONE);
	}
}
