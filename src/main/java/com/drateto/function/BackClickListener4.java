/*
 * Pops the owning fragment's back stack on click, and does nothing when the fragment has no
 * fragment manager.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {
    final RuleConfirmFragment owner;

    BackClickListener4(RuleConfirmFragment rf) {
        this.owner = rf;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.getFragmentManager() != null) {
            this.owner.getFragmentManager().popBackStack();
        }
    }
}
