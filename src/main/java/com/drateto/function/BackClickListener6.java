/*
 * Handles the back button of QuotesExchangeEditFragment. An untouched order clears the newUpdate
 * flag, signals the handler and leaves. A modified order is reset and signalled without leaving.
 * Otherwise the page simply leaves.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.variable.object.TwrateKeys;

class BackClickListener6 implements View.OnClickListener {
    final QuotesExchangeEditFragment owner;

    BackClickListener6(QuotesExchangeEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isOriginal) {
            // commit() writes synchronously, so the flag is stored before the page is popped.
            this.owner.preferences.edit()
                    .putBoolean(TwrateKeys.newUpdate, false)
                    .commit();
            this.owner.handler.sendEmptyMessage(0);
            this.owner.getFragmentManager().popBackStack();
        } else if (this.owner.modified) {
            this.owner.modified = false;
            this.owner.handler.sendEmptyMessage(0);
        } else {
            this.owner.getFragmentManager().popBackStack();
        }
    }
}
