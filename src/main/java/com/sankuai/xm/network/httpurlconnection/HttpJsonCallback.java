package com.sankuai.xm.network.httpurlconnection;

/** A JsonCallback for requests sent through the HttpScheduler. */
public abstract class HttpJsonCallback extends JsonCallback {
}
