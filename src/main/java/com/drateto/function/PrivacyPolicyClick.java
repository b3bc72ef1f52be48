/*
 * Opens the privacy page by starting an ACTION_VIEW intent from the fragment, which leaves the
 * choice of app to the system.
 */
package com.drateto.function;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyPolicyClick implements View.OnClickListener
{
	final RateSettingFragment owner;
	
	PrivacyPolicyClick(RateSettingFragment owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View v)
	{
		Uri uri = Uri.parse("https://fget.quotes.example/privacy/app.html");
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		owner.startActivity(intent);
	}
}
