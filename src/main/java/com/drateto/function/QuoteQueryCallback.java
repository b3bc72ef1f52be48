/*
 * Receives the reply to the international index query. A good reply is parsed, its total and page
 * count are stored, and each row's code and position are recorded in the outer fragment. Messages
 * 1, 2 and 3 are then posted to uiHandler. A non-zero count or size in the header only toasts the
 * header key. onStart shows the server timeout message and cancels the progress callback.
 */
package com.drateto.function;

import java.util.Arrays;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram.ParserType;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class QuoteQueryCallback implements ResultListener {
    final InternationalIndexFragment outer;

    QuoteQueryCallback(InternationalIndexFragment internationalIndexFragment) {
        this.outer = internationalIndexFragment;
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(this.outer.activity, this.outer.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.outer.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader packetHeader) {
        this.outer.callback.onCancel();
        // count and size both zero mark a good reply; otherwise the key holds the text to show.
        if (packetHeader.count != 0 || packetHeader.size != 0) {
            ToastUtil.showToast(this.outer.activity, packetHeader.key);
            this.outer.callback.onCancel();
            return;
        }
        ParseResult parse = TelegramParser.parse(ParserType.QUERY, ConfigLoader.copyBytes(packetHeader.data));
        this.outer.tempIndex = parse.status;
        this.outer.itemCount = parse.total;
        // Example: tempIndex 45 and pageSize 20 give ceil(2.25) = 3 pages. Dividing as doubles
        // keeps the remainder that integer division would drop.
        this.outer.lastIndex = (int) Math.ceil(((double) this.outer.tempIndex) / ((double) this.outer.pageSize));
        if (this.outer.itemCount > 0) {
            this.outer.rowList = parse.records;
            String[] codes = new String[this.outer.rowList.size()];
            this.outer.position.clear();
            // columnTitles only grows, so a shorter reply leaves older titles beyond its end.
            if (this.outer.columnTitles == null) {
                this.outer.columnTitles = new String[this.outer.rowList.size()];
            } else if (this.outer.columnTitles.length < this.outer.rowList.size()) {
                this.outer.columnTitles = Arrays.copyOf(this.outer.columnTitles, this.outer.rowList.size());
            }
            for (int i = 0; i < this.outer.rowList.size(); i++) {
                codes[i] = ((STKItem) this.outer.rowList.get(i)).itemId;
                this.outer.position.putInt(((STKItem) this.outer.rowList.get(i)).itemId, i);
                // Titles are overwritten only when needsRefresh is set, and the flag is cleared
                // after this pass.
                if (this.outer.needsRefresh) {
                    this.outer.columnTitles[i] = ((STKItem) this.outer.rowList.get(i)).itemId;
                }
            }
            this.outer.needsRefresh = false;
            // TELEGRAM_CODE is appended to textBuffer once; later replies find it there and skip.
            if (this.outer.textBuffer.indexOf(this.outer.TELEGRAM_CODE) == -1) {
                this.outer.appendCode(this.outer.TELEGRAM_CODE + ",");
            }
        }
        // These three messages are posted even when itemCount is 0.
        this.outer.uiHandler.sendEmptyMessage(1);
        this.outer.uiHandler.sendEmptyMessage(2);
        this.outer.uiHandler.sendEmptyMessage(3);
    }
}
