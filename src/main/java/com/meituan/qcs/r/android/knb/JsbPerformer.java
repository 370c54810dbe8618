/*
 * Serves native requests from JS bridge calls on behalf of the current driver. It answers with
 * coordinates, the driver profile, the app id and the city, and it starts image uploads, share
 * events and the sharing of a mini program to a WeChat friend. Location answers are asynchronous:
 * a(JSONObject, JsCallback) asks the location client for a fix, and its listener forwards the fix
 * through replyWithLocation into the JS callback. The city answer combines LocationManager2's city
 * with the static cityExtra set by the constructor. Each method with a body, except a(int), first
 * lets PatchProxy divert the call.
 */
package com.meituan.qcs.r.android.knb;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.j;
import com.dianping.titansmodel.k;
import com.dianping.titansmodel.l;
import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationRequest2;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.location.LocationService;
import com.meituan.qcs.r.module.knb.KnbSession;
import com.meituan.qcs.rider.module.knb.jshandlers.ImageUploadHandler;
import com.meituan.qcs.r.module.knb.share.ShareHandler;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

import java.io.File;

import org.json.JSONObject;

public final class JsbPerformer extends com.dianping.titansadapter.a_2 {

    private static final String TAG = "JSBPerformer";
    /**
     * Checked by PatchProxy at the top of each patched method; each anonymous callback class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect redirect;

    /**
     * Static, so all instances share it: every constructor call overwrites it, and b reports the
     * value from the most recent construction, on success and on failure alike.
     */
    private static String cityExtra;

