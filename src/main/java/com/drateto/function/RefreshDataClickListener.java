package com.drateto.function;

import android.view.View;

/**
 * The refresh button in a rate board page footer.
 */
class RefreshDataClickListener implements View.OnClickListener {

	final ExchangeRateMessageHandler owner;

	RefreshDataClickListener(final ExchangeRateMessageHandler exchangeRateMessageHandler) {

		owner = exchangeRateMessageHandler;
	}

	@Override
	public void onClick(View v) {
		// Progress and the sorting flag are set before message 8 is posted, so the reply takes
		// the refresh path (message 6).
		owner.owner.callback.onDestroyView();
		owner.owner.sorting = true;
		owner.owner.handler.sendEmptyMessage(8);
	}
}
