/*
 * Reacts to a new row being picked in the real-time diagram's item list. The new position and its
 * STKItem are stored both in the fragment and in the bundle returned by peekPageState. Both load
 * flags are then cleared, and message 2 asks the task handler to reload.
 */
package com.drateto.function;

import android.os.Bundle;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.IntCallback;

class ColumnSelectListener implements IntCallback {
    final RtDiagramFragment owner;

    ColumnSelectListener(RtDiagramFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onSelected(int position) {
        // Picking the row that is already current does nothing, so no reload is queued.
        if (owner.itemPosition != position) {
            owner.itemPosition = position;
            Bundle state = AppUtils.peekPageState();
            state.putInt(ExtraKeys.ITEM_POSITION, owner.itemPosition);
            STKItem stkItem = owner.stkItems.get(owner.itemPosition);
            state.putParcelable(ExtraKeys.STOCK_ITEM, stkItem);
            owner.stkItem = stkItem;
            // The title and its item list belong to a page of its own; a frame of the detail has none.
            if (!owner.composite) {
                owner.updateTitle();
                owner.stockAdapter.notifyDataSetChanged();
            }
            // Both flags are cleared before message 2 is sent, so the reload it starts finds
            // neither part loaded.
            owner.ncLoaded = false;
            owner.chartLoaded = false;
            owner.taskHandler.sendEmptyMessage(2);
        }
    }
}
