/*
 * Navigates to the EventManager Menu function through the owner's callback whenever a result
 * arrives, ignoring the request code and result bundle; its Config sets Back to false.
 */
package com.drateto.function;

import android.os.Bundle;

import com.drateto.function.login.ResultListener;

class MenuEventListener implements ResultListener {

    final AuthorizeChangeNumberFragment owner;

    MenuEventListener(AuthorizeChangeNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int requestCode, Bundle result) {
        Bundle bundle = new Bundle();
        Bundle configBundle = new Bundle();
        configBundle.putBoolean("Back", false);
        bundle.putBundle("Config", configBundle);
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "Menu");
        owner.callback.onShow(bundle);
    }
}
