/*
 * Builds a custom action bar with a back button, a hidden right button and a title taken from the
 * arguments. It then returns a vertical LinearLayout that holds one full-size WebView loading the
 * URL from the arguments. Both the action bar's back button and the hardware back key pop the back
 * stack.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import com.drateto.widget.DratetoWebView;

/**
 * In-app web page of the "ShowWebUrl" event (links of a personal message): loads "webviewrul" under
 * an action bar titled "webviewtitle"; back returns to the message.
 */
public class WebUrlFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// properties must be loaded first, because the back button's text comes from it; that text
		// is empty when BACK is missing.
		properties = ConfigLoader.getMessages(activity);

		final View actionbarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);
		final Button backButton = (Button) actionbarView.findViewWithTag("BtnLeft");
		backButton.setText(properties.getProperty("BACK", ""));
		backButton.setOnClickListener(new WebUrlBackClickListener(this));
		// INVISIBLE rather than GONE, so the right button still takes up its space in the action
		// bar layout.
		actionbarView.findViewWithTag("BtnRight").setVisibility(View.INVISIBLE);
		((TextView) actionbarView.findViewWithTag("Text")).setText(arguments.getString("webviewtitle"));

		// Custom view display is turned on and the home icon off, so only actionbarView shows in
		// the bar.
		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionbarView);

		final WebView webView = new DratetoWebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		// The key "webviewrul" must match, spelling included, the key the caller put into the
		// arguments; otherwise loadUrl gets null.
		webView.loadUrl(arguments.getString("webviewrul"));
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by popping the stack; every other key goes to BaseFragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getFragmentManager().popBackStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
