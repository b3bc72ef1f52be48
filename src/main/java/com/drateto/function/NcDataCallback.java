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
	final RtDiagramFragment of;

	NcDataCallback(RtDiagramFragment arg1)
	{
		of = arg1;
	}

	@Override
	public void onResult(PacketHeader parame)
	{
		// A reply whose code is not ncRequestId belongs to another request. It only clears the
		// progress state and is then ignored.
		if (parame.code != of.ncRequestId) {
			if (of.composite) {
				of.taskHandler.sendEmptyMessage(6);
			} else {
				of.callback.onCancel();
			}
			return;
		}
		// ncRequested is cleared only for the matching reply and in onStart.
		of.ncRequested = false;
		if (of.composite) {
			of.taskHandler.sendEmptyMessage(6);
		} else {
			of.callback.onCancel();
		}
		if (parame.count == 0 && parame.size == 0) {
			byte[] arrayOfByte = ConfigLoader.copyBytes(parame.data);
			try {
				NCData localNCData2 = (NCData) TelegramParser
						.parseList(of.stkItem.itemId, arrayOfByte)
						.get(0);
				// Parsed data is used only if its symbol matches the current item. It is sent as
				// message 3 for first data, or 4 when ncData already exists, and uiHandler message
				// 0 follows after 5 s.
				if (of.stkItem.itemId.equals(localNCData2.symbol)) {
					Message localMessage = new Message();
					localMessage.what = (of.ncData == null ? 3 : 4);
					localMessage.obj = localNCData2;
					of.taskHandler.sendMessage(localMessage);
					of.uiHandler.sendEmptyMessageDelayed(0, 5000L);
					of.ncLoaded = true;
				}
			} catch (Exception localException2) {
				// On a parse error the previous ncData, if any, is sent again as message 3.
				if (of.ncData != null) {
					Message localMessage = new Message();
					localMessage.what = 3;
					localMessage.obj = of.ncData;
					of.taskHandler.sendMessage(localMessage);
				}
			}
		} else {
			ToastUtil.showToast(of.activity, parame.key);
		}
	}

	@Override
	public void onStart()
	{
		of.ncRequested = false;
		if (of.composite)
		{
			of.taskHandler.sendEmptyMessage(6);
		}
		else
		{
			of.callback.onCancel();
		}
	}
}
