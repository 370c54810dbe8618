/*
 * Returns two fixed values through x.c_2, false from a() and 25000 from b(), with no patch check
 * and no state.
 */
package com.meituan.qcs.r.android.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.android.knb.x;

/**
 * KNB配置信息类
 */
public final class KnbServiceConfig implements x.c_2 {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final int b() {
        return 25000;
    }
}
