/*
 * Recomputes the lower side's result whenever the upper amount field is edited. It reads the
 * owning fragment's two list positions and rate views, then writes downResultText. It hands
 * display to the fragment's handler by sending message 5. If the upper field is blank, it sends
 * message 7 instead. Rates are read from the rate views' text on every edit, so the views must
 * already show the current rates.
 */
package com.drateto.function;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
    final ExchangeRateCalcFragment owner;

    AmountTextWatcher(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A field that holds only spaces counts as empty. Nothing is parsed in that case, so
        // parseDouble is never given empty text.
        if (!owner.upNumberEnter.getText().toString().trim().equals("")) {
            // When both positions are 0, no rate is applied and the result is the typed amount
            // itself, e.g. 100 is shown as 100 through numberFormat.
            if (owner.downCurrentPos == 0 && owner.upCurrentPos == 0) {

                owner.upAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.downResultText = owner.numberFormat.format(owner.upAmount);

                owner.handler.sendEmptyMessage(5);
            } else if (owner.upCurrentPos == 0 &&
                    !owner.downRateView.getText().toString().trim().equals("--")) {

                // Only the upper position is 0, so the amount is divided by the lower rate. For
                // example, 100 / 32 = 3.125 before formatting.
                owner.upAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.downRateView.getText().toString().trim()
                ));
                owner.downResultText = owner.numberFormat.format(owner.upAmount / owner.downRate);

                owner.handler.sendEmptyMessage(5);
            } else if (owner.downCurrentPos == 0 &&
                    !owner.upRateView.getText().toString().trim().equals("--")) {

                // Only the lower position is 0, so the amount is multiplied by the upper rate. For
                // example, 100 * 4 = 400.
                owner.upAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.upRateView.getText().toString().trim()
                ));
                owner.downResultText = owner.numberFormat.format(owner.upAmount * owner.upRate);

                owner.handler.sendEmptyMessage(5);
            } else if (!owner.downRateView.getText().toString().trim().equals("--") && !owner.upRateView.getText().toString().trim().equals("--")) {

                // In the general case the amount is converted through both rates, e.g. 100 * 4 /
                // 32 = 12.5. If a needed rate view shows "--", no branch matches and no message is
                // sent, so the old result stays on screen.
                owner.upAmount = Double.parseDouble(owner.padLeadingZero(owner.stripSeparators(s.toString().trim())));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.downRateView.getText().toString().trim()
                ));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.upRateView.getText().toString().trim()
                ));
                owner.downResultText = owner.numberFormat.format(
                        owner.upAmount * owner.upRate / owner.downRate
                );

                owner.handler.sendEmptyMessage(5);
            }
        } else {
            owner.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
