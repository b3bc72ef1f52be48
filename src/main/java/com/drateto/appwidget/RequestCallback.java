/*
 * Receives the single outcome of a RequestTask, which is a result, a timeout or an error, tagged
 * with its request type and refresh flag.
 */
package com.drateto.appwidget;

public interface RequestCallback {
    void onResult(int requestType, boolean refresh, Object result);

    void onTimeout(int requestType, boolean refresh, String url, long timeoutMillis);

    void onError(int requestType, boolean refresh, Object error);
}
