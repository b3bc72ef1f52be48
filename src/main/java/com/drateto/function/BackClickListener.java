/*
 * Pops the owning ProveNumberFragment's back stack on any click, returning to the previous screen.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ProveNumberFragment owner;

    BackClickListener(ProveNumberFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onClick(View v) {
        this.owner.getFragmentManager().popBackStack();
    }
}
