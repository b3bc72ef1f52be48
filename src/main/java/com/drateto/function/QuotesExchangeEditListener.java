/*
 * On click, packs the fragment's item set and the original sort string and set, each with its
 * size, into a bundle and sends it as a QuotesExchangeEdit event to EventManager.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class QuotesExchangeEditListener implements android.view.View.OnClickListener {

	final QuotesExchangeFragment owner;

	QuotesExchangeEditListener(final QuotesExchangeFragment quotesexchange) {

		owner = quotesexchange;
	}

	@Override
	public void onClick(View v) {
		Bundle bundleToSend = new Bundle();
		bundleToSend.putParcelableArrayList("DataSet", owner.itemSet);
		bundleToSend.putInt("SetCount", owner.itemSet.size());

		// The original sort is taken from exchangeBuilder's current text.
		bundleToSend.putString("OriginalSort", owner.exchangeBuilder.toString());
		bundleToSend.putParcelableArrayList("OriginalSet", owner.listEa);
		bundleToSend.putInt("OriginalCount", owner.listEa.size());

		owner.sendFunctionEvent("EventManager", "QuotesExchangeEdit", bundleToSend, false, 0, null);
	}
}
