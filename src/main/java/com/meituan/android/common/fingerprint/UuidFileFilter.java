/*
 * Accepts files whose absolute path contains ".mtuuid_", for use with File.listFiles or similar
 * FileFilter callers. A Robust redirect, when active, decides the answer instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

public final class UuidFileFilter implements FileFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // java.io.FileFilter
    public final boolean accept(File pathname) {
        Object[] objArr = {pathname};
        ChangeQuickRedirect changeQuickRedirect = UuidFileFilter.changeQuickRedirect;
        // The substring test covers the whole path, so a match in any parent directory name also
        // passes, for example "/data/.mtuuid_x/a.txt".
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "638e3636bf2c274060ba2db38d4baf22", 5188146770730811392L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "638e3636bf2c274060ba2db38d4baf22")).booleanValue() : pathname.getAbsolutePath().contains(".mtuuid_");
    }
}
