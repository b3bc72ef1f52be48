/*
 * Switches the stock detail page to the item picked from a popup menu. The index and the item go
 * into the page-state bundle from AppUtils.peekPageState, the sliding view's name is updated, the
 * menu is refreshed, and the owner is told through onStockChanged.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;

class SymbolItemClickListener implements AdapterView.OnItemClickListener {
    final BaseStockDetailFragment owner;

    SymbolItemClickListener(BaseStockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the current position does nothing and leaves the popup open.
        if (this.owner.currentIndex != position) {
            this.owner.menuPopup.dismiss();
            this.owner.currentIndex = position;
            Bundle b = AppUtils.peekPageState();
            b.putInt(
                    ExtraKeys.currentIndexKey,
                    this.owner.currentIndex);
            // Read after currentIndex is updated, so this is the newly picked item.
            STKItem stkItem = (STKItem) owner.items.get(owner.currentIndex);

            //存商品
            b.putParcelable(
                    ExtraKeys.stockItemKey,
                    stkItem);

            // NTDD always shows a fixed name; other items show their amount field, or their
            // code when it has none.
            if (stkItem.amount == null) {
                // The amount check comes first, so an item with no amount shows its itemId even
                // when it is NTDD.
                owner.slidingView.setTextName(stkItem.itemId);
            } else if(stkItem.itemId.equals("NTDD")) {
                //NTDD顯示固定名稱
                owner.slidingView.setTextName("\u53f0\u532f(TPFI)");
            } else {
                owner.slidingView.setTextName(stkItem.amount);
            }
            //叫menuAdapter 更新
            this.owner.menuAdapter.notifyDataSetChanged();

            //通知BaseStockDetailFragment商品已變更
            owner.onStockChanged(stkItem);
            this.owner.menuPopup.dismiss();
        }
    }
}
