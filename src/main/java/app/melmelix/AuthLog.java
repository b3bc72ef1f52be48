/*
 * Writes auth-flow debug lines to the Android log, but only while a nonzero mask is set.
 */
package app.melmelix;

import android.util.Log;

public class AuthLog {
	private static int logMask;

	public static void setLogMask(int mask) {
		logMask = mask;
	}

	public static void log(String message) {
		if (logMask != 0) {
			Log.d("AuthFlow", message);
		}
	}
}
