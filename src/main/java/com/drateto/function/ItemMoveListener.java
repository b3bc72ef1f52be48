/*
 * Reorders the sort fragment's groupItemCodes when a drag reports a move. It marks the order as
 * customized and selects the moved item at its new position.
 */
package com.drateto.function;

import com.drateto.widget.OnValuesChangedListener;

import java.util.ArrayList;

class ItemMoveListener implements OnValuesChangedListener {
    final ExchangeRateSortFragment sorter;

    ItemMoveListener(ExchangeRateSortFragment sc) {
        this.sorter = sc;
    }

    @Override
    public void onValuesChanged(int from, int to) {
        // Equal positions change nothing and leave the default flags as they are.
        if (from != to) {
            this.sorter.isDefault = false;
            this.sorter.isCustomized = true;
            moveItem(this.sorter.groupItemCodes, from, to);
            this.sorter.adapter.selectedPosition = to;
            this.sorter.adapter.notifyDataSetChanged();
        }
    }

    private void moveItem(Object[] items, int from, int to) {
        ArrayList<Object> list = new ArrayList<>();
        int i = 0;
        for (int j = 0; j < items.length; j++) {
            list.add(items[j]);
        }
        // Removing and then inserting shifts the items in between; moving from 0 to 2 turns
        // [A,B,C,D] into [B,C,A,D].
        list.add(to, list.remove(from));
        for (; i < items.length; i++) {
            items[i] = list.get(i);
        }
    }
}
