/*
 * Click handler that blanks the fragment's downNumberEnter text field whatever view is clicked;
 * the fragment reference is its only state.
 */
package com.drateto.function;

import android.view.View;

/**
 * Empties owner.downNumberEnter. ClearTextClickListener handles upEnterNumber.
 */
class ClearSecondTextListener implements View.OnClickListener {
    final ExchangeRateCalcFragment owner;

    ClearSecondTextListener(ExchangeRateCalcFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.downNumberEnter.setText("");
    }
}
