/*
 * Runs CrashReporter across two simulated starts. The first init, with no pending reports, returns
 * false and installs a ChainedExceptionHandler that writes a trace file and still passes the
 * exception on to the previous default handler. The second init, with customUploadUrl aimed at a
 * local StubHttpServer, returns true and posts the trace. It then deletes that trace and a file
 * with a dated name, while keeping one whose name is too short to date. CrashReporter's static
 * fields are set by reflection between the starts and reset in tearDown, together with the default
 * handler.
 */
package com.drateto.function.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.http.CrashReportHandler;
import stub.http.StubHttpServer;

/**
 * Crash reporting: an uncaught exception leaves its trace in the report directory; the next start
 * posts it to the report URL (the HTTP stand-in) and clears the directory of reports and of files
 * from other days.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * Captured at construction, before the test replaces it, so tearDown can restore the JVM-wide
     * default handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private StubHttpServer server;

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(original);
        // These are statics of CrashReporter, so they are cleared here for later tests.
        setStatic("customUploadUrl", null);
        setStatic("pendingReports", null);
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void traceIsWrittenThenPostedOnNextStart() throws Exception {
        server = new StubHttpServer();
        CrashReportHandler reports = CrashReportHandler.install(server);
        server.start();
        final Throwable[] passedOn = new Throwable[1];
        // Installed before init, so the chain has a previous handler to forward to; passedOn
        // records what reaches it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn[0] = ex);

        // first start: nothing to send; the handler is installed
        setStatic("pendingReports", null);
        assertFalse(CrashReporter.init(RuntimeEnvironment.getApplication()));
        // Polled because the handler need not be in place yet when init returns.
        assertTrue(waitFor(() -> Thread.getDefaultUncaughtExceptionHandler() instanceof ChainedExceptionHandler, 5000));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("rate table broken");
        });
        crashing.start();
        // join makes sure the handler has run and written its file before the directory is listed.
        crashing.join();
        assertTrue(passedOn[0] instanceof IllegalStateException);
        File dir = new File(CrashConfig.reportDir);
        String[] written = dir.list(new StacktraceFileFilter());
        assertEquals(1, written.length);
        String text = new String(Files.readAllBytes(new File(dir, written[0]).toPath()), StandardCharsets.UTF_8);
        // Passing the file text as the message shows its content on failure.
        assertTrue(text, text.startsWith("version:") && text.contains("rate table broken"));
        // left over from another day, and one too short to be dated
        File stale = new File(dir, "20200101000000.log");
        File undated = new File(dir, "x.log");
        assertTrue(stale.createNewFile() && undated.createNewFile());

        // next start: the trace goes to the report URL, then the files are removed
        setStatic("pendingReports", null);
        setStatic("customUploadUrl", "http://" + server.getAddress() + CrashReportHandler.PATH);
        assertTrue(CrashReporter.init(RuntimeEnvironment.getApplication()));
        // The trace file's removal is taken as the sign that the upload finished; polled for up to
        // 10 s.
        assertTrue(waitFor(() -> new File(dir, written[0]).exists() == false, 10000));
        assertEquals(1, reports.traces.size());
        assertTrue(reports.traces.get(0), reports.traces.get(0).contains("IllegalStateException: rate table broken"));
        assertFalse(stale.exists());
        assertTrue(Arrays.toString(dir.list()), undated.exists());
    }

    /**
     * Checks the condition before each sleep and returns false once the deadline has passed.
     */
    private static boolean waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /**
     * Writes a private static field of CrashReporter by name.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = CrashReporter.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
