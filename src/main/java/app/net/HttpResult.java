/*
 * Outcome handed to onResponse: the status plus either text or raw bytes, chosen by responseType.
 */
package app.net;

public class HttpResult {

  public int statusCode;
  public String text;
  public byte[] data;
}
