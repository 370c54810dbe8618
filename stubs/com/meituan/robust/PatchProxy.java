/*
 * Stand-in for the Robust hot-patch SDK (com.meituan.robust). No patch is ever loaded here:
 * a method is redirected only when its class holds a redirect that accepts it, which nothing sets,
 * so every original body runs.
 */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, String methodId, long bits) {
        return redirect != null && redirect.isSupport(methodId, params);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, String methodId) {
        return redirect == null ? null : redirect.accessDispatch(methodId, params);
    }
}
