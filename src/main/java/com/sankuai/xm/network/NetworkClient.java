package com.sankuai.xm.network;

import java.io.IOException;
import java.util.Map;

/** The SDK's HTTP access. */
public interface NetworkClient {
    /** POSTs body (JSON) to url with the headers; returns {status code, response body}. */
    Object[] post(String url, Map<String, String> headers, String body) throws IOException;
}
