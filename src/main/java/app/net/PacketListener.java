/*
 * Receives StatusEvent notifications through onPacket.
 */
package app.net;

public interface PacketListener {

  void onPacket(StatusEvent event);

}
