package app.melmelix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the carrier's sign-in pages inside the dialog's WebView.
 */
class AuthWebViewClient extends WebViewClient {
    final DialogMessageHandler handler;

    AuthWebViewClient(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
