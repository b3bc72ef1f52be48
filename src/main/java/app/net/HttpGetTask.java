/*
 * Performs one HTTP GET described by an HttpRequest on whichever thread runs it, and reports
 * through the request's listener. Status 200 goes to onResponse and anything else to onError. The
 * body is read as text or bytes according to responseType, and gzip content is unpacked by hand.
 * Each caught exception family maps to its own negative code, and the client's connection manager
 * is shut down whatever the outcome.
 */
package app.net;

import android.os.Process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.util.EntityUtils;

public class HttpGetTask implements Runnable {

  /**
   * When set ("host:port"), every request goes to that server over http instead of the URL's host
   * (tests point it at a loopback stand-in).
   */
  public static String testHost;

  /** The URL as requested: with testHost set, its scheme and host are replaced by it. */
  public static String resolve(String url) {
    // The pattern is anchored at the start, so a URL with no scheme comes back unchanged; only the
    // part up to the first slash after the host is replaced.
    return testHost == null ? url : url.replaceFirst("^\\w+://[^/]+", "http://" + testHost);
  }

  private HttpRequest request;

  public HttpGetTask(HttpRequest request) {
    this.request = request;
  }

  @Override
  public void run() {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

    Logger.log("CoreHttpGet:" + request.url);

    HttpGet httpGet = new HttpGet(resolve(request.url));
    HttpResult result = new HttpResult();
    HttpClient client = null;

    // ClientProtocolException, ConnectTimeoutException and SocketTimeoutException are IOException
    // subclasses, so their clauses must stay above the IOException one or Java rejects them as
    // unreachable. Codes -1 to -10 never collide with HTTP statuses.
    try {
      // Each task gets a fresh client; the finally block shuts it down, so no connections carry
      // over between requests.
      client = HttpClientFactory.createClient();

      if (request.userAgent != null) {
        client.getParams().setParameter("http.useragent", request.userAgent);
      }

      if (request.proxyHost != null) {
        HttpHost proxy = new HttpHost(request.proxyHost, request.proxyPort);
        client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
      }

      HttpResponse response = client.execute(httpGet);

      // Only 200 counts as success; any other status, including other 2xx codes, goes to onError
      // with the code and the full status line.
      if (response.getStatusLine().getStatusCode() == 200) {
        result.statusCode = 200;

        final Header contentEncoding = response.getFirstHeader("Content-Encoding");
        // Gzip bodies are buffered whole, then inflated in 256-byte steps into baos before being
        // turned into text or bytes.
        if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
          byte[] data = EntityUtils.toByteArray(response.getEntity());
          ByteArrayInputStream bais = new ByteArrayInputStream(data);
          ByteArrayOutputStream baos = new ByteArrayOutputStream();
          GZIPInputStream gzis = new GZIPInputStream(bais, 256);
          byte[] buf = new byte[256];
          int len = 0;
          while (true) {
            len = gzis.read(buf);
            if (len == -1) {
              break;
            }
            baos.write(buf, 0, len);
          }
          gzis.close();
          bais.close();
          // responseType 2 fills text and 3 fills data. Any other value leaves both null, yet
          // onResponse still fires with statusCode 200.
          if (2 == request.responseType) {
            result.text = PacketCodec.decodeUtf8(baos.toByteArray());
          } else if (3 == request.responseType) {
            result.data = baos.toByteArray();
          }
        } else {
          if (2 == request.responseType) {
            // Here EntityUtils decodes the text using the charset the response declares.
            result.text = EntityUtils.toString(response.getEntity());
          } else if (3 == request.responseType) {
            result.data = EntityUtils.toByteArray(response.getEntity());
          }
        }
        request.listener.onResponse(result);
      } else {
        request.listener.onError(response.getStatusLine().getStatusCode(), response.getStatusLine().toString());
      }
    } catch (ClientProtocolException e) {
      request.listener.onError(-1, "ClientProtocolException");
    } catch (ParseException e) {
      request.listener.onError(-2, "ParseException");
    } catch (ConnectTimeoutException e) {
      request.listener.onError(-3, "ConnectTimeoutException");
    } catch (SocketTimeoutException e) {
      request.listener.onError(-4, "SocketTimeoutException");
    } catch (IOException e) {
      request.listener.onError(-5, "IOException");
    } catch (KeyManagementException e) {
      request.listener.onError(-6, "KeyManagementException");
    } catch (KeyStoreException e) {
      request.listener.onError(-7, "KeyStoreException");
    } catch (NoSuchAlgorithmException e) {
      request.listener.onError(-8, "NoSuchAlgorithmException");
    } catch (CertificateException e) {
      request.listener.onError(-9, "CertificateException");
    } catch (UnrecoverableKeyException e) {
      request.listener.onError(-10, "UnrecoverableKeyException");
    } finally {
      if (client != null) {
        client.getConnectionManager().shutdown();
      }
    }
  }
}
