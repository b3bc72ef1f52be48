/*
 * Opens the mobile authorize change-number event when clicked. It builds a bundle naming the
 * EventManager function and event, and adds a Config bundle with a back flag and a title from the
 * fragment's properties. It then passes the bundle to the fragment's callback.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class AuthorizeChangeNumberClickListener implements View.OnClickListener {

    final RuleConfirmFragment fragment;

    AuthorizeChangeNumberClickListener(final RuleConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "MobileAuthorizeChangeNumber");
        Bundle b1 = new Bundle();
        b1.putBoolean("Back", true);
        b1.putString("functionName", fragment.properties.getProperty("AUTHORIZE_MOBILE_TITLE"));
        bundle.putBundle("Config", b1);
        fragment.callback.onShow(bundle);
    }
}
