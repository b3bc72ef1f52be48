/*
 * Action-bar exit handler for NoticeFragment: it finishes the owner's activity and then ends the
 * process with System.exit(0).
 */
package com.drateto.function.login;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final NoticeFragment owner;

	ExitClickListener(NoticeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
		System.exit(0);
	}
}
