/*
 * Returns the device's line-1 phone number when the app holds READ_PHONE_STATE and the lookup
 * gives a non-empty string, and "unknown" otherwise. A patch on this class, then one on the
 * holder's instance method, is consulted first. The lookup itself goes through AppUtil with the
 * holder's Context.
 */
package com.meituan.android.common.fingerprint;

import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provide the phone number
 */
public final class PhoneNumberProvider implements InfoProvider {
    /**
     * Its context is read on each call, for both the permission check and the lookup.
     */
    private final BaseConfig holder;

    public PhoneNumberProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig contextHolder) {
        if (PatchProxy.isSupport(new Object[]{contextHolder}, null, patchRedirect, true, "9143b72a3f67a33dc60d8df724b1f918", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{contextHolder}, null, patchRedirect, true, "9143b72a3f67a33dc60d8df724b1f918");
        }
        return new PhoneNumberProvider(contextHolder);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ba27309ed445771be079f97f8eff97dc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ba27309ed445771be079f97f8eff97dc");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "014a759d671172478b4e929f81183bf7", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "014a759d671172478b4e929f81183bf7");
        }
        // Without the permission no lookup is attempted at all.
        if (PermissionChecker2.hasPermission("android.permission.READ_PHONE_STATE", holder.context)) {
            String line1Number = AppUtil.getLine1Number(holder.context);
            // Both null and "" count as unavailable and fall through, so this path never returns
            // an empty value.
            if (!TextUtils.isEmpty(line1Number)) {
                return line1Number;
            }
        }
        return "unknown";
    }
}
