/*
 * Result listener that logs each result packet's key under the TEST tag and does nothing on start.
 */
package com.drateto.function.notify;

import android.util.Log;

import app.net.PacketHeader;
import app.net.ResultListener;

class TestLogCallback implements ResultListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onResult(PacketHeader tmpHeader) {
        Log.d("TEST", tmpHeader.key);
    }
}
