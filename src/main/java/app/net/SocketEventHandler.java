/*
 * Bridges SocketClient events to the ConnectionManager: it routes raw packets by connection type
 * and turns connection state changes into StatusEvents.
 */
package app.net;

class SocketEventHandler implements SocketEventListener {

	final ConnectionManager owner;

	SocketEventHandler(ConnectionManager mgr) {
		this.owner = mgr;
	}

	/**
	 * Called on both connect and disconnect, and isConnected tells them apart. A connect starts
	 * the type's handshake and dispatches status 2. A disconnect clears pending requests except on
	 * push servers, removes the session by name and dispatches status 1.
	 */
	public void onDisconnect(SocketClient worker) {
		StatusEvent event;
		ServerInfo config = worker.getConfig();

		if (true == worker.isConnected()) {
			config.firstResponse = true;
			if (config.type == 0) {
				config.firstResponse = true;
				owner.sendConnectRequest(worker);
			} else if (config.type == 1) {
				config.firstResponse = true;
				owner.sendHeartbeat(worker);
			}

			event = new StatusEvent();
			event.serverName = config.name;
			event.status = 2;
			owner.dispatchStatus(event);
		} else {
			if (!config.serverType.equals("PUSH_SERVER")) {
				config.pendingRequests.clear();
			}
			owner.sessions.remove(config.name);
			config.firstResponse = false;

			event = new StatusEvent();
			event.serverName = config.name;
			event.status = 1;
			owner.dispatchStatus(event);
		}
	}

	public void onRawData(int type, RawPacket packet) {
		// Type 0 packets come from readFrame and type 1 from readFixedPacket; other types are
		// dropped.
		if (type == 0) {
			owner.handleIncoming(packet);
		} else if (type == 1) {
			owner.handleServerPacket(packet);
		}
	}
}
