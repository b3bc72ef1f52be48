/*
 * Handles the reply to RtDiagramFragment's NC data request. Each reply, and onStart, posts message
 * 6 in composite mode or calls callback.onCancel() otherwise. A reply matching ncRequestId clears
 * ncRequested and parses the first record, which it hands to taskHandler. In that case it also
 * schedules uiHandler message 0 five seconds later.
 */
package com.drateto.function;

import android.os.Message;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.NCData;

class NcDataCallback implements ResultListener
{
	final RtDiagramFragment owner;

	NcDataCallback(RtDiagramFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResult(PacketHeader reply)
	{
		if (reply.code != owner.ncRequestId) {
			if (owner.composite) {
				owner.taskHandler.sendEmptyMessage(6);
			} else {
				owner.callback.onCancel();
			}
			return;
		}
		// ncRequested is cleared only by a reply that matches ncRequestId, or by onStart.
		owner.ncRequested = false;
		if (owner.composite) {
			owner.taskHandler.sendEmptyMessage(6);
		} else {
			owner.callback.onCancel();
		}
		if (reply.count == 0 && reply.size == 0) {
			byte[] payload = ConfigLoader.copyBytes(reply.data);
			try {
				NCData parsed = (NCData) TelegramParser
						.parseList(owner.stkItem.itemId, payload)
						.get(0);
				// The parsed record is used only when its symbol equals the current item id. The
				// 5000 ms delayed message and the ncLoaded flag are set only then.
				if (owner.stkItem.itemId.equals(parsed.symbol)) {
					Message msg = new Message();
					// Message 3 is used when the fragment holds no NCData yet, and message 4 when
					// it already holds some.
					msg.what = (owner.ncData == null ? 3 : 4);
					msg.obj = parsed;
					owner.taskHandler.sendMessage(msg);
					owner.uiHandler.sendEmptyMessageDelayed(0, 5000L);
					owner.ncLoaded = true;
				}
			} catch (Exception e) {
				// If parsing fails, the NCData already held, if any, is resent as message 3.
				if (owner.ncData != null) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = owner.ncData;
					owner.taskHandler.sendMessage(msg);
				}
			}
		} else {
			ToastUtil.showToast(owner.activity, reply.key);
		}
	}

	@Override
	public void onStart()
	{
		owner.ncRequested = false;
		if (owner.composite)
		{
			owner.taskHandler.sendEmptyMessage(6);
		}
		else
		{
			owner.callback.onCancel();
		}
	}
}
