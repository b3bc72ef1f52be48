/*
 * Receives pushed quote telegrams for the international index screen. For a tracked stock number,
 * it parses the first record of a copied telegram and gives it the screen's stored name. It then
 * puts the record at that stock's row in the screen's item list and sends message 2 with the row
 * position to the screen's UI handler. The two-argument send does nothing.
 */
package com.drateto.function;

import android.os.Message;
import android.util.Log;

import app.net.DataSender;
import app.skin.util.ConfigLoader;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class PushMessageListener implements DataSender
{
	final InternationalIndexFragment screen;

	PushMessageListener(InternationalIndexFragment inScreen)
	{
		this.screen = inScreen;
	}

	@Override
	public void send(String inHost, String inStockNo)
	{
	}

	@Override
	public void send(String inHost, String inStockNo, byte[] inTelegram)
	{
		// Only codes present in both the position and name bundles are handled; all others are
		// dropped silently.
		if (screen.position.containsKey(inStockNo) && screen.nameSet.containsKey(inStockNo))
		{
			if(screen.debug) Log.d("", "this is in international push callback!");

			STKItem oldItem = (STKItem) TelegramParser.parse(ParserTelegram.ParserType.PUSH, ConfigLoader.copyBytes(inTelegram)).records.get(0);

			// position
			int position = screen.position.getInt(inStockNo);

			oldItem.amount = screen.nameSet.getString(inStockNo);
			screen.stockItems.set(position, oldItem);
			Message msg = Message.obtain();

			msg.arg1 = position;

			msg.what = 2;

			screen.uiHandler.sendMessage(msg);
		}
	}
}
