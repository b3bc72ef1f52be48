package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class CurrencyPickerListener implements View.OnClickListener {
    final ExchangeRateCalcFragment owner;

    CurrencyPickerListener(ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A tap before currencyItems is loaded builds no dialog and does nothing.
        if (owner.groupLabels != null) {
            // Each row shows its currency's flag from groupBackgrounds; title and cancel text fall
            // back to the given defaults when the properties lack them.
            owner.rateTable = DialogFactory.createImageArrayMenu(
                    owner.activity,
                    owner.groupLabels,
                    owner.groupBackgrounds,
                    owner.properties.getProperty("EXCHANGERATE_TITLE_COINS", "幣別"),
                    true,
                    owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"),
                    owner.downBankClickListener,
                    owner.largeSize
            );
            owner.rateTable.show();
        }
    }
}
