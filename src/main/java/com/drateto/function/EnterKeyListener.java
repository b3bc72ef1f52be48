/*
 * Hides the soft keyboard for ExchangeRateCalcFragment when Enter is pressed, and keeps the key
 * from reaching the view.
 */
package com.drateto.function;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {

    final ExchangeRateCalcFragment owner;

    EnterKeyListener(ExchangeRateCalcFragment outer) {
        this.owner = outer;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER and 0 is KeyEvent.ACTION_DOWN, so only the press of Enter
        // is handled; its release and all other keys return false and pass through.
        if (keyCode == 66 && event.getAction() == 0) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.owner.activity.getSystemService("input_method");
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            // Returns true even when no keyboard is active, so Enter is always consumed.
            return true;
        }
        return false;
    }
}
