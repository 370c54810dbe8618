/*
 * Network interceptor that adds two risk-related SMS query parameters to outgoing requests before
 * passing them down the chain. intercept rebuilds the request with the URL produced by
 * appendAnalyzeParams and proceeds with it, falling back to the untouched request if rebuilding
 * fails. getInstance hands out one shared, lazily created instance.
 */
package com.meituan.qcs.r.module.login.passport.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;

public class CommonInfoInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call and returned unchanged by later calls.
     */
    private static CommonInfoInterceptor sInstance;

    @Override // com.sankuai.meituan.retrofit2.Interceptor
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Object[] objArr = {chain};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c97c3338d43e2f047b6b42a342beafd4", 4611686018427387904L)) {
            return (RawResponse) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c97c3338d43e2f047b6b42a342beafd4");
        }
        Request request = chain.request();
        // The catch covers only building the new URL. An exception while building it
        // sends the original, unmodified request instead.
        Request newRequest;
        try {
            // The URL is converted to its ASCII form first, so non-ASCII characters are
            // percent-encoded before the query is edited.
            newRequest = request.newBuilder().url(appendAnalyzeParams(HttpUrl.parse(request.url()).uri().toASCIIString())).build();
        } catch (Exception e) {
            newRequest = request;
        }
        return chain.proceed(newRequest);
    }

    public static synchronized CommonInfoInterceptor getInstance() {
        // The class lock covers both the null check and the creation, so concurrent first calls
        // share a single instance.
        synchronized (CommonInfoInterceptor.class) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c37e2df97068b0256681921378480658", 4611686018427387904L)) {
                return (CommonInfoInterceptor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c37e2df97068b0256681921378480658");
            } else if (sInstance != null) {
                return sInstance;
            } else {
                sInstance = new CommonInfoInterceptor();
                return sInstance;
            }
        }
    }

    private String appendAnalyzeParams(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a66bf1db37020c5a9b17ad8171d53fb1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a66bf1db37020c5a9b17ad8171d53fb1");
        }
        // A parameter is added only when it is missing or empty; an existing non-empty value is
        // kept. Example: path?a=1 becomes path?a=1&risk_smsTemplateId=2&risk_smsPrefixId=24, while
        // path?risk_smsTemplateId=7 gains only risk_smsPrefixId=24.
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // An empty existing value counts as missing, so a second parameter of the same name is
        // appended next to it rather than replacing it.
        if (TextUtils.isEmpty(uri.getQueryParameter("risk_smsTemplateId"))) {
            builder.appendQueryParameter("risk_smsTemplateId", "2");
        }
        if (TextUtils.isEmpty(uri.getQueryParameter("risk_smsPrefixId"))) {
            builder.appendQueryParameter("risk_smsPrefixId", "24");
        }
        return builder.toString();
    }
}
