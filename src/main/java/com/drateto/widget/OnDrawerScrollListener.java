package com.drateto.widget;

/**
 * <p>Interface definition for a callback to be invoked when a DrawerView is scrolled.</p>
 */
public interface OnDrawerScrollListener{
    /**
     * <p>Callback invoked when the Handle has been released.</p>
     */
    void onScrollEnded();
    /**
     * <p>Callback invoked when the Handle is touched/grabbed.</p>
     */
    void onScrollStarted();
}
