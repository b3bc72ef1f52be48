/*
 * Shows an HTML notice page that can be left only by exiting the app. onAttach loads the config
 * and message properties that onCreateView then uses for the action-bar labels. onCreateView
 * installs a custom action bar with an exit button, plus a WebView that renders the WebContent
 * argument and sends link taps to UrlOverrideClient. Both the exit button and the Back key finish
 * the activity and end the process.
 */
package com.drateto.function.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import com.drateto.function.BaseFragment;
import com.drateto.function.ResourceIds;
import com.drateto.widget.DratetoWebView;

public class NoticeFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Makes the action bar visible; its custom view is installed in onCreateView.
		ensureActionBar().show();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both property sets must be loaded here, before onCreateView reads EXIT and
		// MSG_NOTIFICATION from properties.
		secondaryProperties = ConfigLoader.getConfig(activity);
		properties = ConfigLoader.getMessages(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View actionbarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);

		final Button exitButton = (Button) actionbarView.findViewWithTag("BtnLeft");
		exitButton.setText(properties.getProperty("EXIT"));
		exitButton.setOnClickListener(new ExitClickListener(NoticeFragment.this));

		final Button rightButton = (Button) actionbarView.findViewWithTag("BtnRight");
		// INVISIBLE hides the right button but keeps its space in the action-bar layout.
		rightButton.setVisibility(View.INVISIBLE);

		final TextView textView = (TextView) actionbarView.findViewWithTag("Text");
		textView.setTextColor(0xffffffff);
		textView.setText(properties.getProperty("MSG_NOTIFICATION"));

		ensureActionBar().setDisplayShowCustomEnabled(true);
		ensureActionBar().setDisplayShowHomeEnabled(false);
		ensureActionBar().setBackgroundDrawable(null);
		ensureActionBar().setCustomView(actionbarView);

		final WebView webView = new DratetoWebView(activity);
		webView.setWebViewClient(new UrlOverrideClient(NoticeFragment.this));
		// The HTML is loaded with an about:blank base URL and UTF-8 encoding, taken from the
		// WebContent argument.
		webView.loadDataWithBaseURL("about:blank", this.arguments.getString("WebContent"), "text/html", "utf-8", null);
		// Weight 1 lets the WebView take the remaining height inside the vertical layout despite
		// its WRAP_CONTENT height.
		final LinearLayout.LayoutParams weightParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		weightParam.weight = 1;
		final LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(weightParam);
		layout.addView(webView, weightParam);
		return layout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			// Back ends the whole process; every other key returns false, so it is not consumed
			// here.
			System.exit(0);
		}
		return false;
	}
}
