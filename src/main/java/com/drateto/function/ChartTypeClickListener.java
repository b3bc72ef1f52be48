/*
 * Switches the chart range when a range button is clicked, using the clicked view's ID as the
 * range index.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;

class ChartTypeClickListener implements View.OnClickListener {

    final RtDiagramFragment owner;

    ChartTypeClickListener(RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // In show mode 2 with a fixed range, the index is reset to 0 and nothing is redrawn.
        if (AppSettings.showMode == 2 && owner.rangeFixed) {
            owner.rangeIndex = 0;
        } else {
            // Clicking the current range does nothing; a new range is saved to AppState.extras,
            // both diagrams are cleared, and the views and data are refreshed.
            if (view.getId() != owner.rangeIndex) {
                owner.rangeIndex = view.getId();
                AppState.extras.putInt(ExtraKeys.rangeIndexKey, owner.rangeIndex);
                owner.ncDiagram.setNCData(null);
                owner.chartDiagram.setChartData(null);
                owner.updateChartVisibility();
                owner.updateRangeButtonStates();
                owner.onDataUpdate();
            }
        }
    }
}
