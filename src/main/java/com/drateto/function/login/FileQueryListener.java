package com.drateto.function.login;

import app.net.PacketHeader;
import app.net.ResultListener;

/**
 * GETFILE replies and timeouts for the login page (the page's own onStart is its lifecycle).
 */
class FileQueryListener implements ResultListener {

	final LoginManagerFragment page;

	FileQueryListener(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onResult(PacketHeader header) {
		page.onResult(header);
	}

	@Override
	public void onStart() {
		page.onTimeout();
	}
}
