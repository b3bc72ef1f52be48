/*
 * Adapts an HttpCallback to an AuthListener2. Responses pass on the result's text and data. Errors
 * pass the status as a decimal string plus the message. When the callback is null, both methods do
 * nothing.
 */
package com.drateto.function.login;

import app.net.HttpCallback;
import app.net.HttpResult;
import app.melmelix.AuthListener2;

class CallbackAdapter implements HttpCallback {

	final LoginManagerFragment page;
	final AuthListener2 callback;

	CallbackAdapter(LoginManagerFragment page, AuthListener2 callback) {
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void onResponse(HttpResult result) {

		if (this.callback != null) {
			this.callback.onResponse(result.text, result.data);
		}
	}

	@Override
	public void onError(int status, String msg) {

		if (this.callback != null) {
			this.callback.onError(Integer.toString(status), msg);
		}
	}
}
