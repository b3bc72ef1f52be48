/*
 * When clicked, this pops the owning fragment's back stack, so the screen shown before the
 * agreement page returns.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener7 implements View.OnClickListener {
    final SystemAgreementFragment owner;

    BackClickListener7(SystemAgreementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getFragmentManager().popBackStack();
    }
}
