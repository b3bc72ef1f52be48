/*
 * Forwards RtDiagramFragment observer events. WINDOW_CHANGE posts message 1 carrying the before
 * and after statuses, WINDOW_TOUCH posts message 8 carrying the second bundle, and STOCK_PUSH
 * copies the STKItem from AppState.extras and sets chartLoaded; other types are ignored.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Message;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.ObserverListener;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;

class WindowEventObserver
        implements ObserverListener {

    final RtDiagramFragment window;

    WindowEventObserver(RtDiagramFragment rtdiagramwindow) {
        window = rtdiagramwindow;
    }

    @Override
    public void onObserved(EnumSet.ObserverType observertype, Bundle bundle, Bundle bundle1) {
        if (observertype == EnumSet.ObserverType.WINDOW_CHANGE) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = bundle.getInt("BEFORE_STATUS");
            message.arg2 = bundle.getInt("AFTER_STATUS");
            // windowType is updated right away on the calling thread, before the handler runs the
            // posted message.
            window.windowType = message.arg2;
            window.taskHandler.sendMessage(message);
        } else if (observertype == EnumSet.ObserverType.STOCK_PUSH) {
            // The stock item is read from the shared AppState.extras, not from either bundle
            // passed in.
            window.stkItem = (STKItem)
                    AppState.extras.getParcelable(ExtraKeys.stkItem);
            window.chartLoaded = true;
        } else if (observertype == EnumSet.ObserverType.WINDOW_TOUCH) {
            Message message1 = new Message();
            message1.what = 8;
            message1.setData(bundle1);
            window.taskHandler.sendMessage(message1);
        }
    }
}
