package com.meituan.crtmp.net.model;

/** Asks the voice service for the publish url of a stream. */
public final class StreamQueryRequest {
    public final String streamId;

    public StreamQueryRequest(String streamId) {
        this.streamId = streamId;
    }
}
