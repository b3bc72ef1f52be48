/*
 * Cancelling the dialog it is attached to ends the flow through controller.showError with no
 * message.
 */
package app.melmelix;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AuthFlow controller;

    DialogCancelListener(AuthFlow controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.controller.showError(null);
    }
}
