// Stand-in for the network SDK's request (com.dianping.nvnetwork): url, headers and method.
package com.dianping.nvnetwork;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;

    Request(Builder b, String method) {
        this.url = b.url;
        this.method = method;
        this.headers = new LinkedHashMap<>(b.headers);
    }

    public static final class Builder {
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeaders(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** Builds a GET request. */
        public Request get() {
            return new Request(this, "GET");
        }
    }
}
