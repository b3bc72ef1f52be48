/*
 * Reports the dialog's current theme mode and ARGB color to the registered listener, skipped when
 * none is set, and then dismisses the dialog.
 */
package com.drateto.appwidget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ColorDialog owner;

    ConfirmClickListener(ColorDialog owner) {
        this.owner = owner;
    }

    /**
     * 按下確定
     */
    @Override
    public void onClick(View v) {
        if (owner.colorChangeListener != null)
            owner.colorChangeListener.onSelected(owner.themeMode, owner.color);
        owner.dismiss();
    }
}
