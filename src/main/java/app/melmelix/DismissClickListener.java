/*
 * Any button of the dialog it is attached to ends the flow through controller.showError with no
 * message.
 */
package app.melmelix;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AuthFlow controller;

    DismissClickListener(AuthFlow controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.controller.showError(null);
    }
}
