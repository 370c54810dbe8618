/*
 * Produces random trace id strings by folding a random UUID into one long.
 */
package com.meituan.banma.base.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.UUID;

public final class TraceIdUtils {
    public static final String TRACE_ID_HEADER = "M-TraceId";
    public static ChangeQuickRedirect patchRedirect;

    public static final String generateTraceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "18f41ec7cf0c0f921977a44b81334a4f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "18f41ec7cf0c0f921977a44b81334a4f");
        } else {
            UUID uuid = UUID.randomUUID();
            // XOR folds both 64-bit halves into one long printed in decimal, so the id can start
            // with a minus sign; halves 5 and 3, for example, give 6 and the string "6".
            return String.valueOf(uuid.getLeastSignificantBits() ^ uuid.getMostSignificantBits());
        }
    }
}
