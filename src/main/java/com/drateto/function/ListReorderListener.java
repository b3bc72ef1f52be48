/*
 * Applies a drag reorder to QuotesExchangeEditFragment: when an item really moves, marks the order
 * as changed, moves the code within itemCodes in place and highlights the moved row at its new
 * position.
 */
package com.drateto.function;

import com.drateto.widget.OnValuesChangedListener;

import java.util.ArrayList;

class ListReorderListener implements OnValuesChangedListener {
    final QuotesExchangeEditFragment owner;

    ListReorderListener(QuotesExchangeEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValuesChanged(int start, int end) {
        if (start != end) {
            this.owner.isOriginal = false;
            this.owner.modified = true;
            this.moveItem(this.owner.itemCodes, start, end);
            this.owner.adapter.selectedPosition = end;
            this.owner.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Moves one element within the array and keeps its length; A,B,C,D with from 1 and to 3
     * becomes A,C,D,B. Both indexes must lie between 0 and length-1.
     */
    private void moveItem(Object[] values, int from, int to) {
        ArrayList<Object> newList = new ArrayList<Object>();
        int i;

        // 把原本顯示順序中的元素，放到List去
        for (i = 0; i < values.length; i++) {
            newList.add((Object) values[i]);
        }

        // 把newList指定的元素，從原本的位置拿起來放到新的位置
        Object tmpObj = newList.remove(from);
        newList.add(to, tmpObj);

        // 把newList的元素寫回陣列
        for (i = 0; i < values.length; i++) {
            values[i] = (Object) newList.get(i);
        }
    }
}
