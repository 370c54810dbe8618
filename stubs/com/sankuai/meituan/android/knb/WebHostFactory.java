// Stand-in for the web container's WebHostFactory (not served by any registry): every host type
// gets the one plain WebHost.
package com.sankuai.meituan.android.knb;

public final class WebHostFactory {
    private WebHostFactory() {
    }

    public static WebHost create(int type) {
        return new WebHost();
    }
}
