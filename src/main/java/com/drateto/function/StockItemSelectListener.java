package com.drateto.function;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;

/**
 * Item pick in StockDetailFragment's title popup.
 */
class StockItemSelectListener implements AdapterView.OnItemClickListener {
    final StockDetailFragment owner;

    StockItemSelectListener(StockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the item already shown does nothing, and the popup stays open.
        if (owner.itemPosition != position) {
            owner.popupMenu.dismiss();
            owner.itemPosition = position;
            // Writes the new position and item into the bundle from AppUtils.peekPageState().
            Bundle b = AppUtils.peekPageState();
            b.putInt(ExtraKeys.ITEM_POSITION, owner.itemPosition);
            STKItem stkItem = owner.stkItems.get(owner.itemPosition);
            b.putParcelable(ExtraKeys.STK_ITEM, stkItem);

            // NTDD always shows a fixed name; other items show their amount field.
            if (stkItem.itemId.equals("NTDD")) {
                owner.titleView.setText("\u53f0\u532f(TPFI)");
            } else {
                owner.titleView.setText(stkItem.amount);
            }
            owner.menuAdapter.notifyDataSetChanged();
            owner.onStockChanged(stkItem);
        }
    }
}
