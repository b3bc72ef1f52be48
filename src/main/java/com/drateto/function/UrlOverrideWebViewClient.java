/*
 * Intercepts WebView navigation for a PersonalMessageDetailFragment: phone links open the dialer,
 * file URLs go to the fragment's scheme handler, and everything else loads normally.
 */
package com.drateto.function;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlOverrideWebViewClient extends WebViewClient {
    final PersonalMessageDetailFragment owner;

    UrlOverrideWebViewClient(PersonalMessageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // "tel:" is matched anywhere in the URL; the number is the trimmed, encoded text after its
        // first occurrence, e.g. "x tel: 123 " dials "123".
        if (url.indexOf("tel:") > -1) {
            String telUrl = url.substring(url.indexOf("tel:") + 4).trim();
            Intent dialIntent = new Intent(android.content.Intent.ACTION_DIAL, Uri
                    .parse("tel:"
                            + Uri.encode(telUrl)));

            try {
                owner.activity.startActivity(dialIntent);
            } catch (ActivityNotFoundException e) {
                // No dialer available; drop the link.
            }
            // Returns true even when no dialer exists, so the WebView never loads the link itself.
            return true;
        } else if (url.indexOf("file://") == 0) {
            url = url.replace(owner.baseUrl, "");
            return owner.handleScheme(url, view);
        }

        return false;
    }
}
