// Stand-in for the metrics SDK's traffic record: one call's method, headers, status and sizes.
package com.meituan.metrics.traffic;

import java.util.List;
import java.util.Map;

/**
 * The traffic record of one network call: method, headers, status and body sizes. The record is
 * complete (and handed to its ExceptionHandler) once the response body size is set.
 */
public final class BaseConfig {
    public final String url;
    private final ExceptionHandler handler;
    public String method;
    public Map<String, List<String>> requestHeaders;
    public long requestBodySize;
    public int code;
    public String reason;
    public Map<String, List<String>> responseHeaders;
    public long responseBodySize;

    BaseConfig(String url, ExceptionHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    public void setRequest(String method, Map<String, List<String>> headers) {
        this.method = method;
        this.requestHeaders = headers;
    }

    public void setRequestBodySize(long size) {
        this.requestBodySize = size;
    }

    public void setResponse(int code, String reason, Map<String, List<String>> headers) {
        this.code = code;
        this.reason = reason;
        this.responseHeaders = headers;
    }

    public void setResponseBodySize(long size) {
        this.responseBodySize = size;
        if (handler != null) {
            handler.onComplete(this);
        }
    }

    /** Bytes sent: the request line's headers plus the body. */
    public long upBytes() {
        return headerBytes(requestHeaders) + requestBodySize;
    }

    /** Bytes received: the response headers plus the body. */
    public long downBytes() {
        return headerBytes(responseHeaders) + responseBodySize;
    }

    private static long headerBytes(Map<String, List<String>> headers) {
        long n = 0;
        if (headers != null) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                for (String v : e.getValue()) {
                    n += (e.getKey() == null ? 0 : e.getKey().length()) + 2 + (v == null ? 0 : v.length()) + 2;
                }
            }
        }
        return n;
    }
}
