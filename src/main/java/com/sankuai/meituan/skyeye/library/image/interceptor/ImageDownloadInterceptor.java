/*
 * Wraps each OkHttp 3 call so that, when the "image_download" module is enabled in MonitorConfig,
 * the response body's declared length and media subtype are stored in ImageSizeCache under the
 * request URL. When the module is disabled, it forwards the request unchanged and prints a block
 * notice in debug mode. The response is returned as received, and its body is never read.
 */
package com.sankuai.meituan.skyeye.library.image.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;
import com.sankuai.meituan.skyeye.library.image.ImageSizeCache;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ImageDownloadInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "fdae9dba524529a4ba6bcf94d492259a", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "fdae9dba524529a4ba6bcf94d492259a");
        }
        // Checked on every call, so a config change applies from the next request.
        if (!MonitorConfig.getInstance().isEnabled("image_download", null, false)) {
            if (SkyeyeMonitor.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", "image_download", "null"));
            }
            return chain.proceed(chain.request());
        }
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (!(request == null || response == null)) {
                ResponseBody body = response.body();
                if (body != null) {
                    HashMap info = new HashMap();
                    // contentLength comes from the headers and is -1 when unknown; reading it
                    // leaves the body unconsumed.
                    info.put("size", Long.valueOf(body.contentLength()));
                    if (body.contentType() != null) {
                        info.put("type", response.body().contentType().subtype());
                    } else {
                        info.put("type", "");
                    }
                    // Keyed by the full URL string, query included, so readers must pass the
                    // identical string.
                    ImageSizeCache.putInfo(request.url().toString(), info);
                }
            }
            return response;
        } catch (Exception e) {
            throw e;
        }
    }
}
