/*
 * Adds a user identification header to each outgoing OkHttp request and then, for GET requests
 * only, has CandyUtils sign the URL. intercept first builds a copy of the request with the "siua"
 * header taken from MTGuard, then hands that copy to applyCandyProcessor, which asks the signer
 * for a new URI and any extra headers. If signing is skipped or fails, the request goes on with
 * only the identity header added. Each method first asks PatchProxy whether a hot patch replaces
 * it, and if so it returns the patch's result instead of running its own body.
 */
package com.meituan.qcs.xchannel.adapter.mtguard;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.candy.CandyUtils;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.qcs.xchannel.publish.RequestInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Adds the MTGuard user identification header and signs GET requests through CandyUtils.
 */
public final class UserIdentityInterceptor implements RequestInterceptor {
    /**
     * Hot-patch redirect that every PatchProxy.isSupport check in this class reads.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the application context rather than the context passed in, and MTGuard and CandyUtils
     * use it on every request.
     */
    private Context appContext;

    public UserIdentityInterceptor(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81009f9dc61611cd8eac284f367a6c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81009f9dc61611cd8eac284f367a6c60");
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    @Override // com.meituan.qcs.xchannel.publish.RequestInterceptor
    public final Request intercept(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26eecd7ff88cf95d9cdd748f253c0b94", 4611686018427387904L)) {
            return (Request) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26eecd7ff88cf95d9cdd748f253c0b94");
        }
        // The inner expression repeats addUserIdentity inline under the same patch key, so a patch
        // for that key changes this path too. Because the identity header is set before signing,
        // the request returned after signing still carries it.
        return applyCandyProcessor(PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "9380865bc8b108e0de2350daf01be605", 4611686018427387904L) ? (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "9380865bc8b108e0de2350daf01be605") : request.newBuilder().header("siua", bytesToCleanString(MTGuard.userIdentification(this.appContext))).build());
    }

    private void fillHeaders(Map<String, String> map, Request request) {
        Headers headers;
        Object[] objArr = {map, request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81241b74409cc926216856af56d216c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81241b74409cc926216856af56d216c9");
        } else if ((headers = request.headers()) != null) {
            int length = headers.size();
            for (int i = 0; i < length; i++) {
                map.put(headers.name(i), headers.value(i));
            }
        }
    }

    private Request applyCandyProcessor(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0c3af2ad40d4c8f1b1843438eedb9f48", 4611686018427387904L)) {
            return (Request) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0c3af2ad40d4c8f1b1843438eedb9f48");
        }
        Map<String, String> signedHeaders = new HashMap<>();
        HashMap<String, String> requestHeaders = new HashMap<>();
        // User-Agent and Content-Type go to the signer as they are, and either may be null when
        // the request lacks that header.
        String userAgent = request.header("User-Agent");
        String contentType = "";
        if (TextUtils.isEmpty(contentType)) {
            contentType = request.header("Content-Type");
        }
        fillHeaders(requestHeaders, request);
        URI uri = null;
        try {
            // Only GET, in any letter case, is signed; for POST and every other method uri stays
            // null and the request is returned unchanged below.
            if (request.method().equalsIgnoreCase("get")) {
                // signedHeaders starts empty and receives the headers the signer wants added.
                uri = CandyUtils.candyProcessorGet(this.appContext, new URI(request.url().toString()), userAgent, contentType, signedHeaders);
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            // Exceptions are swallowed and leave uri null, while Errors and other non-Exception
            // throwables still reach the caller.
            throw th;
        }
        // uri is null when the method is not GET, or when new URI or the signer threw an
        // Exception, and in either case the request passes through unchanged.
        if (uri == null) {
            return request;
        }
        // toASCIIString percent-encodes any non-ASCII characters in the signed URI, so OkHttp
        // receives an ASCII URL.
        Request.Builder builder = request.newBuilder().url(uri.toASCIIString());
        // header() replaces any existing header of the same name, so a signed header overrides one
        // the request already had.
        for (Map.Entry<String, String> entry : signedHeaders.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private Request addUserIdentity(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9380865bc8b108e0de2350daf01be605", 4611686018427387904L)) {
            return (Request) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9380865bc8b108e0de2350daf01be605");
        }
        // header() replaces an earlier "siua" value rather than adding a second one.
        return request.newBuilder().header("siua", bytesToCleanString(MTGuard.userIdentification(this.appContext))).build();
    }

    private static String bytesToCleanString(byte[] identity) {
        Object[] objArr = {identity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "22a777aff7e18248c26ba9c8301dd617", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "22a777aff7e18248c26ba9c8301dd617");
        }
        // A null identity from MTGuard gives an empty header value; otherwise the bytes are
        // decoded with the platform default charset.
        return identity == null ? "" : removeChineseChars(new String(identity));
    }

    private static String removeChineseChars(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "42b938715981f547cc85c910a6bff797", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "42b938715981f547cc85c910a6bff797");
        }
        // The character class matches every code point from U+4E00 to U+9FA5 and also the literal
        // '(' and ')', so "ab(中)c" becomes "abc".
        return text.replaceAll("[(\\u4e00-\\u9fa5)]", "");
    }
}
