/*
 * Result listener for an AlertNotificationFragment exchange that answers through the fragment's
 * handler. A reply whose count and size are both 0 has its bytes turned into a Bundle, and the
 * entry under stkItem.itemId is sent as message 0; message 1 follows every reply and also the
 * timeout toast in onStart.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Message;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;
import com.drateto.function.notify.AppUtils;
import com.drateto.telegram.parser.TelegramParser;

class ServerExchangeCallback2 implements ResultListener {

	final AlertNotificationFragment owner;

	ServerExchangeCallback2(AlertNotificationFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(PacketHeader packetHeader) {
		String ss;
		Message msg;

		if (packetHeader.count == 0 && packetHeader.size == 0) {
			msg = new Message();
			msg.what = 0;

			ss = AppUtils.bytesToString(packetHeader.data);
			Bundle bundle = TelegramParser.parseBundleFromString(ss);
			msg.obj = bundle.getSerializable(owner.stkItem.itemId);

			owner.handler.sendMessage(msg);
		}

		owner.handler.sendEmptyMessage(1);
	}

	// Called when the exchange times out: tell the user and stop waiting
	@Override
	public void onStart() {
		ToastUtil.showToast(owner.activity,
				owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
		owner.handler.sendEmptyMessage(1);
	}
}
