// Stand-in for the web container (KNB)'s settings types: the host config (c_2), the URL scheme
// white lists (d), the app's web scheme (SchemeConfig) and the JS-bridge handler table (JsRegistry).
package com.sankuai.meituan.android.knb;

import java.util.Map;
import java.util.Set;

public final class x {
    private x() {
    }

    /** Host config: a() whether debugging is allowed, b() the page load timeout in ms. */
    public interface c_2 {
        boolean a();

        int b();
    }

    /** White lists: a() web schemes, b() (unused) hosts, c() app schemes a page may open. */
    public interface d {
        Set<String> a();

        Set<String> b();

        Set<String> c();
    }

    public interface SchemeConfig {
        String getWebScheme();
    }

    /** JS bridge method name -> handler class name. */
    public interface JsRegistry {
        Map<String, String> getJsHandlers();
    }
}
