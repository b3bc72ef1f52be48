/*
 * Static toast helpers: showToast hands display to the main thread, while makeToast builds a short
 * Toast and returns it without showing it.
 */
package app.skin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context context, String message) {
        // Binding the Handler to the main looper lets any thread call showToast; ToastCallback
        // ignores the message's what value of 0.
        Handler handler = new Handler(Looper.getMainLooper(), new ToastCallback(context, message));
        handler.sendEmptyMessage(0);
	}

	public static Toast makeToast(Context context, String message) {
		return Toast.makeText(context, (message == null) ? "" : message, Toast.LENGTH_SHORT);
	}
}
