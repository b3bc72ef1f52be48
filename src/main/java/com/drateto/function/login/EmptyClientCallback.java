/*
 * HttpCallback whose response and error methods are both empty, so any request given this callback
 * has its result discarded.
 */
package com.drateto.function.login;

import app.net.HttpCallback;
import app.net.HttpResult;

class EmptyClientCallback implements HttpCallback {

	final LoginManagerFragment page;

	EmptyClientCallback(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onResponse(HttpResult result) {
	}

	@Override
	public void onError(int status, String msg) {
	}
}
