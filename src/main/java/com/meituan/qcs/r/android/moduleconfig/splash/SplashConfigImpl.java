/*
 * Supplies the splash module with its configuration: a fixed app id, a channel taken from the
 * front-end base URL, and legal and service notices built from string resources. getLegalInfo
 * hands off to buildSplashServiceInfo, which reads every text and link through AppContext.context,
 * so that context must be set before the call or the result is null. Each method except getAppId
 * first lets a Robust patch replace its body.
 */
package com.meituan.qcs.r.android.moduleconfig.splash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.tenant.android.R;
import com.meituan.qcs.r.module.splash.SplashConfig;
import com.meituan.qcs.r.module.splash.model.SplashServiceInfo;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SplashConfigImpl implements SplashConfig {
    /**
     * Robust redirect checked at the start of each patchable method; when PatchProxy reports
     * support, the patched result is returned instead of running the body below.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 启屏的appId.
     */
    @Override
    public final String getAppId() {
        // A constant rather than a resource, so it needs no context and has no patch hook.
        return "splash";
    }

    @Override
    public final String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f55f495fa40c641f7520ba6f86509d3d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f55f495fa40c641f7520ba6f86509d3d");
        }
        // The channel handed to the splash module is the H5 front-end base URL from AppConstants.
        return AppConstants.H5Urls.getFeBaseUrl();

    }

    @Override
    public final SplashServiceInfo getLegalInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3967e3d96120cbbdb8bdc8d03c9ad93e", 4611686018427387904L)) {
            return (SplashServiceInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3967e3d96120cbbdb8bdc8d03c9ad93e");
        }
        // A new object is built on every call, so a caller that edits the returned items list does
        // not affect later calls.
        return buildSplashServiceInfo();
    }


    private SplashServiceInfo buildSplashServiceInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19af72e53163960725506e3ccb29e32b", 4611686018427387904L)) {
            return (SplashServiceInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19af72e53163960725506e3ccb29e32b");
        }
        Context context = AppContext.context;
        // Without an application context no resource strings can be read, so null is returned
        // instead of a partly filled object, and callers of getLegalInfo must handle null.
        if (context == null) {
            return null;
        }

        SplashServiceInfo splashServiceInfo = new SplashServiceInfo();
        splashServiceInfo.title = context.getString(R.string.splash_service_title);
        splashServiceInfo.content = context.getString(R.string.splash_service_content);
        // Items are appended in display order, business, then pay, then privacy, each taking its
        // text and url from a matching pair of string resources.
        splashServiceInfo.items = new ArrayList<>();
        SplashServiceInfo.SplashServiceItem business = new SplashServiceInfo.SplashServiceItem();
        business.text = context.getString(R.string.splash_service_business_text);
        business.url = context.getString(R.string.splash_service_business_url);
        splashServiceInfo.items.add(business);
        SplashServiceInfo.SplashServiceItem pay = new SplashServiceInfo.SplashServiceItem();
        pay.text = context.getString(R.string.splash_service_pay_text);
        pay.url = context.getString(R.string.splash_service_pay_url);
        splashServiceInfo.items.add(pay);
        SplashServiceInfo.SplashServiceItem privacy = new SplashServiceInfo.SplashServiceItem();
        privacy.text = context.getString(R.string.splash_service_privacy_text);
        privacy.url = context.getString(R.string.splash_service_privacy_url);
        splashServiceInfo.items.add(privacy);
        if (TextUtils.equals("kuai", "tenant")) {
            SplashServiceInfo.SplashServiceItem insurance = new SplashServiceInfo.SplashServiceItem();
            insurance.text = context.getString(R.string.splash_service_insurance_text);
            insurance.url = context.getString(R.string.splash_service_insurance_url);
            splashServiceInfo.items.add(insurance);
        }
        return splashServiceInfo;
    }

}
