/*
 * Confirm button of a dialog built from a server command. It opens the second entry of the array
 * in the browser through the flow's context, then ends the flow by calling showError with null.
 */
package app.melmelix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the address the server gave (urls[1]) in the browser, then exits.
 */
class UrlConfirmClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;
    final String[] urls;

    UrlConfirmClickListener(DialogMessageHandler handler, String[] urls) {
        this.handler = handler;
        this.urls = urls;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The array must hold at least two entries, or this throws ArrayIndexOutOfBoundsException.
        // Entry 0 is not read here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[1]));
        this.handler.controller.config.context.startActivity(intent);
        // As with the APN dialog, null ends the flow only after the browser has been asked to open
        // the address.
        this.handler.controller.showError(null);
    }
}
