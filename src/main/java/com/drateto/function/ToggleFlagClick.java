package com.drateto.function;

import android.view.View;

class ToggleFlagClick implements View.OnClickListener {
    final ExchangeRateFragment db;

    ToggleFlagClick(ExchangeRateFragment paramDb) {
        db = paramDb;
    }

    public void onClick(View paramView) {
        db.callback.onDestroyView();
        // coinType is static, so flipping it between 0 and 1 affects every ExchangeRateFragment.
        if (ExchangeRateFragment.coinType == 0) {
            ExchangeRateFragment.coinType = 1;
            // Messages 7 and then 6 are queued only when there are sort groups to redraw.
            if (db.allSortGroups.size() != 0) {
                db.handler.sendEmptyMessage(7);
                db.handler.sendEmptyMessage(6);
            }
        } else {
            ExchangeRateFragment.coinType = 0;
            if (db.allSortGroups.size() != 0) {
                db.handler.sendEmptyMessage(7);
                db.handler.sendEmptyMessage(6);
            }
        }
        // The follow-up runs 500 ms later on the same handler.
        db.handler.postDelayed(new DelayedRunnable(this), 500L);
    }
}
