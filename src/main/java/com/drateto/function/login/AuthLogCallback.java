/*
 * Receives the outcome of the login request started by LoginFlow.startLogin and only writes it to
 * the debug log when the owner's debug flag is set. Nothing else reads the response.
 */
package com.drateto.function.login;

import android.util.Log;

import app.net.HttpCallback;
import app.net.HttpResult;

/**
 * Logs the result of the authentication request
 */
class AuthLogCallback implements HttpCallback {

    final LoginFlow owner;

    AuthLogCallback(LoginFlow loginFlow) {
        this.owner = loginFlow;
    }

    @Override
    public void onError(int i, String s) {
        if (this.owner.debug) {
            Log.d(LoginFlow.TAG, "this is the exception  " + s);
        }
    }

    @Override
    public void onResponse(HttpResult httpResult) {
        if (this.owner.debug) {
            Log.d(LoginFlow.TAG, "認證回傳::" + httpResult.toString());
        }
    }
}
