/*
 * Turns a clicked condition row into an Intent result for the target fragment, then closes this
 * page. Each row is a String array read by fixed index: type, condition, show-value flag, name,
 * code and unit.
 */
package com.drateto.function;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

class ConditionSelectListener implements AdapterView.OnItemClickListener {
    final AlertConditionFragment owner;

    ConditionSelectListener(AlertConditionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        String[] item = (String[]) owner.conditionAdapter.getItem(position);

        // Null entries become empty strings, and only the exact text "Y" sets ShowConditionValue
        // to true.
        intent.putExtra("ConditionType", item[0] == null ? "" : item[0]);
        intent.putExtra("Condition", item[1] == null ? "" : item[1]);
        intent.putExtra("ShowConditionValue", item[2] != null ? item[2].equals("Y") : false);
        intent.putExtra("ConditionName", item[3] == null ? "" : item[3]);
        intent.putExtra("ConditionCode", item[4] == null ? "" : item[4]);
        // For the unit, the literal strings "null" and "nil" become an empty string.
        intent.putExtra("ConditionUnit", (item[5].equals("null") || item[5].equals("nil")) ? "" : item[5]);

        // With no target fragment nothing is delivered and the page stays open; otherwise result
        // code 1 is passed straight to onActivityResult.
        Fragment targetFragment = owner.getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(owner.getTargetRequestCode(), 1, intent);
            owner.getFragmentManager().popBackStack();
        }
    }
}
