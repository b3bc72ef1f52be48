/*
 * When a dropdown row is picked, this calls the callback's onDestroyView, stores the row as
 * pendingRow, sends message 6 and closes the popup. 500 ms later ListRefreshTask calls the
 * callback's onCancel.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener2 implements AdapterView.OnItemClickListener {
    final CrossRateFragment owner;

    DropdownItemClickListener2(CrossRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.callback.onDestroyView();
        owner.pendingRow = position;
        owner.uiHandler.sendEmptyMessage(6);
        owner.ratePopup.dismiss();
        owner.uiHandler.postDelayed(new ListRefreshTask(this), 500L);
    }
}
