package app.melmelix;

/**
 * What the auth flow asks of its host: HTTP requests and files from the query server.
 */
public interface AuthCallback {

	void sendRequest(String url, boolean login, AuthListener2 listener);

	void setDataListener(DataListener listener);

	/** Asks the query server for a file (GETFILE): name, version, directory, extension. */
	void sendQuery(String fileName, String version, String dir, String ext);
}
