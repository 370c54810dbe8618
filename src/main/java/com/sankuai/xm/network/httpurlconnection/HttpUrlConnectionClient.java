/*
 * Sends one blocking JSON POST per call on a new HttpURLConnection. It returns the status and the
 * whole response body decoded as UTF-8, and the finally block disconnects the connection on every
 * path, including exceptions.
 */
package com.sankuai.xm.network.httpurlconnection;

import com.sankuai.xm.network.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** NetworkClient on HttpURLConnection. */
public final class HttpUrlConnectionClient implements NetworkClient {
    private static final HttpUrlConnectionClient INSTANCE = new HttpUrlConnectionClient();

    public static HttpUrlConnectionClient getInstance() {
        return INSTANCE;
    }

    @Override
    public Object[] post(String url, Map<String, String> headers, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            // Connecting and each read are limited to 15 seconds; a timeout reaches the caller as
            // an IOException.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // These are applied after the default Content-Type, so a caller header with that name
            // replaces it.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            try (OutputStream out = c.getOutputStream()) {
                // A null body sends zero bytes.
                out.write((body == null ? "" : body).getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            // From status 400 up, the error stream is read, and it can be null; a null stream
            // yields an empty body string.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] b = new byte[4096];
                    int n;
                    // The body is copied in 4 KB chunks until the end of the stream.
                    while ((n = is.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                }
            }
            // The status is boxed as an Integer; HttpScheduler casts answer[0] back to Integer.
            return new Object[]{code, buf.toString("UTF-8")};
        } finally {
            c.disconnect();
        }
    }
}
