/*
 * Hides the soft keyboard when Enter is pressed and consumes that key; any other key or action is
 * passed on by returning false.
 */
package com.drateto.function;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener2 implements android.view.View.OnKeyListener {

	final ExchangeRateCalcFragment owner;

	EnterKeyListener2(final ExchangeRateCalcFragment newexchangecalc) {

		owner = newexchangecalc;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only ACTION_DOWN is handled, so the matching Enter ACTION_UP still returns false and
		// goes on to other handlers.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) owner.activity
						.getSystemService("input_method");
				imm.hideSoftInputFromWindow(owner.upNumberEnter.getWindowToken(), 0);
				return true;
			}
		}

		return false;
	}
}
