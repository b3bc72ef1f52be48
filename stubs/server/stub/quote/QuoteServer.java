// Stand-in for the quote servers (TWQuery/TWPush), which can't be had: see the class comment.
package stub.quote;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

/**
 * STAND-IN for the quote servers (query and push), for tests; not part of the app.
 * <p>
 * Speaks the type-0 frame format of app.net: "%9(@", LE ints id, length, kind, payload.
 * Session requests (kind 1999) and heartbeats (103) are answered with session info
 * ("T&lt;time&gt;\2I&lt;ping secs&gt;\2", kind 1999). A query ([token 10 bytes][int timeout][FUN=..;K=V;..])
 * gets a reply with the same id and kind: [int 0][int rawLen][zlib of [token 10][1][data]], or
 * uncompressed for kind 110100; a failure gets [token 10][0][int code][int len][text].
 * A subscription ([token "STKEX"][$CLEAR$\r\nA\r\nB\r\n] or [c=remove_all,r=A,B,t=999]) makes
 * setPrice push a kind-107 frame for those codes (and add an intraday tick and the day's bar).
 * FUN: GETSTK, GETRANGE, GETCHART2, GETTS, GETNCEX, GETFILE, GETALERTS, SETALERTS, GETMAIL,
 * GETMAILDC, SETMAILRD, DELMAIL, SETPUSH.
 * <p>
 * Data: stubs/data/quotes.txt (instruments, daily bars, mails) and stubs/data/files/ (GETFILE),
 * under System property "stubs.dir" (default "stubs").
 * <pre>
 *   QuoteServer server = new QuoteServer().start();   // loopback, free port
 *   server.port();                                     // for ServerInfo.addIp("127.0.0.1:" + port)
 *   server.setPrice("NTDD", "32.300");                 // pushes to subscribers
 *   server.quote("NTDD");                              // current values (also without start())
 *   server.dropConnections();                          // closes the clients' sockets
 *   server.pingSeconds = 1;                            // ping interval of the next session info
 *   server.stop();
 * </pre>
 */
public class QuoteServer {

    public static final int ERROR_UNKNOWN_CODE = 2;
    /** Ping interval sent with the session info. */
    public volatile int pingSeconds = 30;
    private static final int KIND_SESSION = 1999, KIND_HEARTBEAT = 103, KIND_PUSH = 107, KIND_RAW = 110100;
    private static final char F = 2, R = 3;
    private static final String SESSION = "09001600";

    private final File dataDir = new File(System.getProperty("stubs.dir", "stubs"), "data");
    private final Map<String, String[]> instruments = new LinkedHashMap<>(); // code -> I line fields
    private final Map<String, List<String>> bars = new HashMap<>();         // code -> "date,o,h,l,c,v"
    private final List<String[]> mails = new ArrayList<>();                  // category, sn, time, title, body, read
    private final Map<String, List<String>> alerts = new LinkedHashMap<>();  // code -> conditions
    private final Map<String, String> alertNames = new HashMap<>();
    private final Map<String, String> pushRegistrations = new HashMap<>();   // ID -> PUSHID;STATUS
    private final Map<String, List<String>> ticks = new HashMap<>();         // code -> "minute,price,volume"
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private int alertSeq;

