package com.drateto.function;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counterpart of AmountTextWatcher for downEnterNumber. The rates are reversed, the result goes to
 * rateResult with message 4, and blank input sends 6.
 */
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
        if (!owner.downEnterNumber.getText().toString().trim().equals("")) {
            // Here sellIndex 0 is tested before buyIndex 0. It divides by sellRate, buyIndex 0
            // multiplies by buyRate, else value times buyRate over sellRate. A "--" rate skips its
            // branch.
            if (owner.sellIndex == 0 && owner.buyIndex == 0) {
                // Double.parseDouble throws NumberFormatException on non-numeric text after
                // stripFormat.
                owner.downAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.upResultText = owner.rateFormat.format(owner.downAmount);

                owner.uiHandler.sendEmptyMessage(4);
            } else if (owner.sellIndex == 0 &&
                    !owner.ntdHowMuch.getText().toString().trim().equals("--")) {

                owner.downAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch.getText().toString().trim()
                ));
                // Example: 3000 with sell rate 30 gives 100.
                owner.upResultText = owner.rateFormat.format(owner.downAmount / owner.upRate);

                owner.uiHandler.sendEmptyMessage(4);
            } else if (owner.buyIndex == 0 &&
                    !owner.ntdHowMuch2.getText().toString().trim().equals("--")) {

                owner.downAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch2.getText().toString().trim()
                ));
                // Example: 100 with buy rate 30 gives 3000.
                owner.upResultText = owner.rateFormat.format(owner.downAmount * owner.downRate);

                owner.uiHandler.sendEmptyMessage(4);
            } else if (!owner.ntdHowMuch2.getText().toString().trim().equals("--") && !owner.ntdHowMuch.getText().toString().trim().equals("--")) {
                owner.downAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch2.getText().toString().trim()
                ));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch.getText().toString().trim()
                ));
                // Example: 100, buy rate 30, sell rate 0.2 gives 15000.
                owner.upResultText = owner.rateFormat.format(
                        owner.downAmount * owner.downRate / owner.upRate
                );

                owner.uiHandler.sendEmptyMessage(4);
            }
        } else {
            owner.uiHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
