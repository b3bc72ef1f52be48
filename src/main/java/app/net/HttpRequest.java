/*
 * Plain holder for the settings one HttpGetTask uses to issue and report a GET.
 */
package app.net;

public class HttpRequest {

  public String userAgent;
  public String proxyHost;
  public int proxyPort;
  public String url;
  public int responseType;
  public int timeout;
  public HttpCallback listener;
}
