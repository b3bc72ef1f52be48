/*
 * Runs one network request on its own thread, with a timeout. execute starts run on a new thread
 * and posts a timeout message to the task's handler; run fetches by URL type and posts either a
 * result or an error to the same handler. RequestResultHandler passes only the first of these to
 * the callback. setRequest has to be called before execute, because run reads the URL.
 */
package com.drateto.appwidget;

import android.os.Handler;

import org.json.JSONObject;

public class RequestTask implements Runnable {

    int requestType = 0;

    boolean refresh = false;

    RequestQueue queue;

    private Handler handler;

    boolean done;

    long timeoutMillis = 15000L;

    RequestCallback callback;

    String url;

    public RequestTask(RequestQueue requestQueue) {
        this.handler = null;
        this.done = false;
        // The handler binds to the looper of the thread running this constructor, and callbacks
        // later run on that thread.
        this.handler = new RequestResultHandler(this);
        this.done = false;
        this.queue = requestQueue;
    }

    @Override
    public void run() {
        try {
            StatsSender sender = StatsSender.getInstance();
            Object result;
            // A substring of the URL picks the fetch; anything that is neither the chart nor the
            // news page is treated as a JSON request.
            if (this.url.contains("stkimg_android_mtk.asp")) {
                result = sender.fetchChart(this.url);
                // A chart request fails only when an error code is set and the chart is null; a
                // null chart with error code 0 is delivered as a result.
                if (sender.errorCode != 0 && result == null) {
                    throw new Exception("server return null chart");
                }
            } else if (this.url.contains("SpPDANewsExport")) {
                result = sender.fetchNews(this.url);
                if (result == null || sender.errorCode != 0) {
                    throw new Exception("Get news data error!");
                }
            } else {
                JSONObject response = sender.fetchJson(this.url);
                if (sender.errorCode != 0) {
                    throw new Exception("server return error JSON");
                }
                JSONObject root = response.getJSONObject("root");
                result = root;
                String returnCode = root.getString("rc");
                // Any code other than "0000" becomes the exception message and reaches onError; a
                // missing root or rc also throws and ends up there.
                if (!returnCode.equals("0000")) {
                    throw new Exception(returnCode);
                }
            }
            deliverResult(result);
        } catch (Exception e) {
            deliverError(e);
        }
    }

    public void execute() {
        new Thread(this).start();
        this.handler.sendEmptyMessageDelayed(2, this.timeoutMillis);
    }

    public RequestTask setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestTask setRequest(String url, int requestType, boolean refresh) {
        this.url = url;
        this.requestType = requestType;
        this.refresh = refresh;
        return this;
    }

    public void deliverResult(Object result) {
        this.handler.sendMessage(this.handler.obtainMessage(0, result));
    }

    public boolean isRefresh() {
        return this.refresh;
    }

    public void deliverError(Object result) {
        this.handler.sendMessage(this.handler.obtainMessage(1, result));
    }
}
