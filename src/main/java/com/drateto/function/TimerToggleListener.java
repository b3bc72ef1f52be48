/*
 * Click handler that flips the static coinTypeMode between 0 and 1. When bankGroups is not empty
 * it sends messages 3 and 4, and in every case it posts a PostRunnable 500ms later.
 */
package com.drateto.function;

import android.view.View;

class TimerToggleListener implements View.OnClickListener {

	final BankRateFragment owner;

	TimerToggleListener(BankRateFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Runs before the mode flips and before any message is sent.
		owner.callback.onDestroyView();
		if (BankRateFragment.coinTypeMode == 0) {
			BankRateFragment.coinTypeMode = 1;
			if (owner.bankGroups.size() != 0) {
				owner.messageHandler.sendEmptyMessage(3);
				owner.messageHandler.sendEmptyMessage(4);
			}
		} else {
			BankRateFragment.coinTypeMode = 0;
			if (owner.bankGroups.size() != 0) {
				owner.messageHandler.sendEmptyMessage(3);
				owner.messageHandler.sendEmptyMessage(4);
			}
		}

		owner.messageHandler.postDelayed(new PostRunnable(this), 500);
	}
}
