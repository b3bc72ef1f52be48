package com.drateto.function;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ExchangeRateCalcFragment host;

    ListItemClickListener(ExchangeRateCalcFragment host) {
        this.host = host;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // Stored before posting, so messages 2, 16 and 18 read the new position.
        host.spareIndexA = position;
        host.uiHandler.sendEmptyMessage(2);
        host.uiHandler.sendEmptyMessage(16);
        host.uiHandler.sendEmptyMessage(18);
        host.rateTable.dismiss();
    }
}
