/*
 * A request awaiting its reply; ConnectionMonitorTask drops it and calls callback.onStart once
 * timestamp is older than tpTimeout.
 */
package app.net;

public class PendingRequest {

  public static int VERSION = 1;

  public int id;
  public int type;
  public String name;
  public String path;
  public String token;
  public long timestamp;
  public int status;
  public String host;
  public int port;
  public ResultListener callback;
}
