package com.meituan.android.common.dfingerprint.network;

/** Media types of the fingerprint requests. */
public enum ContentType {
    application_json("application/json; charset=utf-8");

    public final String mediaType;

    ContentType(String mediaType) {
        this.mediaType = mediaType;
    }
}
