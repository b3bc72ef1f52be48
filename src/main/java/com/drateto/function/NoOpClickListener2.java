/*
 * Click handler whose onClick body is empty, so the view it is set on takes no action when
 * clicked.
 */
package com.drateto.function;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final PersonalMessageFragment owner;

    NoOpClickListener2(PersonalMessageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
