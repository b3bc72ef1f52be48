/*
 * Maps page load progress onto the fragment callback. Below 100 it calls onDestroyView, and once
 * progress reaches 100 it calls onCancel, then lets the base class handle the progress.
 */
package com.drateto.function;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final PersonalMessageDetailFragment owner;

    ProgressWebChromeClient(PersonalMessageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress < 100) {
            owner.callback.onDestroyView();
        } else if (progress >= 100) {
            owner.callback.onCancel();
        }
        super.onProgressChanged(view, progress);
    }
}
