/*
 * WebView preset at construction for zoomable, JavaScript-enabled pages that are never cached and
 * show no scroll bars. It reports each scroll position change to a single optional listener.
 */
package com.drateto.widget;

import android.content.Context;
import android.net.http.SslCertificate;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DratetoWebView extends WebView {

    /// slip view
    private OnValuesChangedListener2 scrollCallback;

    public DratetoWebView(Context context) {
        super(context);
        this.configureSettings();
    }

    public DratetoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configureSettings();
    }

    public DratetoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.configureSettings();
    }

    /**
     * Public, so it can be rerun, but every run also requests focus and clears the cache again.
     */
    public void configureSettings() {
        this.setFocusableInTouchMode(true);
        this.requestFocus(View.FOCUS_DOWN);

        this.getSettings().setSupportZoom(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAppCacheEnabled(false);
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setTextZoom exists only from API 14, so older platforms fall back to the normal text
        // size; 100 means unscaled text.
        if (Build.VERSION.SDK_INT < 14)
            this.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        else
            this.getSettings().setTextZoom(100);

        // These two setters exist from API 16; below that level they are skipped.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.getSettings().setAllowUniversalAccessFromFileURLs(false);
            this.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        this.getSettings().setAllowFileAccess(true);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.clearCache(true);
    }

    @Nullable
    @Override
    public SslCertificate getCertificate() {
        return super.getCertificate();
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Passes only the new horizontal and vertical offsets; the old ones are dropped, and with
        // no listener set nothing is reported.
        if (this.scrollCallback != null)
            this.scrollCallback.onValuesChanged(l, t);
    }

    /**
     * Replaces any previous listener; null stops the reports.
     */
    public void setOnScrollChangedCallback(OnValuesChangedListener2 scrollCallback2) {
        this.scrollCallback = scrollCallback2;

    }
}
