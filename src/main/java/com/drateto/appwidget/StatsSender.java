package com.drateto.appwidget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.net.HttpGetTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Shared GET client of the widgets: fire-and-forget reports, quote JSON, chart images and news.
 * errorCode tells why the latest fetch ended: 0 success, 2 timeout, 4 I/O failure, 7 a body that
 * is no JSON or image, else the HTTP status.
 */
public class StatsSender {

    private static StatsSender instance;

    /** Bodies come in Big5, as from the other quote services. */
    public final String charset = "Big5";

    public int errorCode;

    public static synchronized StatsSender getInstance() {
        if (instance == null) {
            instance = new StatsSender();
        }
        return instance;
    }

    private StatsSender() {
    }

    /**
     * Sends the request on its own thread; the reply and any failure are ignored.
     */
    public void send(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, false);
            }
        }).start();
    }

    public JSONObject fetchJson(String url) {
        byte[] body = fetch(url);
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(new String(body, charset));
        } catch (JSONException | IOException e) {
            errorCode = 7;
            return null;
        }
    }

    public Bitmap fetchChart(String url) {
        byte[] body = fetch(url);
        if (body == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        if (bitmap == null) {
            errorCode = 7;
        }
        return bitmap;
    }

    /**
     * Returns the news export as text.
     */
    public Object fetchNews(String url) {
        byte[] body = fetch(url);
        if (body == null) {
            return null;
        }
        try {
            return new String(body, charset);
        } catch (IOException e) {
            errorCode = 7;
            return null;
        }
    }

    private byte[] fetch(String url) {
        return fetch(url, true);
    }

    private byte[] fetch(String url, boolean record) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(HttpGetTask.resolve(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200) {
                if (record) errorCode = conn.getResponseCode();
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            is.close();
            if (record) errorCode = 0;
            return out.toByteArray();
        } catch (SocketTimeoutException e) {
            if (record) errorCode = 2;
            return null;
        } catch (IOException e) {
            if (record) errorCode = 4;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
