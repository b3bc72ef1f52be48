/*
 * Toggles one push-setting entry on click, using the clicked view's id as the index into the
 * model's enabled and checked arrays. An entry whose enabled flag is false leaves the model
 * untouched. Otherwise the checked flag is flipped and the box is set from it.
 */
package com.drateto.function;

import android.view.View;
import android.widget.CheckBox;

import com.drateto.widget.DratetoCheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final PushSettingFragment owner;

    CheckBoxClickListener(PushSettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        CheckBox cb = (DratetoCheckBox) view;
        // The model flag is flipped first and the widget then copies it, so the model decides what
        // the box shows.
        if (true == owner.pushModel.enabled[id]) {
            owner.pushModel.checked[id] = !owner.pushModel.checked[id];
            if (true == owner.pushModel.checked[id]) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }
}
