/*
 * Fetches a URL with an HTTP GET, decodes the body as Big5 and parses it as a JSON object. The
 * single shared instance holds errorCode, which requestJson overwrites on every call. Callers read
 * it right after a null result to learn the cause: 0 means success, a non-200 reply stores its
 * HTTP status, 7 means unparsable JSON, and 2 to 6 mark transport failures.
 */
package app.login.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import app.net.HttpGetTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {

    private static JsonHttpClient instance;
    /**
     * Charset used to decode every response body, whether or not the body arrived gzipped.
     */
    public final String charset = "Big5";
    public final String appName = "MTKEASY";
    public final String packageName = "com.drateto.easy";
    public final String appType = "EASY";
    public final String clientId = "YOUR_APP_ID";

    public static synchronized JsonHttpClient getInstance() {
        if (instance == null) {
            instance = new JsonHttpClient();
        }
        return instance;
    }

    /**
     * Result of the latest requestJson call. All callers share it through the singleton, so
     * concurrent calls overwrite each other's value.
     */
    public int errorCode;

    private JsonHttpClient() {

    }

    public JSONObject requestJson(final String requestUrl) {

        DebugLog.log("requestJSON == " + requestUrl);

        StringBuilder sb = new StringBuilder();
        HttpGet httpGet = new HttpGet(HttpGetTask.resolve(requestUrl));

        try {
            // This header only requests gzip. The body is unwrapped below only when the server's
            // Content-Encoding header says gzip.
            httpGet.addHeader("Accept-Encoding", "gzip");

            final HttpClient httpClient = new DefaultHttpClient();
            final HttpResponse httpResponse = httpClient.execute(httpGet);
            DebugLog.log("requestJSON result code == " + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                final HttpEntity resEntity = httpResponse.getEntity();
                InputStream is = null;
                is = resEntity.getContent();

                final Header contentEncoding = httpResponse.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    is = new GZIPInputStream(is);
                }

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset), 8192);
                String line = null;
                // readLine drops line endings, so the lines are joined with nothing between them
                // before parsing.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(sb.toString());
                    errorCode = 0;
                } catch (JSONException e) {
                    errorCode = 7;
                    DebugLog.log("error JSON==" + sb.toString());
                    return null;
                }
                return jsonObject;
            } else {
                errorCode = httpResponse.getStatusLine().getStatusCode();
                return null;
            }
        } catch (ClientProtocolException e) {
            errorCode = 6;
            return null;
        } catch (ParseException e) {
            errorCode = 5;
            return null;
        } catch (ConnectTimeoutException e) {
            errorCode = 3;
            return null;
        } catch (SocketTimeoutException e) {
            errorCode = 2;
            return null;
        } catch (IOException e) {
            errorCode = 4;
            return null;
        } finally {
            // The request is aborted on every exit path, including after a successful parse, which
            // releases its connection.
            httpGet.abort();
        }
    }
}
