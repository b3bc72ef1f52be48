package app.net;

import app.skin.util.ConfigLoader;
import app.skin.util.StockItemUtils;

import com.drateto.function.notify.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Byte helpers and frame builders of the socket protocol.
 * <p>
 * An outgoing frame has the layout of an incoming one (see SocketClient.readFrame): the sync bytes
 * "%9(@", three little-endian ints h0 (request id), h1 (payload length) and h2 (kind), then the
 * payload. Kinds sent: 1999 session request (payload: server type), 101 version, 103 heartbeat
 * (payload: date on the push server), the request's type for a query or push subscription
 * (payload: token in 10 bytes, NUL padded, then for a query the int timeout, then the request
 * text). A request with status 1 goes as kind 110100, which asks for an uncompressed reply.
 */
public class PacketCodec {

    public static final int KIND_SESSION = 1999;
    public static final int KIND_VERSION = 101;
    public static final int KIND_HEARTBEAT = 103;
    public static final int KIND_RAW = 110100;
    private static final byte[] SYNC = {0x25, 0x39, 0x28, 0x40};
    private static final String TIME_FORMAT = "yyyyMMddHHmmss";

    public static int readInt(byte[] b, int off) {
        return AppUtils.readIntLE(b, off);
    }

    public static int readShort(byte[] b, int off) {
        return (short) ((b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8));
    }

    public static byte[] intToLeBytes(int i) {
        return AppUtils.intToBytes(i);
    }

    public static byte[] copyRange(byte[] b, int off, int len) {
        return ConfigLoader.copyBytes(b, off, len);
    }

    public static String decodeUtf8(byte[] b) {
        return StockItemUtils.decodeUtf8(b);
    }

    public static String decodeUtf8Range(byte[] b, int off, int len) {
        return StockItemUtils.decodeUtf8Range(b, off, len);
    }

    /**
     * Inflates zlib data whose inflated length is known.
     */
    public static byte[] inflate(byte[] b, int rawLen) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(b);
        byte[] out = new byte[rawLen];
        int n = 0;
        while (n < rawLen && !inflater.finished()) {
            int r = inflater.inflate(out, n, rawLen - n);
            if (r == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            n += r;
        }
        inflater.end();
        return n == rawLen ? out : copyRange(out, 0, n);
    }

    /**
     * Inflates the zlib data from off to the end of b.
     */
    public static byte[] inflateAt(byte[] b, int off) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(b, off, b.length - off);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!inflater.finished()) {
            int r = inflater.inflate(buf);
            if (r == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, r);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static SimpleDateFormat timeFormat() {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
        return format;
    }

    /**
     * The session key starts with the server time as yyyyMMddHHmmss; returns it in ms, or the
     * local time when it cannot be read.
     */
    public static long parseTimestamp(String key) {
        try {
            return timeFormat().parse(key.substring(0, TIME_FORMAT.length())).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        } catch (RuntimeException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * The server time (local time plus timeDiff) as yyyyMMddHHmmss.
     */
    public static String toNullTerminatedBytes(long timeDiff) {
        return timeFormat().format(new Date(System.currentTimeMillis() + timeDiff));
    }

    private static byte[] utf8(String s) {
        try {
            return (s == null ? "" : s).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    private static byte[] frame(int id, int kind, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(16 + payload.length);
        out.write(SYNC, 0, 4);
        out.write(intToLeBytes(id), 0, 4);
        out.write(intToLeBytes(payload.length), 0, 4);
        out.write(intToLeBytes(kind), 0, 4);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /**
     * Token in 10 NUL-padded bytes, the int timeout if it is not negative, then the request text.
     */
    private static byte[] requestPayload(PendingRequest req, int timeout) {
        byte[] token = utf8(req.token);
        byte[] name = utf8(req.name);
        ByteArrayOutputStream out = new ByteArrayOutputStream(14 + name.length);
        out.write(token, 0, Math.min(token.length, 10));
        for (int i = token.length; i < 10; i++) {
            out.write(0);
        }
        if (timeout >= 0) {
            out.write(intToLeBytes(timeout), 0, 4);
        }
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    public static byte[] queryServerRequest(String serverType) {
        return frame(0, KIND_SESSION, utf8(serverType));
    }

    public static byte[] versionPacket() {
        return frame(0, KIND_VERSION, intToLeBytes(PendingRequest.VERSION));
    }

    /**
     * Heartbeat of the push server, carrying the local date.
     */
    public static byte[] encodeDefaultDate() {
        return frame(0, KIND_HEARTBEAT, utf8(toNullTerminatedBytes(0)));
    }

    /**
     * Heartbeat of the query servers; the server answers with the same id.
     */
    public static byte[] buildIdPacket(int id) {
        return frame(id, KIND_HEARTBEAT, new byte[0]);
    }

    public static byte[] buildPacketWithSeq(PendingRequest req, int timeout) {
        return frame(req.id, req.type, requestPayload(req, timeout));
    }

    public static byte[] buildUnsupportedPacket(PendingRequest req, int timeout) {
        return frame(req.id, KIND_RAW, requestPayload(req, timeout));
    }

    public static byte[] buildPacket(PendingRequest req) {
        return frame(req.id, req.type, requestPayload(req, -1));
    }

    public static byte[] buildPacketWithHeader(PendingRequest req) {
        return frame(req.id, KIND_RAW, requestPayload(req, -1));
    }
}
