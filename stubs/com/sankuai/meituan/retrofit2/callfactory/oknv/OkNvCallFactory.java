// Stand-in for the in-house Retrofit fork's call factory that routes calls either through the NV
// network service or through the plain HTTP client, switched by setUseNVNetwork. Either transport
// reaches the backend stand-in on this machine, as NVNetworkCallFactory does.
package com.sankuai.meituan.retrofit2.callfactory.oknv;

import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class OkNvCallFactory implements RawCall.Factory {
    public final Object client;
    public final Object nvService;
    private volatile boolean useNVNetwork;

    private OkNvCallFactory(Object client, Object nvService) {
        this.client = client;
        this.nvService = nvService;
    }

    public static OkNvCallFactory create(Object client, Object nvService) {
        return new OkNvCallFactory(client, nvService);
    }

    public void setUseNVNetwork(boolean use) {
        this.useNVNetwork = use;
    }

    public boolean isUseNVNetwork() {
        return useNVNetwork;
    }

    /** The transport a call would take now. */
    public Object transport() {
        return useNVNetwork && nvService != null ? nvService : client;
    }

    @Override
    public RawCall get(Request request) {
        return NVNetworkCallFactory.create(transport()).get(request);
    }
}
