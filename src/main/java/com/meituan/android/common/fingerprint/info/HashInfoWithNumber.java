package com.meituan.android.common.fingerprint.info;

import java.util.List;

/** The hashes of the files looked at, and how many files were found. */
public class HashInfoWithNumber {
    public final List<HashInfo> hashes;
    public final int number;

    public HashInfoWithNumber(List<HashInfo> hashes, int number) {
        this.hashes = hashes;
        this.number = number;
    }
}
