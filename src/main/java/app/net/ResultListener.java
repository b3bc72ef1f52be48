/*
 * Callback for a pending request; onStart is also called when the request times out.
 */
package app.net;

public interface ResultListener {

  void onStart();

  void onResult(PacketHeader header);
}
