/*
 * Item-click listener for the rate table popup: it records the chosen bank position on the
 * fragment, queues three handler messages, then closes the popup.
 */
package com.drateto.function;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ExchangeRateCalcFragment host;

    ListItemClickListener(ExchangeRateCalcFragment host) {
        this.host = host;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // The position is stored before the messages are queued, so the handler already sees the
        // new bank when they run.
        host.upCurrentBankPos = position;
        host.handler.sendEmptyMessage(2);
        host.handler.sendEmptyMessage(16);
        host.handler.sendEmptyMessage(18);
        host.rateTable.dismiss();
    }
}
