package com.meituan.mss.net;

import java.util.List;

/** The URL records of one stream's uploaded segments, filed with the storage service. */
public final class UploadRequest {
    public final String streamId;
    public final List<UploadRequestItem> items;

    public UploadRequest(String streamId, List<UploadRequestItem> items) {
        this.streamId = streamId;
        this.items = items;
    }

    /** One uploaded segment: its URL and its start and end times. */
    public static final class UploadRequestItem {
        public final String url;
        public final long startTime;
        public final long endTime;

        public UploadRequestItem(String url, long startTime, long endTime) {
            this.url = url;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }
}
