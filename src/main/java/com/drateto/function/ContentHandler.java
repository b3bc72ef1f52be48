/*
 * Applies messages posted to a Handler to a PersonalMessageDetailFragment: code 0 loads an HTML
 * string into its web view, and code 1 reacts to a clicked STKItem by showing a notice dialog in
 * most cases. Any other code returns false so the Handler can fall back to other handling.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.dialog.DialogFactory;

class ContentHandler implements Handler.Callback {

    final PersonalMessageDetailFragment owner;

    ContentHandler(PersonalMessageDetailFragment o) {
        owner = o;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.webContent = (String) msg.obj;
                // A null payload becomes an empty page, so webContent is never left null and the
                // view is still reloaded.
                if (owner.webContent == null) {
                    owner.webContent = "";
                }
                owner.webView.loadDataWithBaseURL(owner.baseUrl, owner.webContent, "text/html", "utf-8", "root");
                break;
            case 1:

                STKItem clickItem = (STKItem) msg.obj;
                if (clickItem != null && clickItem.sortKey == null && clickItem.marketType != null && clickItem.stockCode != null) {
                    String[] finalSet = {clickItem.itemId, clickItem.amount, clickItem.marketType};
                } else if (clickItem != null && clickItem.sortKey != null) {
                    // The item's own sortKey text is the notice shown.
                    DialogFactory.createSimpleNotice(owner.activity, clickItem.sortKey).show();
                } else {
                    // Reached for a null item, or one with no sortKey that lacks a market type or
                    // stock code; the text is the ERROR_ITEM property.
                    DialogFactory.createSimpleNotice(owner.activity, owner.properties.getProperty("ERROR_ITEM")).show();
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
