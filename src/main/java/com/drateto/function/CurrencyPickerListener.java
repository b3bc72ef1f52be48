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
        if (owner.currencyItems != null) {
            // selectedIndex marks the current choice; title and cancel text fall back to the given
            // defaults when the properties lack them.
            owner.currencyDialog = DialogFactory.createIndexedMenu(
                    owner.activity,
                    owner.currencyItems,
                    owner.selectedIndex,
                    owner.properties.getProperty("EXCHANGERATE_TITLE_COINS", "幣別"),
                    true,
                    owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"),
                    owner.itemClickListener,
                    owner.menuWidth
            );
            owner.currencyDialog.show();
        }
    }
}
