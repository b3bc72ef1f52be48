package com.drateto.function;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drateto.widget.DratetoCheckBox;

/**
 * Row holder of the app execute setting list.
 */
class ItemHolder {

    /**
     * LinearLayout in listView.
     */
    LinearLayout rowLayout;

    /**
     * Icon in listView.
     */
    ImageView iconView;

    /**
     * Mark current selection in listView.
     */
    DratetoCheckBox checkBox;
    /**
     * Fragment whose list this holder's row belongs to.
     */
    final AppExecuteSettingFragment owner;

    /**
     * Constructor.
     */
    ItemHolder(AppExecuteSettingFragment context) {
        this.owner = context;
    }
}
