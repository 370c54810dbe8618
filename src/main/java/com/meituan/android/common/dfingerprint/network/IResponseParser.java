package com.meituan.android.common.dfingerprint.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Handles the reply of a fingerprint call; the return value is what the report call gives back. */
public interface IResponseParser {
    boolean onResponse(Response response, long startTime, int dfpType);

    boolean onError(Call call, IOException e);
}
