/*
 * Toggles a row's selection in the owning fragment's adapter and mirrors it on the row's check box
 * tagged ImageDelete. The delete button is enabled only while at least one row is selected.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.widget.DratetoCheckBox;

class CheckBoxItemClickListener implements AdapterView.OnItemClickListener {

    final AlertNotificationFragment owner;

    CheckBoxItemClickListener(AlertNotificationFragment fragment) {
        super();

        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        DratetoCheckBox imageDelete = (DratetoCheckBox) view.findViewWithTag("ImageDelete");
        boolean isSelected = owner.adapter.toggleSelected(position);

        imageDelete.setChecked(isSelected);
        owner.deleteButton.setEnabled(owner.adapter.getSelectedCount() > 0);
    }
}
