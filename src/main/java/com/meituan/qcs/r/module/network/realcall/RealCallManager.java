/*
 * Builds the network service from the app context on the first request and returns that same
 * object afterwards. getNetworkCall is synchronized, so concurrent first calls still build it only
 * once.
 */
package com.meituan.qcs.r.module.network.realcall;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.l;
import com.meituan.qcs.r.module.toolkit.AppContext;

/** Holds the one network service every API call factory sends through. */
public final class RealCallManager {

    private static final RealCallManager INSTANCE = new RealCallManager();

    private l networkCall;

    public static RealCallManager getInstance() {
        return INSTANCE;
    }

    public synchronized l getNetworkCall() {
        if (networkCall == null) {
            networkCall = new NVDefaultNetworkService.a_2(AppContext.context).a();
        }
        return networkCall;
    }
}
