/*
 * Contract for sending a named message, optionally with a binary payload.
 */
package app.net;

public interface DataSender {

  void send(String name, String message);
  void send(String name, String message, byte[] data);
}
