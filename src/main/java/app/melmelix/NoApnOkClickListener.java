/*
 * OK button of the no-network dialog. It starts the system APN settings screen through the flow's
 * context, then ends the flow by calling showError with no message.
 */
package app.melmelix;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * No network: opens the APN settings, then exits.
 */
class NoApnOkClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler handler;

    NoApnOkClickListener(DialogMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.handler.controller.config.context.startActivity(new Intent(Settings.ACTION_APN_SETTINGS));
        // A null message is the exit signal. It is sent after startActivity, so the settings
        // screen is requested before the flow exits.
        this.handler.controller.showError(null);
    }
}
