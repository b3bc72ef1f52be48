// Stand-in for the forex feed (SpJsonForexRate: the banks' rates, SpJsonForexCode: the bank and
// currency lists), which can't be had. Both replies are computed from the rate table in
// stubs/data/forex_rates.txt (System property "stubs.dir", default "stubs"): a 7-character prefix,
// then {"root":{"item":[...],"time":...}}, the time being the moment of the request. A request
// without the signature parameters UrlAuthorizer adds is refused (400).
package stub.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForexRateHandler implements StubHttpServer.Handler {
    public static final String RATE_PATH = "/SpJsonForexRate";
    public static final String CODE_PATH = "/SpJsonForexCode";
    private static final String[] REQUIRED = { "timestamp", "product", "SN", "SDX", "SMX", "KEY" };

    private final boolean codes;

    ForexRateHandler(boolean codes) {
        this.codes = codes;
    }

    public static void install(StubHttpServer server) {
        server.addHandler(RATE_PATH, new ForexRateHandler(false));
        server.addHandler(CODE_PATH, new ForexRateHandler(true));
    }

    /** The table's lines of one kind ("B", "C" or "R"), split on commas. */
    public static List<String[]> rows(String kind) throws IOException {
        File file = new File(new File(System.getProperty("stubs.dir", "stubs"), "data"), "forex_rates.txt");
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] fields = line.trim().split(",");
            if (fields[0].equals(kind)) {
                rows.add(fields);
            }
        }
        return rows;
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        for (String name : REQUIRED) {
            if (request.param(name) == null) {
                return StubHttpServer.Response.status(400, "missing parameter " + name);
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        StringBuilder items = new StringBuilder();
        if (codes) {
            for (String[] bank : rows("B")) {
                item(items, "\"a\":\"1\",\"b\":\"" + bank[1] + "\",\"c\":\"" + bank[2] + "\"");
            }
            for (String[] currency : rows("C")) {
                item(items, "\"a\":\"2\",\"b\":\"" + currency[1] + "\",\"c\":\"" + currency[2] + "\"");
            }
        } else {
            for (String[] rate : rows("R")) {
                item(items, "\"a\":\"" + rate[1] + "\",\"b\":\"" + rate[2] + "\",\"c\":\"" + now + "\",\"d\":\""
                        + rate[3] + "\",\"e\":\"" + rate[4] + "\",\"f\":\"" + rate[5] + "\",\"g\":\"" + rate[6] + "\"");
            }
        }
        return StubHttpServer.Response.text("RESULT={\"root\":{\"item\":[" + items + "],\"time\":\"" + now + "\"}}");
    }

    private static void item(StringBuilder items, String fields) {
        if (items.length() > 0) {
            items.append(',');
        }
        items.append('{').append(fields).append('}');
    }
}
