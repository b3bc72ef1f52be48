package com.drateto.function;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes amountResult on each text change. The other two callbacks are empty.
 */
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
        // An empty or blank amountInput sends message 7 and computes nothing.
        if (!owner.upEnterNumber.getText().toString().trim().equals("")) {
            // Branch order matters. Both indexes 0 passes the amount through. Otherwise buyIndex 0
            // divides by buyRate, then sellIndex 0 multiplies by sellRate, else the amount is
            // multiplied by sellRate and divided by buyRate. A rate showing "--" skips its branch
            // and sends no message.
            if (owner.sellIndex == 0 && owner.buyIndex == 0) {

                // Double.parseDouble throws NumberFormatException if stripFormat leaves
                // non-numeric text.
                owner.upAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.downResultText = owner.rateFormat.format(owner.upAmount);

                owner.uiHandler.sendEmptyMessage(5);
            } else if (owner.buyIndex == 0 &&
                    !owner.ntdHowMuch2.getText().toString().trim().equals("--")) {

                owner.upAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch2.getText().toString().trim()
                ));
                // Example: amount 3000 with buy rate 30 gives 100.
                owner.downResultText = owner.rateFormat.format(owner.upAmount / owner.downRate);

                owner.uiHandler.sendEmptyMessage(5);
            } else if (owner.sellIndex == 0 &&
                    !owner.ntdHowMuch.getText().toString().trim().equals("--")) {

                owner.upAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch.getText().toString().trim()
                ));
                // Example: amount 100 with sell rate 30.5 gives 3050.
                owner.downResultText = owner.rateFormat.format(owner.upAmount * owner.upRate);

                owner.uiHandler.sendEmptyMessage(5);
            } else if (!owner.ntdHowMuch2.getText().toString().trim().equals("--") && !owner.ntdHowMuch.getText().toString().trim().equals("--")) {

                owner.upAmount = Double.parseDouble(owner.stripSeparators(s.toString().trim()));
                owner.downRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch2.getText().toString().trim()
                ));
                owner.upRate = Double.parseDouble(owner.stripSeparators(
                        owner.ntdHowMuch.getText().toString().trim()
                ));
                // Example: amount 100, sell rate 30, buy rate 0.2 gives 15000.
                owner.downResultText = owner.rateFormat.format(
                        owner.upAmount * owner.upRate / owner.downRate
                );

                owner.uiHandler.sendEmptyMessage(5);
            }
        } else {
            owner.uiHandler.sendEmptyMessage(7);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
