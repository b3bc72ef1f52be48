/*
 * Confirm button of MessageHandler's 56006 dialog: it parses the URL from AppUtils.getAdUrl, opens
 * it with an ACTION_VIEW intent, and then calls the page's exitApp.
 */
package com.drateto.function.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.function.notify.AppUtils;

class OpenUrlListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;

	OpenUrlListener(MessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		final Uri uri = Uri.parse(AppUtils.getAdUrl(owner.page.activity));
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		owner.page.activity.startActivity(intent);
		owner.page.exitApp();
	}
}
