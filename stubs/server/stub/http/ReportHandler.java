// Stand-in for the log servers the app reports to (login info pnlogin_getinfo.asp, the daily
// justlog.asp, the debug log), which can't be had. It checks the parameters the app sends and
// answers 200; the reports stay in the server's request list.
package stub.http;

import java.io.IOException;

public class ReportHandler implements StubHttpServer.Handler {
    public static final String LOGIN_INFO_PATH = "/stockapi/pnlogin_getinfo.asp";
    public static final String DAILY_LOG_PATH = "/stockapi/justlog.asp";
    public static final String DEBUG_LOG_PATH = "/M/debugLog.asp";

    private final String[] required;

    ReportHandler(String... required) {
        this.required = required;
    }

    public static void install(StubHttpServer server) {
        server.addHandler(LOGIN_INFO_PATH, new ReportHandler("org", "pid", "hid", "ver", "mdvpn", "appid"));
        server.addHandler(DAILY_LOG_PATH, new ReportHandler("org", "pid", "hid", "ver"));
        server.addHandler(DEBUG_LOG_PATH, new ReportHandler("p", "h", "d"));
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        for (String name : required) {
            if (request.param(name) == null) {
                return StubHttpServer.Response.status(400, "missing parameter " + name);
            }
        }
        return StubHttpServer.Response.text("{\"rc\":\"0000\"}");
    }
}
