/*
 * Receives each file the query server returns for a GETFILE query, with its status, version bytes
 * and contents.
 */
package app.melmelix;

public interface DataListener {

	void onFileReceived(String name, byte status, byte[] version, byte[] data);
}
