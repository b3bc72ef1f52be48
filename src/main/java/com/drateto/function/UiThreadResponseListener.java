/*
 * Moves each packet status event onto the UI thread by wrapping it in a DispatchTask posted
 * through the fragment's activity.
 */
package com.drateto.function;

import app.net.PacketListener;
import app.net.StatusEvent;

class UiThreadResponseListener implements PacketListener {

	final BaseFragment owner;

	UiThreadResponseListener(BaseFragment fragment) {
        this.owner = fragment;
    }

	@Override
	public void onPacket(final StatusEvent statusEvent) {
		this.owner.activity.runOnUiThread(new DispatchTask(this, statusEvent));
	}
}
