/*
 * Replacement for org.tantalum.net.HttpGetter of the Tantalum library (outside code, not
 * available here): one HTTP request with HttpURLConnection, run as a task. Its result is an
 * HttpObject: the status and body, or CONNECT_ERROR, TIMEOUT or CANCELED.
 */
package org.tantalum.net;

import org.tantalum.Task;
import org.tantalum.util.LOR;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpGetter extends Task {
    private final String url;
    private final int timeout;
    private final byte[] body;
    private final Map<String, String> properties = new LinkedHashMap<>();
    private volatile HttpURLConnection connection;

    HttpGetter(String url, int timeout, byte[] body) {
        this.url = url;
        this.timeout = timeout;
        this.body = body;
    }

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }

    /** Also drops the connection, so that a request under way ends now with CANCELED. */
    @Override
    public boolean cancel() {
        boolean canceled = super.cancel();
        HttpURLConnection c = connection;
        if (canceled && c != null) {
            c.disconnect();
        }
        return canceled;
    }

    @Override
    protected Object exec(Object in) {
        int code;
        LOR out = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            if (isCanceled()) {
                return new HttpObject(HttpObject.CANCELED, null);
            }
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            for (Map.Entry<String, String> e : properties.entrySet()) {
                if (e.getValue() != null) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body);
                }
            }
            code = c.getResponseCode();
            InputStream is = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (is != null) {
                if ("gzip".equalsIgnoreCase(c.getContentEncoding())) {
                    is = new GZIPInputStream(is);
                }
                try (InputStream s = is) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    s.transferTo(bytes);
                    out = new LOR(bytes.toByteArray());
                }
            }
        } catch (SocketTimeoutException e) {
            code = HttpObject.TIMEOUT;
        } catch (IOException e) {
            code = HttpObject.CONNECT_ERROR;
        } finally {
            HttpURLConnection c = connection;
            connection = null;
            if (c != null) {
                c.disconnect();
            }
        }
        return isCanceled() ? new HttpObject(HttpObject.CANCELED, null) : new HttpObject(code, out);
    }
}
