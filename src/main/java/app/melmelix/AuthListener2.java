/*
 * Receives the outcome of an HTTP request sent through AuthCallback.sendRequest: the reply text
 * and bytes, or an error code and message.
 */
package app.melmelix;

public interface AuthListener2 {

	void onResponse(String text, byte[] data);

	void onError(String code, String message);
}
