/*
 * Supplies a per-install identifier: a random UUID created once, saved to a hidden file in the
 * networklog_v3 directory and kept in a static field after creation. Callers use getInstanceId,
 * which drives the file lookup and the creation helper.
 */
package com.dianping.networklog;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.UUID;

public final class InstanceIdProvider {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only by createInstanceId; stays null until an ID has been generated in this process.
     */
    static String cachedInstanceId = null;

    public static String getInstanceId(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When a Robust patch is installed for this method, the call goes to the patch and the
        // code below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "98aeb68cf6defc64579d806c60a6c6e7", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "98aeb68cf6defc64579d806c60a6c6e7");
        }
        if (cachedInstanceId != null) {
            return cachedInstanceId;
        }
        String storedId = StringCodec.readString(getInstanceIdFile(context));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank stored value
        // leads to a fresh UUID.
        return TextUtils.isEmpty(storedId) ? createInstanceId(context) : storedId;
    }

    static File getInstanceIdFile(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9f9e2d76db65404e62354c578852cf8a", 5188146770730811392L)) {
            return (File) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9f9e2d76db65404e62354c578852cf8a");
        }
        File dir = ConfigCenter.getInstance().fileManager.getDir("networklog_v3");
        if (dir != null) {
            // Creating the directory first gives the later write a parent folder; a null directory
            // yields a null file.
            dir.mkdirs();
            return new File(dir, ".logan_instance_id");
        }
        return null;
    }

    private static String createInstanceId(Context context) {
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "59215e2a7931597b25d0832ee78c972c", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "59215e2a7931597b25d0832ee78c972c");
        }
        String uuid = UUID.randomUUID().toString();
        // The ID is written to the file before caching, so later processes can read the same ID
        // back.
        StringCodec.writeString(getInstanceIdFile(context), uuid);
        cachedInstanceId = uuid;
        return uuid;
    }
}
