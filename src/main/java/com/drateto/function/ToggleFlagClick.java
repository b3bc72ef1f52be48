/*
 * Calls callback.onDestroyView() and then flips the static coinType of ExchangeRateFragment; a
 * value of 0 becomes 1 and any other value becomes 0. When sort groups exist, it posts messages 7
 * then 6. In every case a DelayedRunnable is posted 500 ms later.
 */
package com.drateto.function;

import android.view.View;

class ToggleFlagClick implements View.OnClickListener {
    final ExchangeRateFragment owner;

    ToggleFlagClick(ExchangeRateFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.callback.onDestroyView();
        if (ExchangeRateFragment.coinType == 0) {
            ExchangeRateFragment.coinType = 1;
            if (owner.allSortGroups.size() != 0) {
                owner.handler.sendEmptyMessage(7);
                owner.handler.sendEmptyMessage(6);
            }
        } else {
            ExchangeRateFragment.coinType = 0;
            if (owner.allSortGroups.size() != 0) {
                owner.handler.sendEmptyMessage(7);
                owner.handler.sendEmptyMessage(6);
            }
        }
        owner.handler.postDelayed(new DelayedRunnable(this), 500L);
    }
}
