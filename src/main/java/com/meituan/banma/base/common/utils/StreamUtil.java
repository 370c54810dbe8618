/*
 * Closes any Closeable while absorbing failure. A null argument is ignored, and an IOException
 * from close is printed to standard error rather than thrown, so the call can sit in a finally
 * block without hiding an earlier exception.
 */
package com.meituan.banma.base.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, null, changeQuickRedirect, true,
                "44c39f8f0c8da59d7db49fdaa955c1f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, null, changeQuickRedirect, true,
                    "44c39f8f0c8da59d7db49fdaa955c1f2");
        } else if (closeable != null) {
            try {
                // Only IOException is absorbed; a runtime exception from close still propagates.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
