/*
 * Handles a pick in RtDiagramFragment's stock popup. Picking a position other than the current one
 * switches the fragment to that stock; picking the current one does nothing.
 */
package com.drateto.function;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.variable.object.STKItem;

class StockPopupItemClickListener implements AdapterView.OnItemClickListener {

    final RtDiagramFragment owner;

    StockPopupItemClickListener(RtDiagramFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        if (this.owner.itemPosition != pos) {
            // itemPosition is updated first, because the stkItem lookup below reads it.
            this.owner.itemPosition = pos;
            this.owner.updateTitle();
            ListPopupWindow listPopupWindow = this.owner.popupWindow;
            if (listPopupWindow != null) {
                ListPopupWindow listPopupWindow2 = this.owner.popupWindow;
                if (listPopupWindow2.isShowing()) {
                    // Closes the popup only if one exists and is showing.
                    this.owner.popupWindow.dismiss();
                }
            }
            // Both loaded flags are reset for the new stock. PushListener sets chartLoaded again
            // only when a push for the new stkItem's itemId arrives.
            this.owner.ncLoaded = false;
            this.owner.chartLoaded = false;
            RtDiagramFragment rtDiagramFragment = this.owner;
            rtDiagramFragment.stkItem = (STKItem) this.owner.stkItems.get(this.owner.itemPosition);
            // After stkItem is swapped, posts message 2 to taskHandler and notifies stockAdapter
            // that its data changed.
            this.owner.taskHandler.sendEmptyMessage(2);
            this.owner.stockAdapter.notifyDataSetChanged();
        }
    }
}
