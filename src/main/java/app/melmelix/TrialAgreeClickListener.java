package app.melmelix;

import android.content.DialogInterface;

/**
 * Agreeing to the trial asks the trial address (cmd[1]); its reply is the sign-in reply.
 */
class TrialAgreeClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;
    final String[] cmd;

    TrialAgreeClickListener(DialogMessageHandler handler, String[] cmd) {
        this.handler = handler;
        this.cmd = cmd;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AuthFlow controller = this.handler.controller;
        controller.callback.sendRequest(cmd[1], false, new AuthResultCallback(controller));
        dialog.dismiss();
    }
}
