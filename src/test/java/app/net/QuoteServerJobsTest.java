/*
 * Integration tests that run ConnectionManager and StockPushManager against a local QuoteServer.
 * The first @Before call starts the server and registers one status listener and one data sender,
 * which feed the static events and pushes queues. Later tests reuse that server and its sessions,
 * so their state carries from test to test. Helpers wait for status 0 from named servers and send
 * a query whose reply is matched by request id.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.login.util.RequestUrlBuilder;
import app.stock.StockPushManager;

import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.quote.QuoteServer;

/**
 * Quote query, push subscription and a dropped server, through ConnectionManager and
 * StockPushManager against the quote stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteServerJobsTest {

    /**
     * The field is static so the one server and its connection outlive each test instance JUnit
     * creates.
     */
    private static QuoteServer server;
    /**
     * Holds status events in arrival order. The registered listener fills it, and awaitReady and
     * the tests drain it.
     */
    private static final BlockingQueue<StatusEvent> events = new LinkedBlockingQueue<>();
    /**
     * Each push is stored as {message, data} by the data sender's three-argument send.
     */
    private static final BlockingQueue<Object[]> pushes = new LinkedBlockingQueue<>();

    @Before
    public void connect() throws Exception {
        // Setup runs only once. Later @Before calls return at once and reuse the running server
        // and sessions.
        if (server != null) {
            return;
        }
        server = new QuoteServer().start();
        ConnectionManager manager = ConnectionManager.getInstance();
        // as MainActivity's listener does: a dropped server is restarted unless paused
        manager.registerListener("MainNetworkListener", event -> {
            events.add(event);
            if (event.status == 1 && !ConnectionManager.getInstance().paused) {
                ConnectionManager.getInstance().restartServer(event.serverName);
            }
        });
        // close sessions of earlier tests; let them and the monitor's first tick (a pause) pass
        manager.pause();
        manager.clearServers();
        Thread.sleep(400);
        // Only the three-argument send, which carries bytes, is recorded; the two-argument one is
        // ignored.
        manager.addDataListener(new DataSender() {
            public void send(String name, String message) {
            }

            public void send(String name, String message, byte[] data) {
                pushes.add(new Object[]{message, data});
            }
        });
        manager.addServer(server("TWQuery", "QUERY_SERVER"));
        manager.addServer(server("TWPush", "PUSH_SERVER"));
        // Both servers are added before setActive, and awaitReady then needs status 0 from both
        // names.
        manager.setActive(true);
        awaitReady("TWQuery", "TWPush");
    }

    private static ServerInfo server(String name, String type) {
        ServerInfo info = new ServerInfo();
        info.name = name;
        info.serverType = type;
        info.addIp(server.address());
        return info;
    }

    private static void awaitReady(String... names) throws InterruptedException {
        Set<String> waiting = new HashSet<>(Arrays.asList(names));
        // Each poll waits up to 10 seconds, and a null poll ends the loop so the assertion reports
        // the names still waiting. Events with other names or statuses are consumed and dropped.
        for (StatusEvent e; !waiting.isEmpty() && (e = events.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (e.status == 0) {
                waiting.remove(e.serverName);
            }
        }
        assertTrue(waiting + " not ready", waiting.isEmpty());
    }

    private static PacketHeader query(String request) throws InterruptedException {
        final BlockingQueue<PacketHeader> replies = new LinkedBlockingQueue<>();
        // The reply queue is local, so each call receives only its own reply. The id must be
        // positive and must come back as header.code.
        int id = StockPushManager.getInstance().queryStocks("TWQuery", request, new ResultListener() {
            public void onStart() {
            }

            public void onResult(PacketHeader header) {
                replies.add(header);
            }
        });
        assertTrue("request id " + id, id > 0);
        PacketHeader header = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull(header);
        assertEquals(id, header.code);
        return header;
    }

    @Test
    public void quoteQueryReturnsServerPricesAndErrors() throws Exception {
        PacketHeader header = query(RequestUrlBuilder.getInstance().buildStkRequestDefault("NTDD,GOLD"));
        // A good query returns count and size of 0, and its records come from parsing header.data.
        assertEquals(0, header.count);
        assertEquals(0, header.size);
        ParseResult result = TelegramParser.parse(ParserTelegram.ParserType.QUERY, header.data);
        assertEquals(2, result.records.size());
        STKItem usd = result.records.get(0);
        assertEquals("NTDD", usd.itemId);
        assertEquals("32.210", usd.changeAmount);
        assertEquals("GOLD", result.records.get(1).itemId);
        assertEquals("2335.10", result.records.get(1).changeAmount);

        PacketHeader error = query(RequestUrlBuilder.getInstance().buildStkRequestDefault("NOSUCH"));
        // For an unknown code, size carries the server's error code and key contains the requested
        // code.
        assertEquals(QuoteServer.ERROR_UNKNOWN_CODE, error.size);
        assertTrue(error.key, error.key.contains("NOSUCH"));
    }

    @Test
    public void priceChangeReachesPushListener() throws Exception {
        // The device is registered for push first, and a size of 0 means the registration was
        // accepted.
        PacketHeader registered = query(RequestUrlBuilder.getInstance().buildSetPush(
                RuntimeEnvironment.getApplication(), AppSettings.prodId, "reg-1", "1", "WIFI"));
        assertEquals(0, registered.size);
        assertTrue(StockPushManager.getInstance().pushStocks("TWPush", new String[]{"GOLD"}) > 0);

        Object[] push = null;
        // the subscription is not acknowledged: repeat the change until it is in effect
        for (int i = 0; i < 25 && push == null; i++) {
            server.setPrice("GOLD", "2341.20");
            push = pushes.poll(200, TimeUnit.MILLISECONDS);
        }
        assertNotNull(push);
        // push[0] is the message, which here is the item code.
        assertEquals("GOLD", push[0]);
        STKItem gold = TelegramParser.parse(ParserTelegram.ParserType.PUSH, (byte[]) push[1]).records.get(0);
        assertEquals("GOLD", gold.itemId);
        assertEquals("2341.20", gold.changeAmount);
    }

    @Test
    public void droppedServerIsHeardAndReconnected() throws Exception {
        // Earlier events are cleared so that the first event polled is the drop.
        events.clear();
        server.dropConnections();
        StatusEvent dropped = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(dropped);
        assertEquals(1, dropped.status);
        // The restart comes from the listener registered in connect, because the manager is not
        // paused.
        awaitReady("TWQuery", "TWPush");
        assertEquals(0, query(RequestUrlBuilder.getInstance().buildStkRequestDefault("XEUD")).size);
    }

    @Test
    public void heartbeatKeepsSessionAlive() throws Exception {
        // pingSeconds is 1 only while the sessions reconnect and is back to 30 before the session
        // is sampled.
        server.pingSeconds = 1;
        events.clear();
        server.dropConnections();
        awaitReady("TWQuery", "TWPush");
        server.pingSeconds = 30;
        // This short sleep lets the reconnection settle before lastActiveTime is read.
        Thread.sleep(200);
        // The cast expects the TWQuery session to be a SocketClient.
        SocketClient session = (SocketClient) ConnectionManager.getInstance().sessions.get("TWQuery");
        long connectedAt = session.lastActiveTime;
        Thread.sleep(2500);
        // a heartbeat (not the handshake again) went out, and the session stayed
        assertTrue(session.lastActiveTime > connectedAt);
        assertSame(session, ConnectionManager.getInstance().sessions.get("TWQuery"));
    }
}
