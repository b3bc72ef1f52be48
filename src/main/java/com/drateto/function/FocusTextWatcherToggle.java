/*
 * Attaches the fragment's downTextWatcher to downNumberEnter only while the view this listener is
 * set on has focus, and detaches it when focus leaves.
 */
package com.drateto.function;

import android.view.View;

class FocusTextWatcherToggle implements View.OnFocusChangeListener {
    final ExchangeRateCalcFragment owner;

    FocusTextWatcherToggle(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.owner.downNumberEnter.addTextChangedListener(this.owner.downTextWatcher);
        } else {
            // While detached, no text change to downNumberEnter reaches the watcher, including
            // changes made in code.
            this.owner.downNumberEnter.removeTextChangedListener(this.owner.downTextWatcher);
        }
    }
}
