/*
 * Stores the chosen spinner position as the fragment's selectedIndex and has the condition adapter
 * redraw; clearing the selection changes nothing.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AlertConditionFragment owner;

    SpinnerSelectionListener(AlertConditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedIndex = position;
        owner.conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
