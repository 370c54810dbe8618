/* Stand-in for the Robust hot-patch SDK (com.meituan.robust): the hook a loaded patch would fill. */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramArrayOfObject);

    Object accessDispatch(String methodName, Object[] paramArrayOfObject);
}
