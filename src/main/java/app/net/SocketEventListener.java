/*
 * Callback for packets read by a SocketClient and for its connection state changes.
 */
package app.net;

public interface SocketEventListener {
  void onRawData(int type, RawPacket packet);
  void onDisconnect(SocketClient source);
}
