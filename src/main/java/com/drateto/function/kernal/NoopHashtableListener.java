/*
 * Server-list listener that receives the Hashtable and does nothing with it.
 */
package com.drateto.function.kernal;

import app.net.ServerListListener;

import java.util.Hashtable;

class NoopHashtableListener implements ServerListListener {
    final MainActivity activity;

    NoopHashtableListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServerList(Hashtable serverList) {

    }
}
