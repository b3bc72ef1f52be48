/*
 * Recomputes the upper side's result whenever the lower amount field is edited, mirroring the
 * upper-field watcher with the roles swapped. It writes upResultText and sends message 4. If the
 * lower field is blank, it sends message 6 instead. Rates are re-read from the rate views' text on
 * every edit.
 */
package com.drateto.function;

import android.text.Editable;
import android.text.TextWatcher;

class RateTextWatcher implements TextWatcher {
    final ExchangeRateCalcFragment owner;

    RateTextWatcher(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A field that holds only spaces counts as empty, so parsing is skipped and message 6 is
        // sent.
        if (!owner.downNumberEnter.getText().toString().trim().equals("")) {
            // When both positions are 0, the typed amount is shown unchanged through numberFormat.
            if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {
                owner.downAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.upResultText = owner.numberFormat.format(owner.downAmount);

                owner.handler.sendEmptyMessage(4);
            } else if (owner.downCurrentPos == 0 &&
                    !owner.upRateView.getText().toString().trim().equals("--")) {

                // Only the lower position is 0, so the amount is divided by the upper rate. For
                // example, 100 / 4 = 25.
                owner.downAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.upRateView.getText().toString().trim()
                ));
                owner.upResultText = owner.numberFormat.format(owner.downAmount / owner.upRate);

                owner.handler.sendEmptyMessage(4);
            } else if (owner.upCurrentPos == 0 &&
                    !owner.downRateView.getText().toString().trim().equals("--")) {

                // Only the upper position is 0, so the amount is multiplied by the lower rate. For
                // example, 100 * 32 = 3200.
                owner.downAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.downRateView.getText().toString().trim()
                ));
                owner.upResultText = owner.numberFormat.format(owner.downAmount * owner.downRate);

                owner.handler.sendEmptyMessage(4);
            } else if (!owner.downRateView.getText().toString().trim().equals("--") && !owner.upRateView.getText().toString().trim().equals("--")) {
                // In the general case the amount is converted through both rates, e.g. 100 * 32 /
                // 4 = 800. If a needed rate view shows "--", nothing is computed or sent.
                owner.downAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.downRateView.getText().toString().trim()
                ));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.upRateView.getText().toString().trim()
                ));
                owner.upResultText = owner.numberFormat.format(
                        owner.downAmount * owner.downRate / owner.upRate
                );

                owner.handler.sendEmptyMessage(4);
            }
        } else {
            owner.handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
