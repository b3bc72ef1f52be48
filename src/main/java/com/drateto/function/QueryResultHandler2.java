/*
 * Handler callback that applies mail query results to the current tab of the personal message
 * page. Message 1 replaces the list with a freshly parsed page, message 2 appends the next page,
 * and message 3 leaves edit mode by re-enabling the edit button, hiding the edit bar and clearing
 * the adapter selection. Each non-empty parsed page updates the page's paging fields and decides
 * whether pull-to-load stays enabled. Other message codes return false so default handling can
 * take them.
 */
package com.drateto.function;

import android.os.Message;
import android.view.View;

import com.drateto.widget.XListView;

class QueryResultHandler2 implements android.os.Handler.Callback {

    final PersonalMessageFragment page;

    QueryResultHandler2(PersonalMessageFragment page) {
        this.page = page;
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The old list is cleared first; if the parse yields no items it stays empty and
                // loading more is stopped.
                page.messageList.clear();
                page.detailHolder = page.parseMessage((String) msg.obj);

                if (!page.detailHolder.items.isEmpty()) {
                    page.pageIndex = Integer.parseInt(page.detailHolder.pageIndex);
                    page.pageSize = Integer.parseInt(page.detailHolder.pageSize);
                    // pageCount is stored in retryCount; parseInt throws NumberFormatException on
                    // a non-numeric field, which is not caught here.
                    page.retryCount = Integer.parseInt(page.detailHolder.pageCount);
                    page.offset = Integer.parseInt(page.detailHolder.offset);
                    // messageList now refers to the parsed item list itself, so later additions
                    // change that list as well.
                    page.messageList = page.detailHolder.items;
                    
                    // A full page, for example 20 items with pageSize 20, enables pull-to-load; a
                    // shorter page leaves the current setting unchanged.
                    if (page.detailHolder.items.size() >= page.pageSize) {
                        ((XListView) page.listViews.get(page.currentTab))
                                .setPullLoadEnable(page.refreshListener);
                    }
                } else {
                    ((XListView) page.listViews.get(page.currentTab)).stopLoadMore();
                }

                ((MailListAdapter) page.listAdapters.get(page.currentTab)).replaceItems(page.detailHolder.items);
                break;
            case 2:
                page.detailHolder = page.parseMessage((String) msg.obj);

                if (!page.detailHolder.items.isEmpty()) {
                    page.pageIndex = Integer.parseInt(page.detailHolder.pageIndex);
                    page.pageSize = Integer.parseInt(page.detailHolder.pageSize);
                    page.retryCount = Integer.parseInt(page.detailHolder.pageCount);
                    page.offset = Integer.parseInt(page.detailHolder.offset);

                    page.messageList.addAll(page.detailHolder.items);

                    // Unlike case 1, this uses the page numbers: page 2 of 5 keeps loading on,
                    // page 5 of 5 stops it.
                    if (Integer.parseInt(page.detailHolder.pageIndex) < Integer
                            .parseInt(page.detailHolder.pageCount)) {
                        ((XListView) page.listViews.get(page.currentTab))
                                .setPullLoadEnable(page.refreshListener);
                    } else {
                        ((XListView) page.listViews.get(page.currentTab)).stopLoadMore();
                    }
                } else {
                    ((XListView) page.listViews.get(page.currentTab)).stopLoadMore();
                }
                ((MailListAdapter) page.listAdapters.get(page.currentTab))
                        .appendItems(page.detailHolder.items);
                break;
            case 3:
                page.editButton.setEnabled(true);
                page.editBar.setVisibility(View.GONE);
                ((MailListAdapter) page.listAdapters.get(page.currentTab))
                        .clearSelection();
                ((MailListAdapter) page.listAdapters.get(page.currentTab))
                        .notifyDataSetChanged();
                page.editButton.setText(page.properties.getProperty("EDIT", ""));
                break;
            default:
                return false;
        }
        return true;
    }
}
