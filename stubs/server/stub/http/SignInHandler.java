// Stand-in for the sign-in servers (own server s2.asp and the carriers' auth pages), which can't
// be had. The own server answers with the ServerIP list of the quote server it was given, in the
// KEY=VALUE lines app.melmelix.AuthState reads. Carrier pages are telecom-billed: a number counts
// as subscribed only after markSubscribed; otherwise the reply is the no-subscription notice
// (MSG_NOSUB, CONFIRM=N, TRY=N). A request that lacks a parameter the app sends is refused (400).
package stub.http;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SignInHandler implements StubHttpServer.Handler {
    public static final String OWN_PATH = "/M/s2.asp";
    private static final String[] CARRIER_PATHS = { "/AndroidAuthcs2.asp", "/istyle/svc1/s8.asp",
            "/vibo/android/s.asp", "/APB/s2.asp", "/M/s1.asp" };
    private static final String[] REQUIRED = { "p", "h", "u", "v", "dev", "s", "a" };

    private final Set<String> subscribed = new HashSet<>();
    private volatile String quoteServer;
    private volatile boolean accepting = true;

    /** Registers the own and carrier sign-in paths on the server. */
    public static SignInHandler install(StubHttpServer server) {
        SignInHandler handler = new SignInHandler();
        server.addHandler(OWN_PATH, handler);
        for (String path : CARRIER_PATHS) {
            server.addHandler(path, handler);
        }
        return handler;
    }

    /** The quote server ("host:port") whose address the reply lists for query and push. */
    public void setQuoteServer(String address) {
        quoteServer = address;
    }

    /** false: the server turns every sign-in away (403). */
    public void setAccepting(boolean value) {
        accepting = value;
    }

    /** Marks a number (the "m" parameter carriers send) as subscribed. */
    public synchronized void markSubscribed(String number) {
        subscribed.add(number);
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        for (String name : REQUIRED) {
            if (request.param(name) == null) {
                return StubHttpServer.Response.status(400, "missing parameter " + name);
            }
        }
        if (!accepting) {
            return StubHttpServer.Response.status(403, "Forbidden");
        }
        if (!request.path.equals(OWN_PATH) && !isSubscribed(request.param("m"))) {
            return StubHttpServer.Response.text("MSG_NOSUB=No subscription for this number.\nCONFIRM=N\nTRY=N\n");
        }
        StringBuilder reply = new StringBuilder();
        if (quoteServer != null) {
            reply.append("ServerIP=S$").append(quoteServer).append("@#$P$").append(quoteServer).append("@#$\r\n");
        }
        reply.append("ClientIP=127.0.0.1\r\n");
        return StubHttpServer.Response.text(reply.toString());
    }

    private synchronized boolean isSubscribed(String number) {
        return number != null && subscribed.contains(number);
    }
}
