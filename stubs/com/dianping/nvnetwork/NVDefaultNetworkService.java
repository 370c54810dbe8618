// Stand-in for the NV network SDK's default network service and its builder (a_2): b(debug)
// sets the debug flag, a() builds the service.
package com.dianping.nvnetwork;

import android.content.Context;

public class NVDefaultNetworkService extends l {
    public NVDefaultNetworkService(Context context, boolean debug) {
        super(context, debug);
    }

    public static class a_2 {
        private final Context context;
        private boolean debug;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 b(boolean debug) {
            this.debug = debug;
            return this;
        }

        public l a() {
            return new NVDefaultNetworkService(context, debug);
        }
    }
}
