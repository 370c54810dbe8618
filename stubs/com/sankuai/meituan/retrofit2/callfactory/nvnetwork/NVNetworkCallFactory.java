// Stand-in for the in-house Retrofit fork's call factory over the NV network service: each request
// goes to the backend stand-in on this machine (standin.backend.LocalBackend), whatever host the
// URL names.
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

import standin.backend.LocalBackend;

public class NVNetworkCallFactory implements RawCall.Factory {
    public final Object networkService;

    private NVNetworkCallFactory(Object networkService) {
        this.networkService = networkService;
    }

    public static NVNetworkCallFactory create(Object networkService) {
        return new NVNetworkCallFactory(networkService);
    }

    @Override
    public RawCall get(final Request request) {
        return new RawCall() {
            private volatile boolean canceled;

            @Override
            public RawResponse execute() throws IOException {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                return LocalBackend.getInstance().answer(request);
            }

            @Override
            public void cancel() {
                canceled = true;
            }
        };
    }
}
