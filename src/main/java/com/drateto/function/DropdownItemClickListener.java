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
        // The dialog is dismissed before the selection is stored. pos then indexes msgCode3, so
        // the list must have at least as many rows as that array has entries.
        this.owner.owner.msgCode8.dismiss();
        this.owner.owner.msgCode6 = pos;
        TextView selectedTextView = this.owner.owner.selectedView;
        String selected = this.owner.owner.msgCode3[this.owner.owner.msgCode6];
        selectedTextView.setText(selected);
    }
}
