package com.drateto.function;

import android.widget.AdapterView;

class SpinnerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AlertNotificationFragment host;

    SpinnerItemClickListener(AlertNotificationFragment host) {
        this.host = host;
    }

    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        host.optionDialog.dismiss();
        // Position must lie within optionLabels, or the label lookup throws.
        host.selectedIndex = position;
        host.selectedText.setText(host.optionLabels[host.selectedIndex]);
    }
}
