/*
 * Receives a GET's outcome; errors carry an HTTP status or a negative failure code.
 */
package app.net;

public interface HttpCallback {

  void onResponse(HttpResult result);

  void onError(int code, String message);
}
