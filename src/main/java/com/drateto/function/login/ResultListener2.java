/*
 * Turns a result into a message for the page's uiHandler. Code 9001 forwards a message built from
 * the bundle, and every other code sends the empty message 56008.
 */
package com.drateto.function.login;

import android.os.Bundle;
import android.os.Message;

class ResultListener2 implements ResultListener {

	final LoginManagerFragment page;

	ResultListener2(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onResult(int resultCode, Bundle bundle) {

		if (9001 == resultCode) {
			final Message message = Message.obtain();
			message.what = bundle.getInt("What");
			// obj takes the first non-null of the String array, the nested Bundle and the string.
			// For example, What 56004 with only Message set yields a String obj, which
			// MessageHandler's 56004 case casts to String.
			message.obj = bundle.getStringArray("Array");
			if (message.obj == null) {
				message.obj = bundle.getBundle("Bundle");
			}
			if (message.obj == null) {
				message.obj = bundle.getString("Message");
			}
			page.uiHandler.sendMessage(message);
		} else {
			page.uiHandler.sendEmptyMessage(56008);
		}
	}
}