    public JsbPerformer(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // When the patch check diverts the constructor, cityExtra keeps its previous value.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "add0450d081b7aeb4dfea0b74a6dedbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "add0450d081b7aeb4dfea0b74a6dedbf");
        } else {
            cityExtra = str;
        }
    }

    @Override
    public final void a(JSONObject params, JsCallback<com.dianping.titans.js.e> callback) {
        Object[] objArr = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f330bec0d6a76661673c9888e6bbb83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f330bec0d6a76661673c9888e6bbb83");
            return;
        }
        // super.a runs before the request is built, so whatever the parent does with params and
        // callback happens before any location result arrives.
        super.a(params, callback);
        LocationRequest2.LocationRequestBuilder locationRequestBuilder = new LocationRequest2.LocationRequestBuilder();
        // Address and city are requested, yet the reply sent to JS carries only lat and lng.
        locationRequestBuilder.needAddress = true;
        locationRequestBuilder.needCity = true;
        LocationRequest2 request = locationRequestBuilder.build();
        LocationService.getLocationClient(AppContext.context).requestLocation(new LocationCallback() {

            public static ChangeQuickRedirect redirect;

            @Override
            public final void onLocationResult(@NonNull QcsLocation qcsLocation) {
                Object[] objArr2 = {qcsLocation};
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "83be9b5e060b07e49a38fbcf28200f14", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "83be9b5e060b07e49a38fbcf28200f14");
                    return;
                }
                // Goes through the static replyWithLocation, passing the outer instance explicitly
                // so that its patch check targets this JsbPerformer.
                JsbPerformer.replyWithLocation(JsbPerformer.this, qcsLocation, callback);
            }
        }, request);
    }

    @Override
    public final boolean a(int i) {
        // Only performId 6 reports as supported, matching the single id handled by a(int,
        // JSONObject, JsCallback); any other id, such as 5, returns false.
        return i == 6;
    }

    @Override
    public final void c(JsCallback<com.dianping.titansmodel.m> callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91613228e134d32039df331aff815ffe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91613228e134d32039df331aff815ffe");
            return;
        }
        // The login service is looked up at call time, and its getHasPassword is packed with the
        // current driver into DriverProfile.
        ILoginService loginService = ServiceLocator.getService(ILoginService.class);
        callback.successCallback(new DriverProfile(DriverManager.getInstance().getDriver(), loginService.getHasPassword()));
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.a_2 params, JsCallback<com.dianping.titansmodel.b> callback) {
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.e params, JsCallback<com.dianping.titansmodel.g> callback) {
    }

    @Override
    public final void a(JsCallback<j> callback) {
    }

    @Override
    public final void d(JsCallback<j> callback) {
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.c_2 params, JsCallback<com.dianping.titansmodel.e> callback) {
        Object[] objArr = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a924db958fe0dabb8e1e1b2ec233586b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a924db958fe0dabb8e1e1b2ec233586b");
            return;
        }
        com.dianping.titansmodel.e result = new com.dianping.titansmodel.e();
        // Only field b is filled, with the app id from KnbSession, and success is reported
        // unconditionally.
        result.b = KnbSession.getInstance().getAppInfo().getAppId();
        callback.successCallback(result);
    }

    @Override
    public final void a(com.dianping.titansmodel.apimodel.h params, JsCallback<l> callback) {
        Object[] objArr = {params, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd758ac3a53213f265a9de9a06f0528a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd758ac3a53213f265a9de9a06f0528a");
        } else if (params != null) {
            // The driver token is passed as the session id for the upload.
            String sessionId = DriverManager.getInstance().getDriver().getToken();
            new ImageUploadHandler(params, callback).doHandle(sessionId);
        }
    }

    @Override
    public final void b(JsCallback<com.dianping.titansmodel.d> callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01420408b72ca91a94e86e40a7d2e5f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01420408b72ca91a94e86e40a7d2e5f2");
            return;
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        com.dianping.titansmodel.d cityResult = new com.dianping.titansmodel.d();
        cityResult.f = cityExtra;
        // When a city is available, fields c and b get its id and name before success; otherwise
        // the same result, holding only cityExtra in f, goes to failCallback.
        if (cityLocation != null) {
            cityResult.c = cityLocation.getCityId();
            cityResult.b = cityLocation.getCityName();
            callback.successCallback(cityResult);
            return;
        }
        callback.failCallback(cityResult);
    }

    /**
     * Same logic as replyWithLocation, but as an instance method; both pass the same patch key, so
     * a patch registered for one also matches calls to the other.
     */
    private void replyLocation(QcsLocation qcsLocation, JsCallback<com.dianping.titans.js.e> callback) {
        Object[] objArr = {qcsLocation, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc");
        } else if (callback == null) {
        } else {
            if (qcsLocation != null && qcsLocation.hasLatLng()) {
                com.dianping.titans.js.e result = new com.dianping.titans.js.e();
                result.a("lat", Double.valueOf(qcsLocation.getLatitude()));
                result.a("lng", Double.valueOf(qcsLocation.getLongitude()));
                callback.successCallback(result);
                return;
            }
            callback.failCallback(null);
        }
    }

    /**
     * Static entry used by the location listener; the instance is passed only for the patch check.
     * A null callback is ignored. A null location, or one without lat/lng, fails with a null
     * payload. Otherwise success carries lat and lng as doubles, e.g. lat 39.9 and lng 116.4.
     */
    public static void replyWithLocation(JsbPerformer jsbPerformer, QcsLocation qcsLocation, JsCallback callback) {
        Object[] objArr = {qcsLocation, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, jsbPerformer, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, jsbPerformer, changeQuickRedirect, false, "2856fd1746911f5af77e7990856c3ebc");
        } else if (callback == null) {
        } else {
            if (qcsLocation != null && qcsLocation.hasLatLng()) {
                com.dianping.titans.js.e result = new com.dianping.titans.js.e();
                result.a("lat", Double.valueOf(qcsLocation.getLatitude()));
                result.a("lng", Double.valueOf(qcsLocation.getLongitude()));
                callback.successCallback(result);
                return;
            }
            callback.failCallback(null);
        }
    }

    @Override
    public final void a(g shareParams, JsCallback<k> callback) {
        Object[] objArr = {shareParams, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43d0398b5a4527b4eebd1b56496c3bb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43d0398b5a4527b4eebd1b56496c3bb7");
        } else {
            // Sharing is delegated entirely: params and callback are wrapped in a
            // ShareHandler.ShareListener, and this method returns without waiting for the outcome.
            new ShareHandler().onShareEvent(new ShareHandler.ShareListener(shareParams, callback));
        }
    }

    @Override
    public final void a(int performId, JSONObject params, final JsCallback<com.dianping.titans.js.e> callback) {
        Object[] objArr = {Integer.valueOf(performId), params, callback};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a143cd848f877238561e7dd2f78efa5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a143cd848f877238561e7dd2f78efa5f");
            return;
        }
        // params must be non-null: it is dereferenced here, before the performId check.
        QcsLogger.log(TAG, "onPerform performId:" + performId + ",param:" + params.toString());
        // performId 6: share a mini program to a WeChat friend
        if (performId != 6) {
            return;
        }
        // Required fields are checked in the order id, path, title, image, url. The first one
        // missing is logged and fails with code -400 and a message naming it, so a request lacking
        // both path and title reports only "missing path".
        String miniProgramId = params.optString("miniProgramId");
        if (TextUtils.isEmpty(miniProgramId)) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "id is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -400;
            error.ab = "missing id";
            callback.failCallback(error);
            return;
        }
        // With a null fallback, an absent key yields null, and TextUtils.isEmpty treats null and
        // "" alike.
        String path = params.optString("path", null);
        if (TextUtils.isEmpty(path)) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "path is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -400;
            error.ab = "missing path";
            callback.failCallback(error);
            return;
        }
        String title = params.optString("title", null);
        if (TextUtils.isEmpty(title)) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "title is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -400;
            error.ab = "missing title";
            callback.failCallback(error);
            return;
        }
        String imageUrl = params.optString("image", null);
        // A non-empty image that is neither an http nor an https URL is passed to
        // com.dianping.titans.utils.e.b. If that returns a File, its absolute path replaces the
        // value; otherwise the original string stays and still passes the emptiness check below.
        if (!TextUtils.isEmpty(imageUrl) && !URLUtil.isHttpsUrl(imageUrl) && !URLUtil.isHttpUrl(imageUrl)) {
            File file = com.dianping.titans.utils.e.b(imageUrl);
            if (file != null) {
                imageUrl = file.getAbsolutePath();
            }
        }
        if (TextUtils.isEmpty(imageUrl)) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "imageUrl is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -400;
            error.ab = "missing imageUrl";
            callback.failCallback(error);
            return;
        }
        String url = params.optString("url", null);
        if (TextUtils.isEmpty(url)) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "url downgrade is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -400;
            error.ab = "missing url";
            callback.failCallback(error);
            return;
        }
        // type defaults to 0 and content to an empty string, so neither field can fail the
        // request.
        int type = params.optInt("type", 0);
        String content = params.optString("content", "");
        // The constructor takes title, content, url and image; the mini program id, path and type
        // go into fields p, o and q.
        ShareBaseBean shareBaseBean = new ShareBaseBean(title, content, url, imageUrl);
        shareBaseBean.p = miniProgramId;
        shareBaseBean.o = path;
        shareBaseBean.q = type;
        com.dianping.titans.js.JsHost host = callback.getJsHost();
        // The host is checked only after every parameter check, so a bad parameter fails with -400
        // before a missing host could give -500.
        if (host == null || host.j() == null) {
            CarrierLogger.log("qcs_r", "onPerform_mini_program", "host is null");
            com.dianping.titans.js.e error = new com.dianping.titans.js.e();
            error.Z = -500;
            error.ab = "no host";
            callback.failCallback(error);
            return;
        }
        // The listener reuses one result object: on COMPLETE it is sent unchanged, and otherwise
        // its code becomes -600 and its message the status name.
        final com.dianping.titans.js.e shareResult = new com.dianping.titans.js.e();
        com.sankuai.android.share.c_2.a();
        // The share targets IShareBase.ShareType.WEIXIN_FRIEND with the application context; its
        // outcome reaches JS only through the listener below.
        com.sankuai.android.share.util.ShareUtils.share(AppContext.context, IShareBase.ShareType.WEIXIN_FRIEND, shareBaseBean, new OnShareListener() {

            public static ChangeQuickRedirect redirect;

            @Override
            public final void share(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus) {
                Object[] objArr2 = {shareType, shareStatus};
                ChangeQuickRedirect changeQuickRedirect2 = redirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "e471cb4f301d77806002fda6ef5ac2aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "e471cb4f301d77806002fda6ef5ac2aa");
                } else if (shareStatus == OnShareListener.ShareStatus.COMPLETE) {
                    callback.successCallback(shareResult);
                } else {
                    // On the failure path, the message and code are set first, then JS is called
                    // back, and the status name is logged last.
                    shareResult.ab = shareStatus.name();
                    shareResult.Z = -600;
                    callback.failCallback(shareResult);
                    CarrierLogger.log("qcs_r", "onPerform_mini_program", "share error:" + shareStatus.name());
                }
            }
        });
    }
}
