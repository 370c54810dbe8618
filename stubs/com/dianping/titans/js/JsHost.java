// Stand-in for the web container's page host as the JS bridge sees it: i() its context,
// j() its Activity, q() the context the web view was built with, and the channel results go back on.
package com.dianping.titans.js;

import android.app.Activity;
import android.content.Context;

public interface JsHost {
    Context i();

    Activity j();

    Context q();

    /** Receives the JSON a handler answers with (the container would post it to the page). */
    void a(String callbackId, String resultJson);
}
