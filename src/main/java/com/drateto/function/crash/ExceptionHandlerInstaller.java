/*
 * Runs on a background thread started by CrashReporter.init. It uploads pending reports first,
 * then sets ChainedExceptionHandler as the default handler, wrapping the current one.
 */
package com.drateto.function.crash;

import android.util.Log;

class ExceptionHandlerInstaller extends Thread {

	@Override
	public void run() {
		CrashReporter.sendReports();

		Thread.UncaughtExceptionHandler currentHandler = Thread
				.getDefaultUncaughtExceptionHandler();

		if (currentHandler != null) {
			Log.d("CustomExceptionHandler", "current handler class="
					+ currentHandler.getClass().getName());
		}

		// The instanceof check stops a second init from wrapping the chained handler inside
		// another one.
		if (!(currentHandler instanceof ChainedExceptionHandler))
			Thread.setDefaultUncaughtExceptionHandler(new ChainedExceptionHandler(
					currentHandler));
	}
}
