/*
 * Any button on a DialogMessageHandler dialog that uses it, OK or exit alike, ends the flow
 * through showError(null) on the handler's controller.
 */
package app.melmelix;

import android.content.DialogInterface;

class LoginOkClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;

    LoginOkClickListener(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.controller.showError(null);
    }
}
