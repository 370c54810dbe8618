package com.sankuai.xm.devtools;

/** Hot-patch point the developer screen's upload row is looked up through. */
public final class BaseConfig {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    private BaseConfig() {
    }
}
