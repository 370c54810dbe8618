/*
 * Supplies fixed answers to the AudioPacket interface, with one exception. The agreement URL list
 * is built on demand from the IAgreementLegalRouter service, which is obtained through
 * ServiceLocator. The flag getters and the limit return constants, so no runtime state changes
 * them.
 */
package com.meituan.qcs.tenant.android;

import android.text.TextUtils;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class AgreementConfig implements AudioPacket {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public final int getLimit() {
        return -1;
    }

    @Override
    public final boolean isRequired() {
        return true;
    }

    @Override
    public final boolean isDebugOnly() {
        return false;
    }

    @Override
    public final boolean isAutoLogin() {
        return false;
    }

    @Override
    public final boolean isHidden() {
        return false;
    }

    /**
     * Still returns a constant false even though it is marked deprecated.
     */
    @Deprecated
    @Override
    public final boolean isRetired() {
        return false;
    }

    /**
     * A new list is built on each call, in this order: service agreement, pay agreement, privacy
     * agreement, then the optional (unexpected) agreement.
     */
    @Override
    public final List<String> getAgreementUrls() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a92f018299f11bb7d8236f92fbb2aad9", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a92f018299f11bb7d8236f92fbb2aad9");
        }
        // A fresh list on each call means callers may change the returned list without affecting
        // later calls.
        List<String> urls = new ArrayList<>();
        // The router is looked up on every call. Each URL getter receives null, 0 and null as its
        // arguments.
        IAgreementLegalRouter iAgreementLegalRouter = ServiceLocator.getService(IAgreementLegalRouter.class);
        urls.add(iAgreementLegalRouter.getServiceAgreementUrl(null, 0, null));
        urls.add(iAgreementLegalRouter.getPayAgreementUrl(null, 0, null));
        urls.add(iAgreementLegalRouter.getPrivacyAgreementUrl(null, 0, null));
        // the last agreement is optional and only listed when present
        if (!TextUtils.isEmpty(iAgreementLegalRouter.getUnexpectedAgreementUrl(null, 0, null))) {
            // The optional URL is requested from the router a second time instead of reusing the
            // value from the check above, so the added entry is whatever this second call returns.
            urls.add(iAgreementLegalRouter.getUnexpectedAgreementUrl(null, 0, null));
        }

        return urls;
    }
}
