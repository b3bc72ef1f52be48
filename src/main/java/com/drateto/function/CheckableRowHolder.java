/*
 * Holds the views of one checkable row (layout, check box and icon) together with the fragment
 * that owns it.
 */
package com.drateto.function;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.widget.DratetoCheckBox;

class CheckableRowHolder {
    final AppExecuteSettingFragment2 owner;
    LinearLayout rowLayout;
    DratetoCheckBox checkBox;
    ImageView iconView;

    CheckableRowHolder(AppExecuteSettingFragment2 owner) {
        this.owner = owner;
    }
}
