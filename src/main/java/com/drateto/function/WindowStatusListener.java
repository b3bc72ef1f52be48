/*
 * Listener for window status changes on the stock detail screen: it records the new status on the
 * fragment, in the shared extras bundle and in preferences, then notifies WINDOW_CHANGE observers
 * with a bundle holding both statuses.
 */
package com.drateto.function;

import android.os.Bundle;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.keys.ExtraKeys;

class WindowStatusListener implements DoubleIndexListener {

    final StockDetailFragment host;

    WindowStatusListener(StockDetailFragment host) {
        this.host = host;
    }

    public void onIndexPair(int before, int after) {
        Bundle bundle = new Bundle();
        bundle.putInt("BEFORE_STATUS", before);

        host.windowStatus = after;
        bundle.putInt("AFTER_STATUS", after);
        AppState.extras.putInt(ExtraKeys.windowStatus,
                host.windowStatus);

        // commit() writes synchronously, so the saved status is stored before observers are
        // notified.
        host.preferences.edit()
                .putInt("StockDetailFrameWindowStatus", host.windowStatus)
                .commit();

        AppState.helper.notifyObservers(
                EnumSet.ObserverType.WINDOW_CHANGE, bundle, null);
    }
}
