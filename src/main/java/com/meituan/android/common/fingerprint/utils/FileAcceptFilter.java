/*
 * A stateless file filter that delegates acceptance to Constants.isValidFile, so directory
 * listings can share one instance.
 */
package com.meituan.android.common.fingerprint.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

public final class FileAcceptFilter implements FileFilter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created eagerly; the class holds no instance fields, so one shared object serves every
     * caller.
     */
    private static final FileAcceptFilter INSTANCE = new FileAcceptFilter();

    public static FileFilter getInstance() {
        return INSTANCE;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // A registered patch, if present, decides acceptance instead of the validity check below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2944222f872d84f808e7bdf227aa871b", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2944222f872d84f808e7bdf227aa871b")).booleanValue();
        }
        return Constants.isValidFile(file);
    }
}
