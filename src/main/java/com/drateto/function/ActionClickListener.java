/*
 * Sends every click on the view it is attached to into the owning fragment's goBack call.
 */
package com.drateto.function;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final AuthorizeChangeNumberFragment owner;

    ActionClickListener(AuthorizeChangeNumberFragment fragment) {
        super();

        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.goBack();
    }

}
