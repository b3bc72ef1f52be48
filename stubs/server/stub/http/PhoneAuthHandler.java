// Stand-in for the SMS sign-in service (pnauth_sendsms.asp sends a code to a phone number,
// pnauth_check.asp checks the code typed in), which can't be had. sendsms makes a six-digit code
// and keeps it for that number (codeFor shows it, as the SMS would); check answers code "0" only
// for the kept code of that number. Replies are the {"code","msg"} JSON the app reads.
package stub.http;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthHandler implements StubHttpServer.Handler {
    public static final String SEND_PATH = "/stockapi/pnauth_sendsms.asp";
    public static final String CHECK_PATH = "/stockapi/pnauth_check.asp";

    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public static PhoneAuthHandler install(StubHttpServer server) {
        PhoneAuthHandler handler = new PhoneAuthHandler();
        server.addHandler(SEND_PATH, handler);
        server.addHandler(CHECK_PATH, handler);
        return handler;
    }

    /** The code last sent to this number, or null. */
    public String codeFor(String phone) {
        return codes.get(phone);
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        String phone = request.param("cpno");
        if (phone == null || request.param("pid") == null || request.param("hid") == null) {
            return reply("9", "missing parameter");
        }
        if (request.path.equals(SEND_PATH)) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            return reply("0", "sent");
        }
        String kept = codes.get(phone);
        if (kept != null && kept.equals(request.param("cpnoauthno"))) {
            codes.remove(phone);
            return reply("0", "ok");
        }
        return reply("1", "wrong code");
    }

    private static StubHttpServer.Response reply(String code, String msg) {
        return StubHttpServer.Response.text("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }
}
