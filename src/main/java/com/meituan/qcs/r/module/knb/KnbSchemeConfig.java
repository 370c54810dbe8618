/*
 * Supplies the web container with the app's own web-page scheme, set once at construction.
 */
package com.meituan.qcs.r.module.knb;

import com.sankuai.meituan.android.knb.x;

/**
 * The app's own web-page scheme (e.g. qcstenant://qcs.example/web?url=...).
 */
public final class KnbSchemeConfig implements x.SchemeConfig {
    private final String webScheme;
    private final String host;

    public KnbSchemeConfig(String webScheme, String host) {
        this.webScheme = webScheme;
        this.host = host;
    }

    @Override
    public String getWebScheme() {
        // Returns the constructor's scheme unchanged; nothing checks it for null.
        return webScheme;
    }
}
