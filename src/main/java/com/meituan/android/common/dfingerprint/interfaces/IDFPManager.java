/*
 * Sends two JSON reports through a DFPReporter that is built anew for each call around the
 * subclass's interceptor: a sign request whose reply carries an id, and a device-info upload whose
 * reply is only checked. Subclasses supply the context, cipher, store, version string and the
 * hooks that save an id or fall back to a local one. On the sign path, a good reply is saved by
 * doPersistence and handed to idCallback. An empty id, an exception or a network error ends in
 * ensureLocalID instead. Each non-success outcome is counted through MTGlibInterface.raptorAPI
 * with the HTTP code or a fixed code.
 */
package com.meituan.android.common.dfingerprint.interfaces;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.common.dfingerprint.DFPConfigs;
import com.meituan.android.common.dfingerprint.DFPIdCallBack;
import com.meituan.android.common.dfingerprint.MTGlibInterface;
import com.meituan.android.common.dfingerprint.bean.DFPResponse;
import com.meituan.android.common.dfingerprint.bean.ReqeustBody;
import com.meituan.android.common.dfingerprint.impl.DFPReporter;
import com.meituan.android.common.dfingerprint.network.ContentType;
import com.meituan.android.common.dfingerprint.network.IResponseParser;
import com.meituan.android.common.dfingerprint.store.SyncStoreManager;
import com.meituan.android.common.dfingerprint.utils.Logger;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Des :   DFP的底层调用主类
 */

public abstract class IDFPManager {

    /**
     * Static hook read by the PatchProxy checks at the top of both post methods; when isSupport
     * answers true, the method returns accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract ICypher getCypher();

    public abstract Context getContext();

    public abstract Interceptor getInterceptor();

    public abstract SyncStoreManager getIdStore();

    public abstract String getMtgVersion();

    /**
     * Called from the sign reply handler with the id, the interval from the reply (in hours) and
     * the current time in milliseconds as aliveTime.
     */
    public abstract void doPersistence(String localDFPID, long interval, long aliveTime);

    /**
     * Fallback run when the sign reply has no id, when handling the reply throws, and when the
     * request fails with an IOException.
     */
    public abstract void ensureLocalID();

    /**
     * Must be assigned before postDFPID's reply arrives, because the handler calls onFailed and
     * onSuccess on it without a null check. An exception raised there lands in the catch that
     * calls ensureLocalID.
     */
    public DFPIdCallBack idCallback = null;