    public QuoteServer() {
        try {
            for (String line : Files.readAllLines(new File(dataDir, "quotes.txt").toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", -1);
                if (f[0].equals("I")) {
                    instruments.put(f[2], new String[]{f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[7], f[7], f[7], now()});
                } else if (f[0].equals("B")) {
                    bars.computeIfAbsent(f[1], k -> new ArrayList<>()).add(String.join(",", f[2], f[3], f[4], f[5], f[6], f[7]));
                } else if (f[0].equals("M")) {
                    mails.add(new String[]{f[1], f[2], f[3], f[4], f[5], "0"});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("quote stand-in data not found in " + dataDir.getAbsolutePath(), e);
        }
    }

    public QuoteServer start() throws IOException {
        return start(0);
    }

    public QuoteServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Client c = new Client(serverSocket.accept());
                    clients.add(c);
                    Thread reader = new Thread(c, "quote-stand-in-client");
                    reader.setDaemon(true);
                    reader.start();
                }
            } catch (IOException closed) {
            }
        }, "quote-stand-in");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Sets the last price (the high/low follow) and pushes the instrument to its subscribers. */
    public void setPrice(String code, String price) {
        byte[] record;
        synchronized (this) {
            String[] i = instruments.get(code);
            List<String> day = ticksOf(i);
            i[6] = price;
            if (Double.parseDouble(price) > Double.parseDouble(i[8])) i[8] = price;
            if (Double.parseDouble(price) < Double.parseDouble(i[9])) i[9] = price;
            i[11] = now();
            record = utf8(record(i, null));
            String last = day.get(day.size() - 1);
            day.add((Integer.parseInt(last.substring(0, last.indexOf(','))) + 1) + "," + price + ",0");
            // the price also makes the day's bar: a new one after the last bar's day, or the last one's close
            List<String> days = bars.get(code);
            String[] bar = days == null ? null : days.get(days.size() - 1).split(",");
            String today = i[11].substring(0, 8);
            if (bar != null && today.compareTo(bar[0]) > 0) {
                days.add(String.join(",", today, price, price, price, price, "0"));
            } else if (bar != null && today.equals(bar[0])) {
                double p = Double.parseDouble(price);
                days.set(days.size() - 1, String.join(",", today, bar[1], p > Double.parseDouble(bar[2]) ? price : bar[2],
                        p < Double.parseDouble(bar[3]) ? price : bar[3], price, bar[5]));
            }
        }
        byte[] id = utf8(code);
        byte[] body = concat(le(record.length), deflate(record));
        byte[] payload = concat(id11("STKEX"), le(id.length), le(body.length), id, body);
        for (Client c : clients) {
            if (c.subscriptions.contains(code)) c.send(0, KIND_PUSH, payload);
        }
    }

    /**
     * An instrument's current values {code, name, market, type, yesterday close, price, high, low,
     * open, volume, time yyyyMMddHHmmss}, or null; works without start().
     */
    public synchronized String[] quote(String code) {
        String[] i = instruments.get(code);
        return i == null ? null : new String[]{i[1], i[4], i[2], i[3], i[5], i[6], i[8], i[9], i[10], i[7], i[11]};
    }

    public void dropConnections() {
        for (Client c : clients) c.close();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        dropConnections();
    }

    private class Client implements Runnable {
        final Socket socket;
        final Set<String> subscriptions = concurrentSet();

        Client(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[16];
                    in.readFully(head);
                    ByteBuffer bb = ByteBuffer.wrap(head, 4, 12).order(ByteOrder.LITTLE_ENDIAN);
                    int id = bb.getInt(), length = bb.getInt(), kind = bb.getInt();
                    byte[] payload = new byte[length];
                    in.readFully(payload);
                    if (kind == KIND_SESSION || kind == KIND_HEARTBEAT) {
                        send(id, KIND_SESSION, utf8("T" + now() + "00" + F + "I" + pingSeconds + F));
                    } else if (length >= 10) {
                        handleRequest(id, kind, payload);
                    }
                }
            } catch (IOException e) {
                close();
            }
        }

        void handleRequest(int id, int kind, byte[] payload) {
            String token = new String(payload, 0, 10, StandardCharsets.UTF_8).replace("\0", "");
            if (token.startsWith("STKEX")) {
                String body = new String(payload, 10, payload.length - 10, StandardCharsets.UTF_8);
                subscriptions.clear();
                for (String s : body.replace("c=remove_all", "").replace("$CLEAR$", "").replace("r=", "")
                        .replace("t=999", "").split("[,\r\n]+")) {
                    if (!s.isEmpty()) subscriptions.add(s);
                }
                return;
            }
            String text = new String(payload, 14, payload.length - 14, StandardCharsets.UTF_8);
            ByteArrayOutputStream inner = new ByteArrayOutputStream();
            inner.write(payload, 0, 10);
            try {
                byte[] data = answer(params(text));
                inner.write(1);
                inner.write(data, 0, data.length);
            } catch (RuntimeException e) {
                error(inner, 9, "bad request: " + e);
            } catch (QueryError e) {
                error(inner, e.code, e.getMessage());
            }
            byte[] raw = inner.toByteArray();
            send(id, kind, kind == KIND_RAW ? concat(le(0), le(raw.length), raw)
                    : concat(le(0), le(raw.length), deflate(raw)));
        }

        void error(ByteArrayOutputStream inner, int code, String text) {
            byte[] msg = utf8(text);
            inner.write(0);
            inner.write(le(code), 0, 4);
            inner.write(le(msg.length), 0, 4);
            inner.write(msg, 0, msg.length);
        }

        synchronized void send(int id, int kind, byte[] payload) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(concat(new byte[]{0x25, 0x39, 0x28, 0x40}, le(id), le(payload.length), le(kind), payload));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static class QueryError extends Exception {
        final int code;

        QueryError(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static Map<String, String> params(String text) {
        Map<String, String> p = new HashMap<>();
        for (String kv : text.split(";")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(kv.substring(0, eq), kv.substring(eq + 1));
        }
        return p;
    }

    private synchronized byte[] answer(Map<String, String> p) throws QueryError {
        String fun = p.get("FUN");
        if ("GETSTK".equals(fun)) {
            List<String[]> found = new ArrayList<>();
            for (String code : p.get("S").split(",")) {
                if (instruments.containsKey(code)) found.add(instruments.get(code));
            }
            if (found.isEmpty()) throw new QueryError(ERROR_UNKNOWN_CODE, "no such instrument: " + p.get("S"));
            return records(found.size(), found, p.get("F"));
        } else if ("GETRANGE".equals(fun)) {
            List<String[]> list = new ArrayList<>();
            for (String[] i : instruments.values()) {
                if (i[0].equals(p.get("MT"))) list.add(i);
            }
            int from = Math.min(Integer.parseInt(p.get("I")), list.size());
            int to = Math.min(from + Integer.parseInt(p.get("C")), list.size());
            return records(list.size(), list.subList(from, to), p.get("F"));
        } else if ("GETCHART2".equals(fun)) {
            Map<String, String> q = new HashMap<>();
            for (String kv : p.get("QLST").replace(String.valueOf(F), "").split(",")) {
                String[] s = kv.split("[:=]", 2);
                if (s.length == 2) q.put(s[0], s[1]);
            }
            // with a COUNT, the last COUNT bars up to EDATE; without one, the bars from EDATE's day on
            String edate = q.getOrDefault("EDATE", "");
            boolean since = q.get("COUNT") == null || q.get("COUNT").isEmpty();
            List<String> rows = since ? barsOf(q.get("S"), edate.substring(0, Math.min(8, edate.length())), "")
                    : barsOf(q.get("S"), "", edate);
            int count = since ? rows.size() : Integer.parseInt(q.get("COUNT"));
            rows = rows.subList(Math.max(0, rows.size() - count), rows.size());
            String text = "S=" + q.get("S") + F + "T=" + (rows.isEmpty() ? "N" : "Y") + F + "C=" + rows.size() + F;
            return utf8(rows.isEmpty() ? text : text + "D=" + String.join("\n", rows));
        } else if ("GETNCEX".equals(fun)) {
            Map<String, String> q = new HashMap<>();
            for (String kv : p.get("QLST").split(",")) {
                String[] s = kv.split(":", 2);
                if (s.length == 2) q.put(s[0], s[1]);
            }
            String[] i = instruments.get(q.get("S"));
            if (i == null) throw new QueryError(ERROR_UNKNOWN_CODE, "no such instrument: " + q.get("S"));
            // [int 1][S=code D=date B=sessions L=price,change C=ticks from IDX on, one a line]; a
            // poll sends IDX one past the last tick it has
            int from = q.get("IDX") == null || q.get("IDX").isEmpty() ? 0 : Integer.parseInt(q.get("IDX"));
            StringBuilder content = new StringBuilder();
            for (String t : ticksOf(i)) {
                if (Integer.parseInt(t.substring(0, t.indexOf(','))) < from) continue;
                content.append(content.length() > 0 ? "\n" : "").append(t);
            }
            String change = new BigDecimal(i[6]).subtract(new BigDecimal(i[5])).toPlainString();
            return concat(le(1), utf8("S=" + i[1] + F + "D=" + now().substring(0, 8) + F + "B=1" + SESSION + F
                    + "L=" + i[6] + "," + change + F + "C=" + content));
        } else if ("GETTS".equals(fun)) {
            String code = instruments.containsKey(p.get("TYPE")) ? p.get("TYPE") : p.get("SID");
            List<String> rows = barsOf(code, p.get("SDT"), p.get("EDT"));
            return utf8("T=" + (rows.isEmpty() ? "N" : "Y") + (rows.isEmpty() ? "" : "\n" + String.join("\n", rows)));
        } else if ("GETFILE".equals(fun)) {
            return file(p.get("FN"), p.get("VER"), p.get("DIR"), p.get("EXT"));
        } else if ("GETALERTS".equals(fun)) {
            StringBuilder items = new StringBuilder(), conditions = new StringBuilder();
            for (Map.Entry<String, List<String>> e : alerts.entrySet()) {
                if (p.get("SID") != null && !p.get("SID").isEmpty() && !p.get("SID").equals(e.getKey())) continue;
                items.append(items.length() > 0 ? String.valueOf(F) : "").append(e.getKey()).append(F)
                        .append(alertNames.get(e.getKey())).append(R);
                for (String c : e.getValue()) {
                    if (conditions.length() > 0) conditions.append(R);
                    conditions.append(++alertSeq).append(F).append(e.getKey()).append(F).append(c);
                }
            }
            return utf8(conditions.length() == 0 ? items.toString() : items + "\r\n" + conditions);
        } else if ("SETALERTS".equals(fun)) {
            List<String> list = new ArrayList<>();
            for (String c : p.get("KTV").split(String.valueOf(R))) {
                // \2type\2value\2count\2date\2: a new condition comes without a date, and the
                // server records the day it was set
                String[] f = c.split(String.valueOf(F), -1);
                if (f.length >= 5 && !f[1].isEmpty()) {
                    list.add(String.join(String.valueOf(F), f[1], f[2], f[3], f[4].isEmpty() ? now().substring(0, 8) : f[4]));
                }
            }
            if (list.isEmpty()) {
                alerts.remove(p.get("SID"));
            } else {
                alerts.put(p.get("SID"), list);
                alertNames.put(p.get("SID"), p.get("SNAME"));
            }
            return new byte[0];
        } else if ("GETMAIL".equals(fun)) {
            return mailPage(p.get("CAT"), Integer.parseInt(p.get("PAGE")), Integer.parseInt(p.get("PCNT")));
        } else if ("GETMAILDC".equals(fun)) {
            for (String[] m : mails) {
                if (m[0].equals(p.get("CAT")) && m[1].equals(p.get("SN"))) {
                    m[5] = "1";
                    return utf8(m[4]);
                }
            }
            throw new QueryError(3, "no such mail: " + p.get("SN"));
        } else if ("SETMAILRD".equals(fun)) {
            for (String[] m : mails) {
                if (m[0].equals(p.get("CAT"))) m[5] = "1";
            }
            // the app shows the reply as the category's list, like GETMAIL's first page
            return mailPage(p.get("CAT"), 0, 50);
        } else if ("DELMAIL".equals(fun)) {
            Set<String> sns = new HashSet<>(java.util.Arrays.asList(p.get("SNS").split(",")));
            for (Iterator<String[]> it = mails.iterator(); it.hasNext(); ) {
                String[] m = it.next();
                if (m[0].equals(p.get("CAT")) || sns.contains(m[1])) it.remove();
            }
            return new byte[0];
        } else if ("SETPUSH".equals(fun)) {
            pushRegistrations.put(p.get("ID"), p.get("PUSHID") + ";" + p.get("STATUS"));
            return new byte[0];
        }
        throw new QueryError(1, "unsupported function: " + fun);
    }

    /** "PUSHID;STATUS" of the last SETPUSH for this ID, or null. */
    public String pushRegistration(String id) {
        return pushRegistrations.get(id);
    }

    /** A GETMAIL page: "page,size,pages,offset" then one "@@" row per mail of the category. */
    private byte[] mailPage(String category, int page, int size) {
        List<String[]> list = new ArrayList<>();
        for (String[] m : mails) {
            if (m[0].equals(category)) list.add(m);
        }
        StringBuilder sb = new StringBuilder().append(page + 1).append(',').append(size).append(',')
                .append((list.size() + size - 1) / size).append(',').append(page * size);
        for (String[] m : list.subList(Math.min(page * size, list.size()), Math.min((page + 1) * size, list.size()))) {
            sb.append("\r\n").append(String.join("@@", m[0], m[1], m[2], m[3], "1", m[5], m[3]));
        }
        return utf8(sb.toString());
    }

    /** [int status = total][int count][records], each record's fields ended by \2, the record by \3\2. */
    private static byte[] records(int total, List<String[]> list, String fields) {
        StringBuilder sb = new StringBuilder();
        for (String[] i : list) sb.append(record(i, fields));
        return concat(le(total), le(list.size()), utf8(sb.toString()));
    }

    private static String record(String[] i, String fields) {
        // tag -> value: code, market, type, name, date, sell, buy, deal, high, low, volume, yesterday close, open
        String[][] tags = {{"0", i[1]}, {"1", i[2]}, {"2", i[3]}, {"3", i[4]}, {"4", i[11]}, {"a", i[6]}, {"b", i[6]},
                {"c", i[6]}, {"d", i[8]}, {"e", i[9]}, {"f", i[7]}, {"g", i[5]}, {"j", i[10]}};
        StringBuilder sb = new StringBuilder();
        for (String[] t : tags) {
            if (fields != null && !fields.contains(t[0])) continue;
            if (sb.length() > 0) sb.append(F);
            sb.append(t[0]).append(t[1]);
        }
        return sb.append(R).append(F).toString();
    }

    /**
     * The day's ticks "minute since 09:00,price,volume" (one session, SESSION): made on first use as
     * five ticks an hour apart going from yesterday's close to the price, sharing the volume;
     * setPrice adds one a minute after the last.
     */
    private List<String> ticksOf(String[] i) {
        List<String> list = ticks.get(i[1]);
        if (list == null) {
            list = new ArrayList<>();
            BigDecimal from = new BigDecimal(i[5]), to = new BigDecimal(i[6]);
            for (int k = 0; k < 5; k++) {
                BigDecimal price = from.add(to.subtract(from).multiply(BigDecimal.valueOf(k)).divide(BigDecimal.valueOf(4), to.scale(), RoundingMode.HALF_UP));
                list.add(k * 60 + "," + price.toPlainString() + "," + Long.parseLong(i[7]) / 5);
            }
            ticks.put(i[1], list);
        }
        return list;
    }

    private List<String> barsOf(String code, String from, String to) {
        List<String> rows = new ArrayList<>();
        for (String row : bars.getOrDefault(code, new ArrayList<>())) {
            String date = row.substring(0, 8);
            if ((from == null || date.compareTo(from) >= 0) && (to == null || to.isEmpty() || date.compareTo(to) <= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Header packet: name[21] version[15] int size, status (1 data follows, 0 up to date). */
    private byte[] file(String name, String version, String dir, String ext) throws QueryError {
        File base = new File(dataDir, "files");
        File f = null;
        for (File c : new File[]{new File(new File(base, dir == null ? "" : dir), name + ext), new File(base, name + ext), new File(base, name)}) {
            if (c.isFile()) {
                f = c;
                break;
            }
        }
        if (f == null || name.isEmpty()) throw new QueryError(4, "no such file: " + name + ext);
        String fileVersion = format("yyyyMMddHHmmss", f.lastModified());
        byte[] data;
        try {
            data = version != null && version.compareTo(fileVersion) >= 0 ? new byte[0] : Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new QueryError(5, e.toString());
        }
        byte[] head = new byte[41];
        System.arraycopy(utf8(name), 0, head, 0, Math.min(21, utf8(name).length));
        System.arraycopy(utf8(fileVersion), 0, head, 21, 14);
        System.arraycopy(le(data.length), 0, head, 36, 4);
        head[40] = (byte) (data.length > 0 ? 1 : 0);
        return concat(head, data);
    }

    private static Set<String> concurrentSet() {
        return java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<>());
    }

    private static byte[] id11(String s) {
        byte[] b = new byte[11];
        System.arraycopy(utf8(s), 0, b, 0, s.length());
        return b;
    }

    private static String now() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    private static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return f.format(new Date(time));
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    private static byte[] deflate(byte[] raw) {
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] b : parts) out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
