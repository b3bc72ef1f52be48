/*
 * Response listener for the NC query sent by QueryPollHandler. Any result or start clears the
 * in-flight flag so the poller may query again. Only a reply whose code matches the latest request
 * id is parsed, and its first NCData goes to the task handler as message 4 when it holds ids.
 */
package com.drateto.function;

import android.os.Message;

import java.util.List;

import app.skin.util.ConfigLoader;
import app.net.PacketHeader;
import app.net.ResultListener;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.NCData;

class QueryResponseCallback4 implements ResultListener {

    final QueryPollHandler host;

    QueryResponseCallback4(QueryPollHandler host) {
        this.host = host;
    }

    public void onResult(PacketHeader header) {
        host.owner.ncRequested = false;

        // Headers with a nonzero count or size, and replies whose code is not the current request
        // id, are dropped.
        if (header.count == 0 && header.size == 0) {
            if (header.code != host.owner.ncRequestId) {
                return;
            }

            byte[] rawData = ConfigLoader.copyBytes(header.data);
            try {
                // Parse errors and an empty result list (get(0) throws) end in the catch below, so
                // the poll waits for its next round.
                List<?> result = TelegramParser.parseList(host.owner.stkItem.itemId, rawData);
                NCData ncResult = (NCData) result.get(0);

                if (ncResult.ids == null || ncResult.ids.size() == 0) {
                    return;
                }

                Message msg = new Message();
                msg.what = 4;
                msg.obj = ncResult;
                host.owner.taskHandler.sendMessage(msg);
            } catch (Exception ex) {
                // Silently ignored
            }
        }
    }

    public void onStart() {
        host.owner.ncRequested = false;
    }
}