    /**
     * The boolean comes from reportDFPIDSync, which is given the parser built below. If building
     * or serializing the request throws, the method returns false.
     */
    public boolean postDFPID(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "f625ba5594fc8256be5f644877e817ae", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "f625ba5594fc8256be5f644877e817ae");
        }
        Interceptor interceptor = getInterceptor();
        String mtgVersion = getMtgVersion();
        DFPReporter mReporter = new DFPReporter.Builder().
                addInterceptor(interceptor).
                addResponseParser(new IResponseParser() {
                    @Override
                    public boolean onResponse(Response response, long startTime, int pDfpType) {
                        Logger.logD("/v5/sign onResponse $response");
                        if (response == null) {
                            return false;
                        }
                        // Non-200 statuses are reported with the HTTP code itself and zero length,
                        // and idCallback is not told.
                        if (response.code() != 200) {
                            MTGlibInterface.raptorAPI("v5_/v5/sign", response.code(), pDfpType, 0, (System.currentTimeMillis() - startTime));
                            return false;
                        }
                        try {
                            ResponseBody body = response.body();
                            if (body == null) {
                                idCallback.onFailed(-3, "request body is invalid");
                                return false;
                            }
                            // The body bytes are decoded with the platform default charset.
                            String result = new String(body.bytes());
                            MTGlibInterface.raptorAPI("v5_/v5/sign", response.code(), pDfpType, result.length(), (System.currentTimeMillis() - startTime));
                            Logger.logD("RaptorMonitorService >> ${RaptorUtil.API_reportdfpidsync}");
                            Logger.logD("RaptorMonitorService result>> ${result}");
                            // Codes 9401, 9402 and 9405 tag an empty body, a nonzero code in the
                            // reply, and an exception while handling it; postDeviceInfo uses the
                            // same three.
                            if (result.isEmpty()) {
                                idCallback.onFailed(-3, "request body is invalid");
                                MTGlibInterface.raptorAPI("v5_/v5/sign", 9401, pDfpType, 0, (System.currentTimeMillis() - startTime));
                                return false;
                            }
                            Logger.logD("/v5/sign response.body() >> $result");
                            DFPResponse parseR = new Gson().fromJson(result, DFPResponse.class);
                            // A code of -128 is handled the same way as a reply Gson could not
                            // map, and is passed to the callback as -4.
                            if (parseR == null || parseR.code == -128) {
                                idCallback.onFailed(-4, "body parse failed");
                                return false;
                            }
                            if (0 == parseR.code) {
                                // If the reply has no data object, this line throws, which lands
                                // in the catch below and falls back to ensureLocalID.
                                String localDFPID = parseR.data.dataDfp;
                                long interval = parseR.data.dataInterval;
                                String msg = parseR.message;
                                try {
                                    Logger.logD("/v5/sign response, dataDecrypt > $dataDecrypt");
                                } catch (Exception e1) {
                                }
                                // A null or empty dataDfp goes to ensureLocalID(); any other value
                                // takes the store-and-succeed branch.
                                if (localDFPID != null && !"".equals(localDFPID)) {
                                    //服务返回一个新的localDFPID
                                    Logger.logD("/v5/sign 返回新的 local_dfp_id，需要保存它");
                                    //拿到了一个不为空的 localDFPID ，然后把而localDFPID存到本地；
                                    long now = System.currentTimeMillis();
                                    // The flag is static, so the time since
                                    // MTGuard.sFirstLaunchTime is reported for the first id
                                    // received while it is true, and the flag is then cleared.
                                    if (DFPConfigs.isDfpidFirst) {
                                        MTGlibInterface.raptorFakeAPI("v5_dfpid_duration", 200, System.currentTimeMillis() - MTGuard.sFirstLaunchTime);
                                        DFPConfigs.isDfpidFirst = false;
                                    }
                                    doPersistence(localDFPID, interval, now);
                                    // The interval counts hours. For example, interval 24 gives an
                                    // expiry of now + 24 × 3,600,000 = now + 86,400,000 ms.
                                    // Because interval is a long, the product is computed as a
                                    // long and does not overflow int.
                                    idCallback.onSuccess(localDFPID, now + interval * ONE_HOUR, msg);
                                } else {
                                    ensureLocalID();
                                }
                                // Both the saved-id branch and the local fallback branch return
                                // true.
                                body.close();
                                return true;
                            } else {
                                // Any other code is passed to the callback as the failure code,
                                // together with the server message.
                                idCallback.onFailed(parseR.code, parseR.message);
                                MTGlibInterface.raptorAPI("v5_/v5/sign", 9402, pDfpType, 0, (System.currentTimeMillis() - startTime));
                                return false;
                            }
                        } catch (Exception ex) {
                            // Covers Gson syntax errors, a missing data object and exceptions
                            // thrown by idCallback or doPersistence.
                            ensureLocalID();
                            MTGlibInterface.raptorAPI("v5_/v5/sign", 9405, pDfpType, 0, (System.currentTimeMillis() - startTime));
                            return false;
                        }
                    }

                    @Override
                    public boolean onError(Call call, IOException e) {
                        Logger.logD("/v5/sign onError");
                        // A network failure still returns true, after the local id fallback has
                        // been triggered.
                        ensureLocalID();
                        return true;
                    }
                }).build();

        try {
            // The third argument is null here and "1" in postDeviceInfo. Apart from the payload
            // passed in, it is the only difference between the two request bodies.
            ReqeustBody body = new ReqeustBody(result, mtgVersion, null);
            // With HTML escaping disabled, Gson writes characters such as <, > and = as they are
            // instead of as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (gson != null) {
                String json = gson.toJson(body);
                Logger.logD("postDFPID body > $body");
                return mReporter.reportDFPIDSync(json, ContentType.application_json);
            }
        } catch (Exception e) {

        }
        // Reached only when building or serializing the request throws.
        return false;
    }

    /**
     * Follows the same flow as postDFPID, but against the device-info endpoint. The reply is only
     * checked for code 0, and no callback or local fallback runs.
     */
    public boolean postDeviceInfo(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "eefbc6b9d35e1373721a5cc185781edc", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "eefbc6b9d35e1373721a5cc185781edc");
        }
        Interceptor interceptor = getInterceptor();
        String mtgVersion = getMtgVersion();
        DFPReporter mReporter = new DFPReporter.Builder().
                addInterceptor(interceptor).
                addResponseParser(new IResponseParser() {
                    @Override
                    public boolean onResponse(Response response, long startTime, int pDfpType) {
                        Logger.logD("/v5/device-info onResponse $response");
                        if (response == null) {
                            return false;
                        }
                        if (response.code() != 200) {
                            MTGlibInterface.raptorAPI("v5_/v5/device-info", response.code(), pDfpType, 0, (System.currentTimeMillis() - startTime));
                            return false;
                        }
                        try {
                            ResponseBody body = response.body();
                            // Unlike the sign handler, there is no null check on the body here; a
                            // null body throws and is counted as 9405 in the catch.
                            String result = new String(body.bytes());
                            MTGlibInterface.raptorAPI("v5_/v5/device-info", 200, pDfpType, result.length(), (System.currentTimeMillis() - startTime));
                            Logger.logD("RaptorMonitorService >> ${RaptorUtil.API_reportdeviceinfo}");
                            Logger.logD("RaptorMonitorService result>> ${result}");
                            if (result.isEmpty()) {
                                MTGlibInterface.raptorAPI("v5_/v5/device-info", 9401, pDfpType, result.length(), (System.currentTimeMillis() - startTime));
                                return false;
                            }
                            Logger.logD("/v5/device-info response.body() >> $result");
                            JSONObject parseR = new JSONObject(result);
                            // The cast needs code to be an integer in the JSON. A string or a
                            // non-int number throws and is counted as 9405.
                            int code = (int) parseR.get("code");
                            if (code == 0) {
                                // resStr is read only for logging. A missing key throws a
                                // JSONException and is counted as 9405 even though code was 0.
                                Object resStr = parseR.get("resStr");
                                Logger.logD("/v5/device-info resStr >> $resStr");
                                body.close();
                                return true;
                            } else {
                                MTGlibInterface.raptorAPI("v5_/v5/device-info", 9402, pDfpType, result.length(), (System.currentTimeMillis() - startTime));
                                return false;
                            }
                        } catch (Exception ex) {
                            MTGlibInterface.raptorAPI("v5_/v5/device-info", 9405, pDfpType, 0, (System.currentTimeMillis() - startTime));
                            return false;
                        }
                    }

                    @Override
                    public boolean onError(Call call, IOException e) {
                        Logger.logD("/v5/device-info onError " + call.toString());
                        // Returns true on network failure without any monitor report.
                        return true;
                    }
                }).build();
        try {
            ReqeustBody body = new ReqeustBody(result, mtgVersion, "1");
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (gson != null) {
                String json = gson.toJson(body);
                Logger.logD("postDeviceInfo body  > $body");
                return mReporter.reportDeviceInfo(json, ContentType.application_json);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 3,600,000 milliseconds, used to turn the reply's interval into the expiry passed to
     * onSuccess.
     */
    public static int ONE_HOUR = 60 * 60 * 1000;
}
