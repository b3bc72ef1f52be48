/*
 * Handler that forwards long-click delay messages to its drawer; built with the no-argument
 * constructor, it runs on the creating thread's Looper.
 */
package com.drateto.widget;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler {

    final static int MSG_LONG_CLICK = 1000;

    final MultipleOrientationSlidingDrawer drawer;

    DrawerHandler(MultipleOrientationSlidingDrawer drawer) {
        super();
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case MSG_LONG_CLICK:
                this.drawer.onDelayExpired();
                break;
        }
    }

}
