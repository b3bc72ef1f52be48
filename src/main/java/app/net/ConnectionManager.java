/*
 * Keeps one shared registry of servers, their socket sessions and their listeners, and moves
 * packets between them. Callers add ServerInfo entries, connect() opens one SocketClient per
 * server, and sendRequest, sendHeartbeat and sendConnectRequest build packets with PacketCodec and
 * enqueue them on that session. Incoming packets go through handleServerPacket or handleIncoming.
 * These update shared handshake state (session key, clock offset, ping interval), answer stored
 * pending requests by id, or fan data out to the DataSender listeners. Status changes reach the
 * PacketListener table through dispatchStatus. The manager must be obtained through getInstance,
 * which sets the default timeouts and starts a NetworkMonitor thread driving a
 * ConnectionMonitorTask built on this manager.
 */
package app.net;

import app.crypto.XorHexCodec;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class ConnectionManager {
    /**
     * Time parsed from the latest session key minus the local clock at the moment of parsing, in
     * milliseconds; it is logged with each request.
     */
    public long timeDiff;
    public boolean enabled = true;
    public boolean paused;
    /**
     * Time of the last setActive(false) call, or -1 after setActive(true); stays 0 until either is
     * called.
     */
    long pausedAt;
    /**
     * Running byte total, added to whenever a built packet or an incoming payload is non-null.
     */
    public long bytesSent;
    /**
     * Together with encryptKey and tokenPrefix, rewrites TP_SERVER request names only when all
     * three are non-null; otherwise the name is sent as given.
     */
    public String tokenSuffix;
    public String encryptKey;
    public String tokenPrefix;
    private static ConnectionManager instance;
    /**
     * Status listeners keyed by name; the entry under "MainNetworkListener" is called before the
     * rest by dispatchStatus.
     */
    private Hashtable listeners;
    /**
     * DataSender targets that decoded data packets are fanned out to, in insertion order.
     */
    private Vector dataListeners;
    private ServerListListener eventCallback;
    /**
     * ServerInfo entries keyed by ServerInfo.name; connect and setActive only act on names present
     * here.
     */
    private Hashtable servers;
    /**
     * One SocketClient per server name, added by connect before the client starts; connect refuses
     * a second one for the same name.
     */
    Hashtable sessions;
    /**
     * Passed to the packet builders for QUERY_SERVER and TP_SERVER requests; set to 30000 by
     * getInstance.
     */
    private int queryTimeout;
    int tpTimeout;
    int pingInterval;
    int retryInterval;
    /**
     * Last request id handed out. Every caller of nextId is a synchronized method, so the counter
     * only changes under this object's lock.
     */
    private int requestCounter;
    /**
     * First 16 characters of the handshake token, or the whole T field; timeDiff is derived from
     * it.
     */
    private String sessionKey;

    /**
     * Returns the next id in 1..2147483646 and wraps to 1 instead of reaching Integer.MAX_VALUE.
     * With the counter at 2147483646, the next call returns 1, so ids never clash with the
     * negative error codes of sendRequest.
     */
    private int nextId() {
        if(this.requestCounter + 1 >= 2147483647) {
            this.requestCounter = 1;
        } else {
            ++this.requestCounter;
        }

        return this.requestCounter;
    }

    /**
     * Checks that an id and a body of these lengths fit after the 19-byte fixed header. The sum is
     * done in long so two large lengths can't overflow into a small one. With a 34-byte payload,
     * idLength 5 and bodyLength 10 just fit (15 <= 15). Callers first make sure the payload has at
     * least 19 bytes.
     */
    private boolean fitsPayload(byte[] payload, int idLength, int bodyLength) {
        return idLength >= 0 && bodyLength >= 0 && (long)idLength + (long)bodyLength <= (long)(payload.length - 19);
    }

    /**
     * Creates the shared tables and starts the monitor thread; it runs once, from getInstance,
     * after the timeout fields are set.
     */
    private void initialize() {
        this.listeners = new Hashtable();
        this.sessions = new Hashtable();
        this.servers = new Hashtable();
        this.dataListeners = new Vector();
        (new NetworkMonitor(new ConnectionMonitorTask(this))).start();
    }

    public void clearDataListeners() {
        this.dataListeners.removeAllElements();
    }

    /**
     * Creates the single manager on the first call, with queryTimeout, tpTimeout and pingInterval
     * at 30000 and retryInterval at 10000, then starts its monitor. It is synchronized so two
     * threads can't both create one.
     */
    public static synchronized ConnectionManager getInstance() {
        if(instance == null) {
            instance = new ConnectionManager();
            instance.queryTimeout = 30000;
            instance.tpTimeout = 30000;
            instance.pingInterval = 30000;
            instance.retryInterval = 10000;
            instance.initialize();
        }

        return instance;
    }

    private ConnectionManager() {
    }

    public void removeDataListener(DataSender sender) {
        this.dataListeners.remove(sender);
    }

    public boolean hasServer(String name) {
        return this.servers == null?false:this.servers.containsKey(name);
    }

    public boolean removeListener(String serverName) {
        if(this.listeners == null) {
            return false;
        } else {
            this.listeners.remove(serverName);
            return true;
        }
    }

    public Hashtable getServers() {
        // Returns the live table itself, so changes the caller makes show up in the manager.
        return this.servers != null?this.servers:null;
    }

    public boolean hasDataListener(DataSender sender) {
        return this.dataListeners != null?this.dataListeners.contains(sender):false;
    }

    /**
     * Returns the third and fourth dot-separated parts joined by a dot, e.g. "a.b.c.d.e" gives
     * "c.d". A null name, or one with fewer than four parts, gives an empty string.
     */
    public String getShortName(String serverName) {
        if(serverName != null && serverName.split("[.]").length > 3) {
            String[] parts = serverName.split("[.]");
            return parts[2] + "." + parts[3];
        } else {
            return "";
        }
    }

    public long getTimeDiff() {
        return this.timeDiff;
    }

    public void setEventCallback(ServerListListener callback) {
        this.eventCallback = callback;
    }

    /**
     * Marks the manager paused and calls disconnect on every current session. The sessions are not
     * removed from the table here, and connect clears the flag again.
     */
    public void pause() {
        this.paused = true;

        for(Enumeration e = this.sessions.elements(); e.hasMoreElements(); ((SocketClient)e.nextElement()).disconnect()) {
            ;
        }

    }

    public void addDataListener(DataSender sender) {
        this.dataListeners.add(sender);
    }

    /**
     * Returns 11001 when the name has no ServerInfo, 11002 when a session for it already exists,
     * and 11003 after starting a new SocketClient. It clears paused in all three cases.
     */
    public int connect(String serverName) {
        this.paused = false;
        if(true == this.servers.containsKey(serverName)) {
            ServerInfo server = (ServerInfo)this.servers.get(serverName);
            if(!this.sessions.containsKey(serverName)) {
                SocketClient session = new SocketClient(server, new SocketEventHandler(this));
                session.markRunning();
                // The session goes into the table before start so that packet handling, which
                // looks it up by server name, already finds it.
                this.sessions.put(serverName, session);
                session.start();
                return 11003;
            } else {
                return 11002;
            }
        } else {
            return 11001;
        }
    }

    public ServerInfo getServer(String serverName) {
        return this.servers != null?(ServerInfo)this.servers.get(serverName):null;
    }

    /**
     * Waits 500 ms, reconnects through connect (which does nothing while a session is still
     * registered), then reports status 3 for the server. An interrupt only ends the wait early.
     */
    public void restartServer(String serverName) {
        ServerInfo server = (ServerInfo)this.servers.get(serverName);

        try {
            TimeUnit.MILLISECONDS.sleep(500L);
        } catch (InterruptedException e) {}

        this.connect(serverName);
        StatusEvent event = new StatusEvent();
        event.serverName = server.name;
        event.status = 3;
        this.dispatchStatus(event);
    }

    /**
     * Queues the query-server packet for the session's server type and then the version packet.
     * Because of the &&, the version packet is queued only if the first enqueue succeeded, and the
     * result is true only if both were accepted.
     */
    synchronized boolean sendConnectRequest(SocketClient session) {
        ServerInfo server = session.getConfig();
        Logger.log("serverName send session connect==" + session.lastActiveTime + "==" + server.name);
        byte[] sessionQueryData = PacketCodec.queryServerRequest(server.serverType);
        if (sessionQueryData != null) {
            this.bytesSent += (long) sessionQueryData.length;
        }
        return true == session.enqueue(sessionQueryData) && true == session.enqueue(PacketCodec.versionPacket());
    }

    /**
     * Calls the "MainNetworkListener" entry first, then every other listener whose key differs
     * from that name, ignoring case. An exception from a later listener is printed and the loop
     * goes on; one from the main listener is not caught and ends the dispatch.
     */
    void dispatchStatus(StatusEvent event) {
        if(this.listeners != null && this.listeners.size() > 0) {
            ((PacketListener)this.listeners.get("MainNetworkListener")).onPacket(event);
            Enumeration e = this.listeners.keys();

            while(e.hasMoreElements()) {
                String key = (String)e.nextElement();
                if(!key.equalsIgnoreCase("MainNetworkListener")) {
                    try {
                        ((PacketListener)this.listeners.get(key)).onPacket(event);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Acts on packets whose header[0] is 32768 or 4. A header[0] of 3, any other value, and an
     * empty payload are all dropped.
     */
    void handleServerPacket(RawPacket packet) {
        int flag = 0;
        String sn = packet.sourceName;
        String tn = packet.targetName;
        ServerInfo server = (ServerInfo)this.servers.get(sn);
        SocketClient sc = null;
        byte[] payload = packet.payload;
        if(payload.length == 0) {
            return;
        }

        int[] header = packet.header;
        if(header[0] == 32768) {
            // payload[0] selects the reply kind; only 4 is acted on, and case 3 is an explicit
            // no-op.
            int bd = payload[0];
            switch(bd) {
            case 3:
                break;
            case 4:
                // Twenty bytes are needed: the kind byte, two marker bytes and the 17-byte token
                // at offsets 3 to 19.
                if(payload.length < 20) {
                    break;
                }

                if(payload[1] == 116 && payload[2] == 3) {
                    sc = (SocketClient)this.sessions.get(server.name);
                    sc.persistent = true;
                    String token = PacketCodec.decodeUtf8Range(payload, 3, 17);
                    // An optional trailing field: three marker bytes at 21 to 23, then a decimal
                    // ping interval from offset 24 to the end, which also becomes retryInterval. A
                    // non-numeric value throws NumberFormatException out of this method.
                    if(payload.length > 24 && payload[21] == 104 && payload[22] == 98 && payload[23] == 3) {
                        this.pingInterval = Integer.parseInt(PacketCodec.decodeUtf8Range(payload, 24, payload.length - 24));
                        this.retryInterval = this.pingInterval;
                    }

                    // Only the first 16 token characters form the session key; timeDiff is the
                    // time parsed from it minus the local clock.
                    this.sessionKey = token.substring(0, 16);
                    this.timeDiff = PacketCodec.parseTimestamp(this.sessionKey) - System.currentTimeMillis();
                    // Only the first reply after firstResponse was set resets failCount and
                    // reports status 0; later replies only refresh the key and the offset.
                    if(true == server.firstResponse) {
                        server.firstResponse = false;
                        server.failCount = 0;
                        StatusEvent event = new StatusEvent();
                        event.serverName = sn;
                        event.status = 0;
                        this.dispatchStatus(event);
                    }
                }
            }
        } else if(header[0] != 3) {
            if(header[0] == 4) {
                if(payload.length < 4) {
                    return;
                }
                // the top bit of byte 3 marks a compressed body
                flag = payload[3] >> 7;
                // The flag bit is cleared in the payload itself before the id is read, so the id
                // from bytes 0 to 3 never includes it.
                payload[3] &= 127;
                int id = PacketCodec.readInt(payload, 0);
                byte[] data = null;
                if(flag == 0) {
                    data = new byte[payload.length - 4];
                    System.arraycopy(payload, 4, data, 0, data.length);
                } else {
                    try {
                        // Inflates everything from offset 4 on; on failure the trace is printed
                        // and the packet is dropped.
                        data = PacketCodec.inflateAt(payload, 4);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }

                // Each DataSender gets the server name, the id as a decimal string and the body.
                // An exception from any of them ends delivery to the rest silently.
                try {
                    Enumeration e2 = this.dataListeners.elements();
                    while(e2.hasMoreElements()) {
                        ((DataSender)e2.nextElement()).send(sn, Integer.toString(id), data);
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Replaces any listener already stored under the same name; the name "MainNetworkListener" is
     * the one dispatchStatus calls first.
     */
    public void registerListener(String serverName, PacketListener listener) {
        this.listeners.put(serverName, listener);
    }

    public void addServer(ServerInfo server) {
        this.servers.put(server.name, server);
    }

    public boolean clearServers() {
        if(this.servers == null) {
            return false;
        } else {
            this.servers.clear();
            return true;
        }
    }

    /**
     * Stamps the session's activity time and clears persistent, which the next handshake reply
     * sets again. Type 0 servers get a date packet when their type is PUSH_SERVER and an id packet
     * otherwise, type 1 servers get the version packet, and any other type leaves the packet null.
     */
    synchronized boolean sendHeartbeat(SocketClient session) {
        session.lastActiveTime = System.currentTimeMillis();
        session.persistent = false;
        byte[] pingData = null;

        ServerInfo server = session.getConfig();
        Logger.log("serverName send echo==" + session.lastActiveTime + "==" + server.name);
        if(server.type == 0) {
            if(true == server.serverType.equals("PUSH_SERVER")) {
                pingData = PacketCodec.encodeDefaultDate();
            } else {
                pingData = PacketCodec.buildIdPacket(this.nextId());
            }
        } else if(server.type == 1) {
            pingData = PacketCodec.versionPacket();
        }

        if (pingData != null) {
            this.bytesSent += (long) pingData.length;
        }
        return true == session.enqueue(pingData);
    }

    /**
     * Routes by request.path. Returns the new request id on success, -1 when building the packet
     * throws, and -2 when no session exists for request.host or a PUSH_SERVER request has a status
     * other than 0 or 1. Returns -3 when the session refuses the packet, -4 for an unknown path
     * and -5 when name encoding throws. The id is drawn before the packet is built, so a failed
     * send still uses one up.
     */
    public synchronized int sendRequest(PendingRequest request) {
        if(true == request.path.equals("QUERY_SERVER")) {
            Logger.log(request.host, request.name, this.timeDiff);
            if(true == this.sessions.containsKey(request.host)) {
                SocketClient session = (SocketClient)this.sessions.get(request.host);
                request.id = this.nextId();
                byte[] data = null;

                try {
                    // Status 0 builds a sequenced packet and status 1 the other form; both take
                    // queryTimeout.
                    if(request.status == 0) {
                        data = PacketCodec.buildPacketWithSeq(request, this.queryTimeout);
                    } else if(request.status == 1) {
                        data = PacketCodec.buildUnsupportedPacket(request, this.queryTimeout);
                    }
                } catch (Exception e) {
                    return -1;
                }

                if (data != null) {
                    this.bytesSent += (long) data.length;
                }
                // The request is stored under its id as a string only after a successful enqueue,
                // stamped with the send time. A reply whose header[0] equals that id then finds it
                // in handleIncoming.
                if(true == session.enqueue(data)) {
                    request.timestamp = System.currentTimeMillis();
                    session.getConfig().pendingRequests.put(Integer.toString(request.id), request);
                    return request.id;
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } else if(true == request.path.equals("PUSH_SERVER")) {
            if(true == this.sessions.containsKey(request.host)) {
                SocketClient session = (SocketClient)this.sessions.get(request.host);
                request.id = this.nextId();
                byte[] data = null;
                Logger.log(request.host, request.name, this.timeDiff);
                if(request.status == 0) {
                    data = PacketCodec.buildPacket(request);
                    if (data != null) {
                        this.bytesSent += (long) data.length;
                    }
                    if(true == session.enqueue(data)) {
                        return request.id;
                    } else {
                        return -3;
                    }
                } else if(request.status == 1) {
                    data = PacketCodec.buildPacketWithHeader(request);
                    if (data != null) {
                        this.bytesSent += (long) data.length;
                    }
                    if(true == session.enqueue(data)) {
                        return request.id;
                    } else {
                        return -3;
                    }
                } else {
                    return -2;
                }
            } else {
                return -2;
            }
        } else if(true == request.path.equals("TP_SERVER")) {
            Logger.log(request.host, request.name, this.timeDiff);
            if(true == this.sessions.containsKey(request.host)) {
                SocketClient session = (SocketClient)this.sessions.get(request.host);
                request.id = this.nextId();
                // When all three token fields are set, the name is replaced in the request object
                // itself by "%ETH", the prefix, the suffix and the XOR-hex encoding of the
                // original name.
                if(this.encryptKey != null && this.tokenSuffix != null && this.tokenPrefix != null) {
                    try {
                        String encoded = XorHexCodec.encode(this.encryptKey, request.name);
                        request.name = new StringBuffer().append("%ETH").append(this.tokenPrefix).append(this.tokenSuffix).append(encoded).toString();
                    } catch (Exception e) {
                        return -5;
                    }
                }

                byte[] data;
                try {
                    // TP_SERVER requests always use the sequenced builder and queryTimeout,
                    // whatever their status.
                    data = PacketCodec.buildPacketWithSeq(request, this.queryTimeout);
                } catch (Exception e) {
                    return -1;
                }

                if (data != null) {
                    this.bytesSent += (long) data.length;
                }
                if(true == session.enqueue(data)) {
                    request.timestamp = System.currentTimeMillis();
                    session.getConfig().pendingRequests.put(Integer.toString(request.id), request);
                    return request.id;
                } else {
                    return -3;
                }
            } else {
                return -2;
            }
        } else {
            return -4;
        }
    }

    /**
     * Routes a reply by header[2] and the target name. 1999 carries handshake fields, and 107
     * carries pushed data for PUSH_SERVER and TP_SERVER, for which 101 and 103 are ignored. Any
     * value but 1999 for QUERY_SERVER, and any other value for TP_SERVER, answers a pending
     * request matched by header[0].
     */
    void handleIncoming(RawPacket packet) {
        String sn = packet.sourceName;
        String tn = packet.targetName;
        int[] header = packet.header;
        byte[] payload = packet.payload;
        if (payload != null) {
            this.bytesSent += (long) payload.length;
        }
        // This is the same decimal form that sendRequest uses as the pendingRequests key, so
        // header[0] must echo the request id.
        String requestKey = Integer.toString(header[0]);
        ServerInfo server = (ServerInfo)this.servers.get(sn);
        if(header[2] == 1999) {
            SocketClient session = (SocketClient)this.sessions.get(server.name);
            // Marks the session persistent again after sendHeartbeat cleared it.
            session.persistent = true;
            int valueStart = 0;
            char key = 0;

            // fields are a key byte ('T', 'I' or 'P') followed by the value, each value ended by byte 2
            for(int pos = 0; pos < payload.length; ++pos) {
                // A 'T', 'I' or 'P' byte anywhere starts a new field, so values can't contain
                // those bytes.
                if(payload[pos] != 84 && payload[pos] != 73 && payload[pos] != 80) {
                    if(payload[pos] == 2) {
                        if(key == 73) {
                            this.pingInterval = Integer.parseInt(PacketCodec.decodeUtf8Range(payload, valueStart, pos - valueStart)) * 1000;
                        } else if(key == 84) {
                            this.sessionKey = PacketCodec.decodeUtf8Range(payload, valueStart, pos - valueStart);
                            this.timeDiff = PacketCodec.parseTimestamp(this.sessionKey) - System.currentTimeMillis();
                        } else {
                            if(key == 80) {
                                server.proxyAddress = PacketCodec.decodeUtf8Range(payload, valueStart, pos - valueStart);
                            }
                            continue;
                        }

                        key = 0;
                    }
                } else {
                    // The value starts just after the key byte, so the bytes T,1,2,3 followed by
                    // byte 2 give the value at offsets 1 to 3.
                    valueStart = pos + 1;
                    key = (char)payload[pos];
                }
            }

            // Same first-reply rule as in handleServerPacket.
            if(true == server.firstResponse) {
                server.firstResponse = false;
                server.failCount = 0;
                StatusEvent event = new StatusEvent();
                event.serverName = sn;
                event.status = 0;
                this.dispatchStatus(event);
            }
        } else {
            if(true == tn.equals("QUERY_SERVER")) {
                PendingRequest pending = (PendingRequest)server.pendingRequests.get(requestKey);
                // The entry is removed even when null, and before the callback runs, so each reply
                // is delivered at most once.
                server.pendingRequests.remove(requestKey);
                if(pending != null) {
                    try {
                        PacketDecoder decoder = new PacketDecoder();
                        PacketHeader result = decoder.decode(packet);
                        pending.callback.onResult(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else if(true == tn.equals("PUSH_SERVER")) {
                // For PUSH_SERVER only 107 is acted on; every other header[2] value has no effect.
                if(header[2] != 101 && header[2] != 103) {
                    if(header[2] == 107) {
                        if(payload == null || payload.length < 19) {
                            return;
                        }
                        // The fixed 19-byte header holds 11 leading bytes, the id length at offset
                        // 11 and the body length at offset 15. The id follows at 19 and the body
                        // comes after it.
                        int idLength = PacketCodec.readInt(payload, 11);
                        int bodyLength = PacketCodec.readInt(payload, 15);
                        if(!this.fitsPayload(payload, idLength, bodyLength)) {
                            return;
                        }
                        int bodyStart;
                        // payload starting with "MSG" carries a text message
                        if(payload[0] == 77 && payload[1] == 83 && payload[2] == 71) {
                            try {
                                Enumeration elements = this.dataListeners.elements();

                                while(elements.hasMoreElements()) {
                                    // Text bodies start right after the id, and the copy is
                                    // rebuilt for each listener. Any listener exception ends
                                    // delivery to the rest.
                                    bodyStart = idLength + 19;
                                    byte[] body = PacketCodec.copyRange(payload, bodyStart, bodyLength);
                                    ((DataSender)elements.nextElement()).send(sn, PacketCodec.decodeUtf8(body));
                                }

                                return;
                            } catch (Exception ex) {
                                return;
                            }
                        } else {
                            // Binary bodies begin with a four-byte value, so bodyLength must cover
                            // it. With idLength 5 and bodyLength 10, that value sits at offsets 24
                            // to 27 and the body at 28 to 33.
                            if(bodyLength < 4) {
                                return;
                            }
                            String messageId = PacketCodec.decodeUtf8Range(payload, 19, idLength);
                            byte[] body = PacketCodec.copyRange(payload, 19 + idLength + 4, bodyLength - 4);
                            // payload starting with "STKEXS" is passed on uncompressed
                            if(payload[0] == 83 && payload[1] == 84 && payload[2] == 75 && payload[3] == 69 && payload[4] == 88 && payload[5] == 83) {
                                try {
                                    Enumeration elements = this.dataListeners.elements();

                                    while(elements.hasMoreElements()) {
                                        DataSender listener = (DataSender)elements.nextElement();
                                        listener.send(sn, messageId, body);
                                    }

                                    return;
                                } catch (Exception ex) {
                                    return;
                                }
                            } else {
                                try {
                                    // The four-byte value ahead of the body is passed to inflate
                                    // along with the body; an inflate failure drops the packet.
                                    body = PacketCodec.inflate(body, PacketCodec.readInt(payload, 19 + idLength));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    return;
                                }

                                if(this.dataListeners != null) {
                                    try {
                                        Enumeration elements = this.dataListeners.elements();

                                        while(elements.hasMoreElements()) {
                                            ((DataSender)elements.nextElement()).send(sn, messageId, body);
                                        }
                                    } catch (Exception ex) {
                                        ;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if(true == tn.equals("TP_SERVER")) {
                if(header[2] != 101 && header[2] != 103) {
                    if(header[2] == 107) {
                        if(payload == null || payload.length < 19) {
                            return;
                        }
                        int idLength = PacketCodec.readInt(payload, 11);
                        int messageLength = PacketCodec.readInt(payload, 15);
                        if(!this.fitsPayload(payload, idLength, messageLength)) {
                            return;
                        }
                        // Pushed TP_SERVER data goes to eventCallback as a map of the server name,
                        // the 11 leading bytes, the id and the message text. Here the message has
                        // no leading four-byte value and is not inflated. Any exception, including
                        // one from a callback that was never set, is swallowed.
                        Hashtable respmap = new Hashtable();
                        respmap.put("ServerName", sn);
                        respmap.put("SecuritiesID", PacketCodec.decodeUtf8Range(payload, 0, 11));
                        respmap.put("ID", PacketCodec.decodeUtf8Range(payload, 19, idLength));
                        respmap.put("MSG", PacketCodec.decodeUtf8Range(payload, 19 + idLength, messageLength));

                        try {
                            this.eventCallback.onServerList(respmap);
                        } catch (Exception ex) {
                            ;
                        }
                    } else {
                        // Any other header[2] for TP_SERVER is a reply to a stored request and is
                        // handled as for QUERY_SERVER.
                        PendingRequest pending = (PendingRequest)server.pendingRequests.get(requestKey);
                        server.pendingRequests.remove(requestKey);
                        if(pending != null) {
                            try {
                                PacketDecoder decoder = new PacketDecoder();
                                PacketHeader result = decoder.decode(packet);
                                pending.callback.onResult(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * true sets pausedAt to -1 and calls connect for every registered server, which only opens
     * sessions that are missing. false only records the current time in pausedAt.
     */
    public void setActive(boolean active) {
        if(true == active) {
            this.pausedAt = -1L;
            Set ks = this.servers.keySet();
            Iterator iterator = ks.iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                this.connect(key);
            }
        } else {
            this.pausedAt = System.currentTimeMillis();
        }

    }
}
