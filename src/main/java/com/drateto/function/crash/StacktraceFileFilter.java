/*
 * Accepts only names ending in ".stacktrace.txt", the suffix ChainedExceptionHandler writes.
 */
package com.drateto.function.crash;

import java.io.File;
import java.io.FilenameFilter;

class StacktraceFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".stacktrace.txt");
	}
}
