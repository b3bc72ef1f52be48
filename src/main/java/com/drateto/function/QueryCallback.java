/*
 * Handles replies to a query for an ExpensiveGoldFragment. onStart shows the timeout message and
 * cancels the callback. onResult parses a successful reply into the fragment's status, totals,
 * records and positionBundle, may fill codes and request quotes, then sends messages 0, 1 and 2 to
 * the handler. A reply with a nonzero count or size instead shows its key as a toast.
 */
package com.drateto.function;

import java.util.Arrays;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;

class QueryCallback implements ResultListener {

    final ExpensiveGoldFragment owner;

    QueryCallback(final ExpensiveGoldFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(owner.activity, owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        owner.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader packetHeader) {
        owner.callback.onCancel();
        if (packetHeader.count == 0 && packetHeader.size == 0) {
            ParseResult parseResult = TelegramParser.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.copyBytes(packetHeader.data));
            owner.status = parseResult.status;
            owner.countValue = parseResult.total;
            // The division is done in double so ceil rounds up a partial page: a status of 45 with
            // a listCount of 20 gives 2.25 and so 3.
            owner.zeroCount = (int) Math.ceil(owner.status / (double) owner.listCount);

            if (owner.countValue > 0) {
                owner.records = parseResult.records;

                String[] itemIds = new String[owner.records.size()];
                // positionBundle is cleared and rebuilt so every id maps to its index in these
                // records, the index PushCallback writes into.
                owner.positionBundle.clear();

                // codes is sized from the first reply and reused after that, growing when a
                // reply carries more records. It is filled only while needsRebuild is set.
                if (owner.codes == null) {
                    owner.codes = new String[owner.records.size()];
                } else if (owner.codes.length < owner.records.size()) {
                    // Growing keeps the old codes; with 10 codes and 15 records the last five
                    // slots start null and stay so unless this pass fills them.
                    owner.codes = Arrays.copyOf(owner.codes, owner.records.size());
                }

                for (int i = 0; i < owner.records.size(); i++) {
                    itemIds[i] = owner.records.get(i).itemId;
                    owner.positionBundle.putInt(owner.records.get(i).itemId, i);
                    if (owner.needsRefresh) {
                        owner.codes[i] = owner.records.get(i).itemId;
                    }
                }

                // Clearing the flag means later replies leave codes untouched.
                owner.needsRefresh = false;
                // Quotes are requested only if unusedCode does not already appear in pushLog; the
                // request sends the code followed by a comma.
                if (owner.pushLog.indexOf(owner.unusedCode) == -1) {
                    owner.requestQuotes(owner.unusedCode + ",");
                }
            }
            // All three messages are sent even when the total is zero and the records were not
            // replaced.
            owner.handler.sendEmptyMessage(0);
            owner.handler.sendEmptyMessage(1);
            owner.handler.sendEmptyMessage(2);

        } else {
            ToastUtil.showToast(owner.activity, packetHeader.key);
            owner.callback.onCancel();
        }
    }
}
