/*
 * Cancelling the dialog it guards reopens the login dialog for the saved URL in the controller's
 * config context, then dismisses the cancelled dialog.
 */
package app.melmelix;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnCancelListener {
    final AuthFlow controller;
    final String url;

    RetryCancelListener(AuthFlow controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.controller.showLoginDialog(this.controller.config.context, this.url);
        dialog.dismiss();
    }
}
