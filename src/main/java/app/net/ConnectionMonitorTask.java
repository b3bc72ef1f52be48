/*
 * Runs housekeeping passes over a ConnectionManager's sessions. It expires stale pending requests,
 * sends heartbeats to quiet connections, calls owner.pause once pausedAt is 15 s old, and closes
 * idle non-persistent connections. Each check reads the clock itself and compares it with
 * intervals held by the manager, so the checks can run in any order.
 */
package app.net;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

class ConnectionMonitorTask implements ConnectionMonitor {

  final ConnectionManager owner;

  ConnectionMonitorTask(ConnectionManager mgr) {
    this.owner = mgr;
  }

  /**
   * Only connected QUERY_SERVER and TP_SERVER sessions are scanned. The 10 ms sleep follows every
   * entry, expired or not, so 50 pending requests add about half a second per session.
   */
  @Override
  public void checkQueries() {

    SocketClient client;
    ServerInfo config;
    PendingRequest item;
    Hashtable pendingRequests;

    for (Enumeration e = owner.sessions.elements(); e.hasMoreElements(); ) {
      client = (SocketClient)e.nextElement();
      config = client.getConfig();

      if (config.pendingRequests != null) {

        if (true == client.isConnected() &&
            (config.serverType.equals("QUERY_SERVER") || config.serverType.equals("TP_SERVER")) ) {
          pendingRequests = config.pendingRequests;

          for (Enumeration f = pendingRequests.elements(); f.hasMoreElements(); ) {
            item = (PendingRequest)f.nextElement();

            if (System.currentTimeMillis() - item.timestamp > owner.tpTimeout) {
              // Removal looks the entry up by the id's decimal string, so an id of 42 must be
              // stored under "42"; onStart then tells the callback about the expiry.
              pendingRequests.remove(Integer.toString(item.id));
              item.callback.onStart();
            }

            try {
              TimeUnit.MILLISECONDS.sleep(10);
            }catch (InterruptedException e1){}
          }
        }
      }
    }
  }

  @Override
  public void checkTimeouts() {
    SocketClient worker;

    for (Enumeration e = owner.sessions.elements(); e.hasMoreElements(); ) {
      worker = (SocketClient)e.nextElement();

      // A heartbeat goes out once lastActiveTime is older than owner.pingInterval.
      if (true == worker.isConnected() && System.currentTimeMillis()
          - worker.lastActiveTime > owner.pingInterval) {
        owner.sendHeartbeat(worker);
      }
    }
  }

  @Override
  public void checkProxy() {
    // A pausedAt of -1 means no pause is pending. Resetting it makes the pause fire only once:
    // with pausedAt 0, it fires on the first check after 15000 ms.
    if (owner.pausedAt > -1 && System.currentTimeMillis() - owner.pausedAt > 15000) {
      owner.pause();
      owner.pausedAt = -1;
    }
  }

  @Override
  public void checkIdle() {
    SocketClient worker;

    for (Enumeration e = owner.sessions.elements(); e.hasMoreElements(); ) {
      worker = (SocketClient) e.nextElement();

      // Persistent sessions are never closed here.
      if (true == worker.isConnected() && worker.persistent == false &&
          (System.currentTimeMillis() - worker.lastActiveTime > owner.retryInterval)) {
        worker.disconnect();
      }
    }
  }
}
