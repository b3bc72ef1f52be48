/*
 * Any button on its dialog reopens the login dialog for the saved URL in the controller's config
 * context, then dismisses the dialog.
 */
package app.melmelix;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final AuthFlow controller;
    final String url;

    RetryClickListener(AuthFlow controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.showLoginDialog(this.controller.config.context, this.url);
        dialog.dismiss();
    }
}
