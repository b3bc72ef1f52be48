/*
 * Callback that receives a server list as a Hashtable.
 */
package app.net;

import java.util.Hashtable;

public interface ServerListListener {

  public void onServerList(Hashtable serverList);
}
