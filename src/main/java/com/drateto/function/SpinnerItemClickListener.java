/*
 * Item-click listener for the condition-count picker: it closes the dialog, stores the chosen
 * position and shows the matching name.
 */
package com.drateto.function;

import android.widget.AdapterView;

class SpinnerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final AlertNotificationFragment host;

    SpinnerItemClickListener(AlertNotificationFragment host) {
        this.host = host;
    }

    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        host.countDialog.dismiss();
        host.countIndex = position;
        // The position must fall within countNames, or this indexing throws
        // ArrayIndexOutOfBoundsException.
        host.conditionCountSelectText.setText(host.countNames[host.countIndex]);
    }
}
