package com.drateto.function;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PrivacyPolicyClick implements View.OnClickListener
{
	final RateSettingFragment yg;
	
	PrivacyPolicyClick(RateSettingFragment paramYg)
	{
		yg = paramYg;
	}
	
	public void onClick(View paramView)
	{
		Uri localUri = Uri.parse("https://fget.quotes.example/privacy/app.html");
		// Opens the privacy page with an ACTION_VIEW intent, so any app that handles web links can
		// show it.
		Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
		yg.startActivity(localIntent);
	}
}
