/*
 * MainActivity subclass whose createMainIntent returns a fresh intent targeting MyDrateto itself;
 * onCreate obtains the FirebaseAnalytics instance after the parent's onCreate finishes.
 */
package com.drateto.exchangerate;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drateto.function.kernal.MainActivity;

public class MyDrateto extends MainActivity {


	private FirebaseAnalytics analytics;

	@Override
	public Intent createMainIntent() {
		Intent intent = new Intent(MyDrateto.this, MyDrateto.class);
		return intent;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analytics = FirebaseAnalytics.getInstance(this);
	}

}
