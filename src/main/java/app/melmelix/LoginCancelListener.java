/*
 * Cancelling a dialog built by DialogMessageHandler ends the flow by calling showError(null) on
 * the handler's controller.
 */
package app.melmelix;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {
    final DialogMessageHandler handler;

    LoginCancelListener(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.handler.controller.showError(null);
    }
}
