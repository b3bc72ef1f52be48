/*
 * Touch listener that returns true for every event, so the view it is attached to consumes each
 * touch before its own touch handling runs.
 */
package com.drateto.function;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements android.view.View.OnTouchListener {

    final StockDetailFragment host;

    ConsumeTouchListener(StockDetailFragment host) {
        this.host = host;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
