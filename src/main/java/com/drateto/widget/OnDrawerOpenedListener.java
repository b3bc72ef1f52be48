/*
 * Callback for a drawer's opened event; implementers receive no arguments.
 */
package com.drateto.widget;

public interface OnDrawerOpenedListener {
    void onDrawerOpened();
}
