// Stand-in for the NV network SDK's network service type (renamed "l"): the long-link transport
// a call factory may route requests through. Here it holds the context and the debug flag only.
package com.dianping.nvnetwork;

import android.content.Context;

public class l {
    public final Context context;
    public final boolean debug;

    public l(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }
}
