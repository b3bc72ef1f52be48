/*
 * When clicked, this looks up the row's item in the adapter's fragment, using the item code at the
 * stored position. It sends that item as an "Item" parcel in an AlertNotification event to
 * EventManager.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class AlertNotificationClickListener implements View.OnClickListener {
    final QuoteEditAdapter fragment;
    final int index;

    AlertNotificationClickListener(QuoteEditAdapter adapter, int position) {
        this.fragment = adapter;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        Bundle data = new Bundle();
        data.putParcelable("Item", fragment.fragment.groupItemData.getParcelable(fragment.fragment.itemCodes[index]));
        fragment.fragment.sendFunctionEvent("EventManager", "AlertNotification", data, false, 0, null);
    }
}
