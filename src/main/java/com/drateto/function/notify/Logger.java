/*
 * Writes debug lines only when the 2 bit of the static logLevel is set; with the default 0 nothing
 * is logged.
 */
package com.drateto.function.notify;

import android.util.Log;

public class Logger {
	
	public static int logLevel;
	
	public static void logNetwork(String strMessage)
	{
		log("DratetoNetwork" ,strMessage);
	}
			
	public static void log(String TAG,String content)
    {
        if ((logLevel & 2) > 0)
            Log.d(TAG, content);
    }
							
}
