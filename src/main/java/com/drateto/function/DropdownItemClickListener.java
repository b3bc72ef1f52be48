/*
 * Handles a pick in the count list by reaching the fragment behind the owning
 * AlertDialogClickListener, closing its count dialog, storing the position as countIndex and
 * showing that entry's name.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    final AlertDialogClickListener owner;

    DropdownItemClickListener(AlertDialogClickListener outer) {
        this.owner = outer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        this.owner.owner.countDialog.dismiss();
        this.owner.owner.countIndex = pos;
        TextView selectedTextView = this.owner.owner.conditionCountSelectText;
        // pos indexes countNames directly, so the list must be built from that array in the same
        // order.
        String selected = this.owner.owner.countNames[this.owner.owner.countIndex];
        selectedTextView.setText(selected);
    }
}
