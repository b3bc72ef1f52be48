package com.drateto.appwidget;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Single shared limiter that allows at most six counted requests at a time.
 */
public class RequestQueue {
    private static RequestQueue instance = null;

    ArrayList waiting = new ArrayList();

    int activeCount = 0;

    /**
     * A Handler built without a Looper binds to the creating thread's Looper, so the first
     * getInstance call must come from a thread that has one.
     */
    Handler handler = new WaitQueueHandler(this);

    public static RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    public void release(RequestTask requestTask) {
        // Only counted tasks give back a slot; refresh tasks never took one.
        // The count never drops below zero.
        if (!requestTask.isRefresh() && this.activeCount > 0) {
            this.activeCount--;
        }
    }

    public void submit(RequestTask requestTask) {
        boolean flag = true;
        // Refresh requests run at once and are not counted
        if (requestTask.isRefresh()) {
            requestTask.execute();
        } else if (this.activeCount < 6) {
            this.activeCount++;
            requestTask.execute();
        } else {
            // A non-empty list already has a pending tick that reschedules itself, so a timer is
            // started only for the first waiting task.
            if (this.waiting.size() != 0) {
                flag = false;
            }
            this.waiting.add(requestTask);
            if (flag) {
                this.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }
}
