package com.meituan.android.common.fingerprint.info;

/** Hash of one media file (name, size and date) and the file's date in seconds. */
public class HashInfo {
    public final String hash;
    public final long time;

    public HashInfo(String hash, long time) {
        this.hash = hash;
        this.time = time;
    }
}
