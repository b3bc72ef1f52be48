/*
 * Two callbacks, onAccept and onReject, with no arguments and no return value.
 */
package com.drateto.widget.listener;

public interface AcceptRejectListener {
    void onAccept();

    void onReject();
}
