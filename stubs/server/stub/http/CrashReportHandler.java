// Stand-in for the crash-report server (CrashReporter posts a stack trace to /exception), which
// can't be had. It takes the form the app posts, refuses one without a trace (400) and keeps the
// traces it got.
package stub.http;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReportHandler implements StubHttpServer.Handler {
    public static final String PATH = "/exception";

    /** The "st" field of each report, decoded, oldest first. */
    public final List<String> traces = new CopyOnWriteArrayList<>();

    public static CrashReportHandler install(StubHttpServer server) {
        CrashReportHandler handler = new CrashReportHandler();
        server.addHandler(PATH, handler);
        return handler;
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        String trace = StubHttpServer.parseQuery(new String(request.body, StandardCharsets.UTF_8)).get("st");
        if (trace == null || trace.isEmpty()) {
            return StubHttpServer.Response.status(400, "missing parameter st");
        }
        // The app URL-encodes the trace once more before the form encoding.
        traces.add(URLDecoder.decode(trace, "UTF-8"));
        return StubHttpServer.Response.text("OK");
    }
}
