/*
 * Click handler that blanks the fragment's upNumberEnter text field whatever view is clicked; the
 * fragment reference is its only state.
 */
package com.drateto.function;

import android.view.View;

/**
 * Empties owner.upNumberEnter. ClearSecondTextListener does the same for downEnterNumber.
 */
class ClearTextClickListener implements View.OnClickListener {
    final ExchangeRateCalcFragment owner;

    ClearTextClickListener(ExchangeRateCalcFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.upNumberEnter.setText("");
    }
}
