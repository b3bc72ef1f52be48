package com.drateto.function.login;

import android.content.ActivityNotFoundException;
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

		// Any URL starting with "tel:" opens the dialer; http and https load in this WebView; other
		// schemes are dropped.
		if (url.startsWith("tel:")) {
			// WebView中拔打電話連結
			final Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
			try {
				owner.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No dialer available; drop the link.
			}

		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Returning true stops the WebView's own handling for every URL.
		return true;
	}
}
