/*
 * Checks whether each of five fixed package names is installed and packs the answers into flag
 * bits, returned as a Base64 string. get() first defers to patches in order: one on this class,
 * one on the holder's instance method, and one on a static helper given the Context. Only when
 * none applies does it query the PackageManager. Bit positions follow the array order, so
 * reordering or inserting names changes the encoded output for the same device.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HookAppsProvider implements InfoProvider {

    private final BaseConfig holder;

    public HookAppsProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig contextHolder) {
        if (PatchProxy.isSupport(new Object[]{contextHolder}, null, patchRedirect, true, "e8acf0dec7b96bfeb6431e13aade59c0", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{contextHolder}, null, patchRedirect, true, "e8acf0dec7b96bfeb6431e13aade59c0");
        }
        return new HookAppsProvider(contextHolder);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3ce2c71f53b50aa0f3d953a4b69ca45");
        }
        // patch points of the holder's own methods
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "c8e406c2ddefb48f16e2618b24e45219", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "c8e406c2ddefb48f16e2618b24e45219");
        }
        Context context = holder.context;
        if (PatchProxy.isSupport(new Object[]{context}, null, BaseConfig.patchRedirect, true, "bd618de1d5a60fb8e0bc9082088c8c35", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, BaseConfig.patchRedirect, true, "bd618de1d5a60fb8e0bc9082088c8c35");
        }
        PackageManager packageManager = context.getPackageManager();
        // Created with 8; the loop below sets only indexes 0 through 4.
        BaseConfig.FlagBits flags = new BaseConfig.FlagBits(8);
        String[] packageNames = {"com.doubee.ig", "com.soft.apk008v", "com.soft.controllers", "de.robv.android.xposed.installer",
                "biz.bokhorst.xprivacy"};
        // one bit per installed package, in list order
        for (int index = 0; index < 5; index++) {
            if (BaseConfig.isPackageInstalled(packageManager, packageNames[index])) {
                // Example: if only the first and fourth names are installed, indexes 0 and 3 are
                // set.
                flags.set(index);
            }
        }
        // Flag 0 is Base64.DEFAULT, which line-wraps and ends the output with a newline.
        return Base64.encodeToString(flags.bytes, 0);
    }
}
