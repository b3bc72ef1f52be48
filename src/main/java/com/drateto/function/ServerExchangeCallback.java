/*
 * Result listener for a server data exchange. onStart shows the timeout text as a toast and
 * cancels through the fragment's callback. A result with a nonzero count or size shows result.key
 * as a toast. Any other result has its data parsed into a bundle and sent to the fragment's
 * handler as message 3.
 */
package com.drateto.function;

import android.os.Message;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;
import com.drateto.function.notify.AppUtils;
import com.drateto.telegram.parser.TelegramParser;

class ServerExchangeCallback implements ResultListener
{
	final QuotesExchangeEditFragment owner;

	ServerExchangeCallback(QuotesExchangeEditFragment inOwner)
	{
		this.owner = inOwner;
	}

	@Override
	public void onStart()
	{
		ToastUtil.showToast(this.owner.activity, this.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
		this.owner.callback.onCancel();
	}

	@Override
	public void onResult(PacketHeader result)
	{
		if (result.count != 0 || result.size != 0)
		{
			ToastUtil.showToast(this.owner.activity, result.key);
			this.owner.callback.onCancel();
		}
		else
		{
			Message m = new Message();
			m.what = 3;
			m.obj = TelegramParser.parseBundleFromString(AppUtils.bytesToString(result.data));
			this.owner.handler.sendMessage(m);
		}

		// This runs after both branches, so every result ends with the callback's onCancel.
		this.owner.callback.onCancel();
	}
}
