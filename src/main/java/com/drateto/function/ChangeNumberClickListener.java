/*
 * Turns a tap into an event request for the owning fragment's callback. The owner supplies both
 * the callback and the function name, so it must set them before the first click.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.function.object.AppState;

/**
 * Sets the global changeNumberPending flag, then sends a MobileAuthorizeChangeNumber event whose Config
 * bundle carries the owner's functionName.
 */
class ChangeNumberClickListener implements View.OnClickListener
{
    final ProveNumberFragment owner;

    ChangeNumberClickListener(final ProveNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        AppState.changeNumberPending = true;
        final Bundle bundle = new Bundle();

        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "MobileAuthorizeChangeNumber");

        final Bundle bun2 = new Bundle();
        bun2.putString("functionName", this.owner.functionName);
        bundle.putBundle("Config", bun2);

        // The outer bundle names the handler and event, and the nested Config bundle carries the
        // settings, so onShow gets both in one call.
        this.owner.callback.onShow(bundle);
    }
}
