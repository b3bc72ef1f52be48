/*
 * Shows a short Toast with the context and text fixed at construction whenever its Handler
 * delivers a message; returning true marks that message handled.
 */
package app.skin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastCallback implements Handler.Callback {
    final Context context;
    final String message;

    ToastCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }
}
