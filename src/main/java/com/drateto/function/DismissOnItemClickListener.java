/*
 * Handles taps on a ChartFrequencyPanel list by only closing the panel's popup window; the
 * position and id tapped are ignored.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class DismissOnItemClickListener implements AdapterView.OnItemClickListener {

    final ChartFrequencyPanel owner;

    DismissOnItemClickListener(ChartFrequencyPanel outer) {
        this.owner = outer;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        this.owner.popupWindow.dismiss();
    }
}
