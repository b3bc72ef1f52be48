package com.drateto.function.login;

/**
 * Callback interface for IP editor dialog events
 */
public interface DialogCallback {

    void onCancelled();

    void onConfirmed();
}
