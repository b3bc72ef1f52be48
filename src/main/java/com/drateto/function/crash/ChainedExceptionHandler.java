/*
 * Catches uncaught exceptions and passes them on to the handler it wraps. When AuthUtil reports
 * status 0, it first writes a report to CrashConfig.reportDir: an OS version line, a model line,
 * then the stack trace. The file is named from the time difference value and ends in
 * ".stacktrace.txt".
 */
package com.drateto.function.crash;

import app.net.ConnectionManager;
import app.net.PacketCodec;
import app.melmelix.AuthUtil;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ChainedExceptionHandler implements
		Thread.UncaughtExceptionHandler {
	/**
	 * The default handler that was in place when this one was created; each exception is handed on
	 * to it.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;

	public ChainedExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
		this.previousHandler = previousHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The trace is rendered to a string first so it can be written after the two header lines.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		if (AuthUtil.getStatus() == 0) {
			try {
				String timestamp = PacketCodec.toNullTerminatedBytes(ConnectionManager
						.getInstance().getTimeDiff());
				BufferedWriter writer = new BufferedWriter(new FileWriter(
						CrashConfig.reportDir + "/" + timestamp + ".stacktrace.txt"));
				writer.write("version:" + CrashConfig.osVersion + "\n");
				writer.write("model:" + CrashConfig.model + "\n");
				writer.write(sw.toString());
				writer.flush();
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		previousHandler.uncaughtException(thread, ex);
	}
}
