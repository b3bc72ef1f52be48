/*
 * Static logging switchboard: logMask bit 2 sends to logcat, bit 4 sends prefixed messages to
 * writeLog, and bit 8 sends all messages to writeLog.
 */
package app.net;

import android.util.Log;

public class Logger {

  private static String TAG = "CoreNetwork";

  public static int logMask;
  

  public static void log(String tag) {
    log(null, tag, -1);
  }

  public static void log(String prefix, String tag, long msec) {
    // logcat
    if ((logMask & 2) > 0) {
      Log.d(TAG, (prefix != null) ? "[" + prefix + "]" + tag : tag);
    }
    // With bits 4 and 8 both set, a prefixed message reaches writeLog twice. The default mask of 0
    // logs nothing.
    if ((logMask & 4) > 0 && prefix != null) {
      writeLog(prefix, tag, msec);
    }
    if ((logMask & 8) > 0) {
      writeLog(prefix, tag, msec);
    }
  }

  private static void writeLog(String prefix, String tag, long msec) {
  }

}
