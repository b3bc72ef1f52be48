/*
 * Polls RequestQueue's waiting list once a second and starts queued tasks in first-in order while
 * fewer than six counted tasks run.
 */
package com.drateto.appwidget;

import android.os.Handler;
import android.os.Message;

class WaitQueueHandler extends Handler {

    final RequestQueue queue;

    WaitQueueHandler(RequestQueue requestQueue) {
        this.queue = requestQueue;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // Start waiting tasks while fewer than six are running
            while (true) {
                if (this.queue.activeCount < 6 && this.queue.waiting.size() > 0) {
                    RequestQueue current = this.queue;
                    // Counts the task before it starts; its RequestResultHandler later gives the
                    // slot back through release.
                    current.activeCount++;
                    ((RequestTask) this.queue.waiting.remove(0)).execute();
                    ColorDialogHelper.log("WidgetDataControlQueue Wait mCounter=" + this.queue.activeCount + " mWait.size=" + this.queue.waiting.size());
                } else {
                    break;
                }
            }
            // Keeps one poll chain alive while anything waits; submit starts a chain only when the
            // list was empty.
            if (this.queue.waiting.size() > 0) {
                this.queue.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }
}
