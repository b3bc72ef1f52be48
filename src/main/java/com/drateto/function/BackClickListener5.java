/*
 * Pops the top entry of the fragment back stack when clicked, returning to the screen shown
 * before.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener5 implements View.OnClickListener {

    final QuotesExchangeEditFragment fragment;

    BackClickListener5(QuotesExchangeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getFragmentManager().popBackStack();
    }

}
