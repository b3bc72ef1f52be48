// Stand-in for the widgets' quote web service (SpStks_mtk JSON and stkimg_android_mtk.asp chart
// images), which can't be had; not the real server. It serves the quote server stand-in's
// instruments (stubs/data/quotes.txt), each trading in one session 00:00-23:59 today, or from
// opensAt (set by its caller) to 23:59 of that day.
package stub.widget;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import stub.http.StubHttpServer;
import stub.quote.QuoteServer;

public class WidgetQuoteHandler implements StubHttpServer.Handler {
    public static final String QUOTE_PATH = "/SpStks_mtk";
    public static final String CHART_PATH = "/stkimg_android_mtk.asp";

    private final QuoteServer quotes;
    /** When the instruments' session opens; null: at 00:00 today. */
    public volatile Date opensAt;

    WidgetQuoteHandler(QuoteServer quotes) {
        this.quotes = quotes;
    }

    public static WidgetQuoteHandler install(StubHttpServer server, QuoteServer quotes) {
        WidgetQuoteHandler handler = new WidgetQuoteHandler(quotes);
        server.addHandler(QUOTE_PATH, handler);
        server.addHandler(CHART_PATH, handler);
        return handler;
    }

    @Override
    public StubHttpServer.Response handle(StubHttpServer.Request request) throws IOException {
        if (request.path.equals(CHART_PATH)) {
            return new StubHttpServer.Response(200, "image/png", chartImage(request));
        }
        // The app reads the body as Big5, like the other quote services.
        return new StubHttpServer.Response(200, "application/json; charset=Big5",
                quotes(request.param("stks")).getBytes(Charset.forName("Big5")));
    }

    /**
     * rc 0000 with the known asked codes (one stock as an object, more as an array); rc 0001 when
     * none of them is known.
     */
    private String quotes(String stks) {
        Date now = new Date();
        Date opens = opensAt;
        String date = format("yyyyMMdd", opens == null ? now : opens);
        String session = "0" + (opens == null ? "0000" : format("HHmm", opens)) + "-02359";
        StringBuilder items = new StringBuilder();
        int count = 0;
        for (String code : (stks == null ? "" : stks).split(",")) {
            // {code, name, market, type, yesterday close, price, high, low, open, volume, time}
            String[] q = quotes.quote(code);
            if (q == null) {
                continue;
            }
            double ref = Double.parseDouble(q[4]);
            double price = Double.parseDouble(q[5]);
            String pattern = "%." + Math.max(decimals(q[4]), decimals(q[5])) + "f";
            items.append(count++ > 0 ? "," : "").append('{')
                    .append(pair("sid", code)).append(',')
                    .append(pair("mid", q[2])).append(',')
                    .append(pair("n", q[1])).append(',')
                    .append(pair("dt", q[10].substring(0, 8))).append(',')
                    .append(pair("t", q[10].substring(8, 10) + ":" + q[10].substring(10, 12) + ":" + q[10].substring(12, 14))).append(',')
                    .append(pair("d", q[5])).append(',')
                    .append(pair("c", q[4])).append(',')
                    .append(pair("tp", String.format(Locale.US, pattern, ref * 1.1))).append(',')
                    .append(pair("bp", String.format(Locale.US, pattern, ref * 0.9))).append(',')
                    .append(pair("chg", String.format(Locale.US, pattern, price - ref))).append(',')
                    .append(pair("chgp", String.format(Locale.US, "%.2f", (price - ref) * 100 / ref))).append(',')
                    .append(pair("sector", "1")).append(',')
                    .append(pair("tradehour", session)).append(',')
                    .append(pair("tradedate", date))
                    .append('}');
        }
        String time = format("MM/dd HH:mm", now);
        if (count == 0) {
            return "{\"root\":{\"rc\":\"0001\",\"time\":\"" + time + "\"}}";
        }
        String stk = count == 1 ? items.toString() : "[" + items + "]";
        return "{\"root\":{\"rc\":\"0000\",\"time\":\"" + time + "\",\"stk\":" + stk + "}}";
    }

    /** A plain placeholder of the asked size W x H, black or white by BC, with one line. */
    private static byte[] chartImage(StubHttpServer.Request request) throws IOException {
        int w = Integer.parseInt(request.params.getOrDefault("W", "100"));
        int h = Integer.parseInt(request.params.getOrDefault("H", "50"));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor("0".equals(request.param("BC")) ? Color.BLACK : Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.RED);
        g.drawLine(0, h - 1, w - 1, 0);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int decimals(String number) {
        int dot = number.indexOf('.');
        return dot < 0 ? 0 : number.length() - dot - 1;
    }

    private static String pair(String key, String value) {
        return "\"" + key + "\":\"" + value.replace("\"", "\\\"") + "\"";
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return f.format(date);
    }
}
