package com.drateto.function.login;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideClient extends WebViewClient {

	final NoticeFragment owner;

	UrlOverrideClient(NoticeFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Any URL containing "tel:" opens the dialer; http and https load in this WebView; other
		// schemes are dropped.
		if (url.indexOf("tel:") > -1) {
			// WebView中拔打電話連結
			final Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
			owner.activity.startActivity(intent);

		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Returning true stops the WebView's own handling for every URL.
		return true;
	}
}
