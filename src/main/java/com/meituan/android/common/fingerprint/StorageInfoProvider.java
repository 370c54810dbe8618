/*
 * Describes external storage as "available@total" using StatFs block counts. The provider is a
 * shared, stateless instance. Each get call checks a Robust redirect on this class, then a static
 * one on DeviceContext. If neither is active, it queries the external storage directory. Sizes are
 * rendered by DeviceContext.formatSize, which receives block counts and block size separately.
 */
package com.meituan.android.common.fingerprint;

import android.os.Environment;
import android.os.StatFs;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class StorageInfoProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single eagerly built instance returned by getInstance; every call queries the file system
     * again, so sharing it keeps no stale data.
     */
    private static final StorageInfoProvider INSTANCE = new StorageInfoProvider();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StorageInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4da5d81c520e1a401a33f60193ad0bd9");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "e19cb4f7645ba6639fcbbf72ba7bd207", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "e19cb4f7645ba6639fcbbf72ba7bd207");
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Without an external storage directory there is nothing to query, so the method returns
        // "unknown" before StatFs is built.
        if (externalStorageDirectory == null) {
            return "unknown";
        }
        // "available@total" for the external storage
        StatFs statFs = new StatFs(externalStorageDirectory.getPath());
        // The available and total sizes share one block size. Each is passed as a count plus block
        // size, so the byte product is formed inside formatSize rather than here.
        return DeviceContext.formatSize(statFs.getAvailableBlocks(), statFs.getBlockSize()) + "@" + DeviceContext.formatSize(statFs.getBlockCount(), statFs.getBlockSize());
    }
}
