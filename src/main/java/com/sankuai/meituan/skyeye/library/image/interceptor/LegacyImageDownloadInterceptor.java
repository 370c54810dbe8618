/*
 * Does the same recording for the older com.squareup.okhttp interceptor chain. With
 * "image_download" enabled, it forwards the request and stores the body's declared length and
 * media subtype in ImageSizeCache under the request URL; otherwise it just forwards. It differs
 * from the OkHttp 3 version in error handling, keeping a proceeded response even when recording
 * fails.
 */
package com.sankuai.meituan.skyeye.library.image.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.image.ImageSizeCache;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

public final class LegacyImageDownloadInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "74e88849da7bfa1cfd6c345641a8ce74", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "74e88849da7bfa1cfd6c345641a8ce74");
        }
        MonitorConfig config = MonitorConfig.getInstance();
        // Stays null if proceed throws; an IOException from proceed is then rethrown.
        Response response = null;
        if (!config.isEnabled("image_download", null, false)) {
            if (SkyeyeMonitor.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", "image_download", "null"));
            }
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        // An IOException from proceed is rethrown; other exceptions, and failures while
        // recording, are caught and dropped here rather than propagated.
        try {
            response = chain.proceed(request);
            if (!(request == null || response == null)) {
                ResponseBody body = response.body();
                if (body != null) {
                    HashMap info = new HashMap();
                    info.put("size", Long.valueOf(body.contentLength()));
                    if (body.contentType() != null) {
                        // subtype drops the top-level type, so image/jpeg is stored as "jpeg".
                        info.put("type", response.body().contentType().subtype());
                    } else {
                        info.put("type", "");
                    }
                    // Resolve the request's java.net.URL once and keep it on the request
                    URL url = request.url();
                    // java.net.URL.toString gives the full URL text, which is the key getSize and
                    // getType expect.
                    ImageSizeCache.putInfo(url.toString(), info);
                }
            }
        } catch (IOException e) {
            // A non-null response means proceed succeeded and the failure came while recording, so
            // the response is returned without a cache entry.
            if (response == null) {
                throw e;
            }
        } catch (Exception e) {
        }
        // Null when proceed threw something other than IOException, since that case is caught
        // above.
        return response;
    }
}
