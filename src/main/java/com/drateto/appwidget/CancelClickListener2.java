/*
 * Closes the owning color dialog on click without reporting any theme or color to its listener.
 */
package com.drateto.appwidget;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final ColorDialog owner;

    CancelClickListener2(ColorDialog owner) {
        this.owner = owner;
    }

    /**
     * 按下取消
     */
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
