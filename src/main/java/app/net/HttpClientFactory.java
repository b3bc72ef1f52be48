/*
 * Builds an Apache HttpClient with fixed timeouts: 10 seconds to connect and 30 seconds waiting
 * for data once connected.
 */
package app.net;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    /**
     * Each call returns a new DefaultHttpClient with its own params object, so callers share no
     * client or connection state.
     */
    public static HttpClient createClient() throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException {
        HttpParams params = new BasicHttpParams();
        // Both values are milliseconds. The connect timeout covers opening the connection; the
        // socket timeout is the longest wait for data once connected.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return new DefaultHttpClient(params);
    }
}
