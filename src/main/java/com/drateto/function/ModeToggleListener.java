/*
 * Switches the shared static tradeMode between 0 and 1 after calling the callback's onDestroyView.
 * When sort groups exist, it sends messages 7 then 6. A ReloadRunnable is always posted 500 ms
 * later.
 */
package com.drateto.function;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {
    final ExchangeRateFragment owner;

    ModeToggleListener(ExchangeRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onDestroyView();
        // A tradeMode other than 0 or 1 is left unchanged and no messages are sent, but the
        // delayed reload is still posted.
        if (ExchangeRateFragment.tradeMode == 0) {
            ExchangeRateFragment.tradeMode = 1;
            if (owner.allSortGroups.size() != 0) {
                owner.handler.sendEmptyMessage(7);
                owner.handler.sendEmptyMessage(6);
            }
        } else if (ExchangeRateFragment.tradeMode == 1) {
            ExchangeRateFragment.tradeMode = 0;
            if (owner.allSortGroups.size() != 0) {
                owner.handler.sendEmptyMessage(7);
                owner.handler.sendEmptyMessage(6);
            }
        }
        owner.handler.postDelayed(new ReloadRunnable(this), 500L);
    }
}
