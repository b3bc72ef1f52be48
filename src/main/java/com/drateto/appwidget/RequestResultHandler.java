/*
 * Delivers a RequestTask's outcome on the thread that created the task, so callbacks run there and
 * not on the worker thread.
 */
package com.drateto.appwidget;

import android.os.Handler;
import android.os.Message;

class RequestResultHandler extends Handler {

    final RequestTask task;

    RequestResultHandler(RequestTask widgetRequestTask) {
        this.task = widgetRequestTask;
    }

    // 0 = result, 1 = error, 2 = timeout; only the first of them is delivered
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The done flag makes the first message win: a result arriving after the timeout, or a
            // timeout after a result, is ignored, and the queue slot is released only once.
            if (!this.task.done) {
                this.task.done = true;
                if (this.task.queue != null) {
                    // The slot is released before the callback, so a callback that submits another
                    // task finds it already free.
                    this.task.queue.release(this.task);
                }
                if (this.task.callback != null) {
                    this.task.callback.onResult(this.task.requestType, this.task.refresh, msg.obj);
                }
            }
        } else if (msg.what == 1) {
            if (!this.task.done) {
                this.task.done = true;
                if (this.task.queue != null) {
                    this.task.queue.release(this.task);
                }
                if (this.task.callback != null) {
                    this.task.callback.onError(this.task.requestType, this.task.refresh, msg.obj);
                }
            }
        } else if (msg.what == 2 && !this.task.done) {
            this.task.done = true;
            if (this.task.queue != null) {
                this.task.queue.release(this.task);
            }
            if (this.task.callback != null) {
                this.task.callback.onTimeout(this.task.requestType, this.task.refresh, this.task.url, this.task.timeoutMillis);
            }
        }
    }
}
