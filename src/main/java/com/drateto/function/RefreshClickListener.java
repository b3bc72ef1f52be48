package com.drateto.function;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final ExchangeRateHandler owner;

	RefreshClickListener(final ExchangeRateHandler exchangeratehandler) {

		owner = exchangeratehandler;
	}

	@Override
	public void onClick(View v) {
		// Progress and the loading flag are set before message 6 is posted, so the handler
		// already sees them.
		owner.owner.callback.onDestroyView();
		owner.owner.loading = true;
		owner.owner.messageHandler.sendEmptyMessage(6);
	}
}
