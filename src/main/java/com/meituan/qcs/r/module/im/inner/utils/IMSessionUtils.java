/*
 * Opens IM chat sessions for an order and picks the message resource that explains why a chat is
 * unavailable. openSession checks the activity, builds SessionParams from a ChatOrderInfo (extras,
 * tip text and a title from the passenger mobile) and hands them to the IMSessionManager launcher;
 * openSession and openExceptionSession both fall back to a blank session with the exception text.
 * showOrderMessage and setMessageRes write one static message resource, which getExceptionMsgRes
 * reads and resetMessageRes clears, so callers must set it before reading it. openUrl sends web
 * URLs to the web view service and app-scheme URLs to an in-app VIEW intent.
 */
package com.meituan.qcs.r.module.im.inner.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.api.IMCallback;
import com.meituan.qcs.r.module.im.inner.IIMConfig;
import com.meituan.qcs.r.module.im.inner.IMBizHelper;
import com.meituan.qcs.r.module.im.inner.core.session.SessionParams.SessionParamsBuilder;
import com.meituan.qcs.r.module.im.inner.impl.IMSessionManager;
import com.meituan.qcs.r.module.im.inner.model.ChatOrderInfo;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class IMSessionUtils {
    public static ChangeQuickRedirect redirector;

    /**
     * Holds -1 until a message is chosen and after resetMessageRes; any other value is a string
     * resource id set by setMessageRes.
     */
    private static int exceptionMsgRes = -1;

    private static final String TAG = "QcsIMUtils";

    public static void openExceptionSession(final Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect redirector2 = redirector;
        // When PatchProxy reports that the redirector supports this call, accessDispatch handles
        // it and the body below is skipped; every method here with this check follows the same
        // rule.
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "7c0125b3a8fb9620303601977899bb60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirector2, true, "7c0125b3a8fb9620303601977899bb60");
            return;
        }
        SessionParamsBuilder builder = new SessionParamsBuilder();
        // The blank session uses type 0 and bizId 0, with the exception string as both tip and
        // summary.
        builder.setType((short) 0).setBizId(0L).setTipText(activity.getString(R.string.im_exception_msg)).setSummary(activity.getString(R.string.im_exception_msg));
        IIMConfig config = ServiceLocator.getService(IIMConfig.class);
        // The one-argument open(false) runs before the session is opened whenever IIMConfig is not
        // registered or reports the launcher as unconfigured.
        if (config == null || !config.isLauncherConfigured()) {
            IMSessionManager.getInstance().sessionLauncher.open(false);
        }
        IMSessionManager.getInstance().sessionLauncher.open(activity, builder.params);
    }

    /**
     * Returns the order context as a JSON string, always with identity 2 and osType 1; bizType is
     * added only when IIMConfig is missing or asks for it.
     */
    public static String buildExtendJson(ChatOrderInfo info) {
        Object[] objArr = {info};
        ChangeQuickRedirect redirector2 = redirector;
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "949ce44e6db30850b2fec1ac019d87d9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirector2, true, "949ce44e6db30850b2fec1ac019d87d9");
        }
        IIMConfig config = ServiceLocator.getService(IIMConfig.class);
        JSONObject object = new JSONObject();
        try {
            object.put("orderId", info.orderId);
            object.put("orderStatus", info.orderStatus);
            object.put("identity", 2);
            if (config == null || config.isBizTypeRequired()) {
                object.put("bizType", IMBizHelper.getBizType());
            }
            object.put("osType", 1);
            object.put("driverMtAccountId", info.driverId);
            object.put("passengerMtAccountId", info.passengerId);
            object.put("driverName", DriverManager.getInstance().getDriver().getDriverName());
        } catch (Exception ignore) {
        }
        return object.toString();
    }

    /**
     * Steps run in order: log, check the activity, call onPrepare, fall back on a null info, then
     * build the params and launch; the session always opens from the activity's own context.
     */
    public static void openSession(final Activity activity,
                                   IMCallback imCallback,
                                   @Nullable ChatOrderInfo info,
                                   int imTips,
                                   String orderId,
                                   int orderStatus) {
        String tips = null;
        Object[] objArr = {activity, imCallback, info, Integer.valueOf(imTips), orderId, Integer.valueOf(orderStatus)};
        ChangeQuickRedirect redirector2 = redirector;
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "51452a51a222b0bb8fe920efe10a9792", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirector2, true, "51452a51a222b0bb8fe920efe10a9792");
            return;
        }

        // The orderId and orderStatus parameters are used only here and in the error report below;
        // the session itself takes its order data from info.
        QcsLogger.log(TAG, "openIM" + "orderId:" + orderId + "orderStatus:" + orderStatus + "imTips:" + imTips);
        // A null or finishing activity is reported and returns before onPrepare, so the callback
        // never hears about this attempt.
        if (activity == null || activity.isFinishing()) {
            Sniffer.getInstance().reportError("qcs_r",
                    "model_im_business",
                    "type_im_business_failed_hold_activity_null",
                    "orderId: " + orderId + " orderStatus:" + orderStatus);
            return;
        }

        // onPrepare fires even when info is null and only the blank exception session opens.
        if (imCallback != null) {
            imCallback.onPrepare();
        }
        if (info == null) {
            QcsLogger.log(TAG, "meta info is null, open blank session");
            openExceptionSession(activity);
            return;
        }
        // An unknown resource id such as 0 throws NotFoundException, which leaves tips null;
        // inValid is then false and the tip and summary are null.
        try {
            tips = activity.getString(imTips);
        } catch (Resources.NotFoundException e) {
        }

        String extendJson = buildExtendJson(info);

        SessionParamsBuilder builder = new SessionParamsBuilder();
        // info.type is cast to short, so values outside the short range wrap.
        SessionParamsBuilder chain = builder.setType((short) info.type).setBizId(info.bizId);
        Object[] extendArgs = {extendJson};
        // Each extra goes through its own PatchProxy check; if the redirector does not take it,
        // the value is written straight into params.extras.
        if (PatchProxy.isSupport(extendArgs, chain, SessionParamsBuilder.redirector, false, "922ad91816bb77dc986195e48d47be1c", 4611686018427387904L)) {
            chain = (SessionParamsBuilder) PatchProxy.accessDispatch(extendArgs, chain, SessionParamsBuilder.redirector,
                    false, "922ad91816bb77dc986195e48d47be1c");
        } else {
            chain.params.extras.putString("extendJson", extendJson);
        }
        // inValid is true exactly when a non-empty tip string was resolved.
        boolean inValid = !TextUtils.isEmpty(tips);
        Object[] inValidArgs = {Byte.valueOf(inValid ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(inValidArgs, chain, SessionParamsBuilder.redirector, false, "ddda46725f33f780885dc08e521f33c2", 4611686018427387904L)) {
            chain = (SessionParamsBuilder) PatchProxy.accessDispatch(inValidArgs, chain, SessionParamsBuilder.redirector,
                    false, "ddda46725f33f780885dc08e521f33c2");
        } else {
            chain.params.extras.putBoolean("inValid", inValid);
        }
        chain = chain.setTipText(tips).setSummary(tips);
        int status = info.orderStatus;
        Object[] statusArgs = {Integer.valueOf(status)};
        if (PatchProxy.isSupport(statusArgs, chain, SessionParamsBuilder.redirector, false, "0f3dd621cb6d93870f1e735b75fed670", 4611686018427387904L)) {
            chain = (SessionParamsBuilder) PatchProxy.accessDispatch(statusArgs, chain, SessionParamsBuilder.redirector,
                    false, "0f3dd621cb6d93870f1e735b75fed670");
        } else {
            chain.params.extras.putInt("status", status);
        }
        // The orderId extra comes from info, not from the orderId parameter.
        String infoOrderId = info.orderId;
        Object[] orderIdArgs = {infoOrderId};
        if (PatchProxy.isSupport(orderIdArgs, chain, SessionParamsBuilder.redirector, false, "d1780e863672e5904e10013d36b6e4b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(orderIdArgs, chain, SessionParamsBuilder.redirector, false, "d1780e863672e5904e10013d36b6e4b9");
        } else {
            chain.params.extras.putString("orderId", infoOrderId);
        }
        // virtualTel is added only when the virtual phone is non-empty, so the key is absent
        // otherwise.
        if (!TextUtils.isEmpty(info.virtualPhone)) {
            String virtualTel = info.virtualPhone;
            Object[] telArgs = {virtualTel};
            if (PatchProxy.isSupport(telArgs, builder, SessionParamsBuilder.redirector, false, "d997a9e001e4f29cfd6b5e233b432436", 4611686018427387904L)) {
                PatchProxy.accessDispatch(telArgs, builder, SessionParamsBuilder.redirector, false, "d997a9e001e4f29cfd6b5e233b432436");
            } else {
                builder.params.extras.putString("virtualTel", virtualTel);
            }
        }

        // The title shows the last four digits of the phone number when there are more than four
        if (info.passengerMobile != null && info.passengerMobile.length() > 4) {
            // For example, "13812345678" has length 11, so substring(7) gives "5678" for
            // im_title_format; a mobile of four characters or fewer, or null, gets the default
            // title.
            builder.setTitle(activity.getString(R.string.im_title_format, info.passengerMobile.substring(info.passengerMobile.length() - 4)));
        } else {
            builder.setTitle(activity.getString(R.string.im_title_default));
        }
        IIMConfig config = ServiceLocator.getService(IIMConfig.class);
        if (config == null || !config.isLauncherConfigured()) {
            IMSessionManager.getInstance().sessionLauncher.open(false);
        }
        IMSessionManager.getInstance().sessionLauncher.open(activity, builder.params);
        // Success is reported only on this full path, after the launcher has been called.
        Sniffer.getInstance().report("qcs_r",
                "model_im_business",
                "model_im_business_success");
    }

    /**
     * A null info or an empty orderId maps to the UNKNOWN status with the exception text;
     * otherwise resultCode picks the resource.
     */
    public static void showOrderMessage(ChatOrderInfo chatOrderInfo) {
        Object[] objArr = {chatOrderInfo};
        ChangeQuickRedirect redirector2 = redirector;
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "84be573ae826034a7169fa9f997bdb44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirector2, true, "84be573ae826034a7169fa9f997bdb44");
        } else if (chatOrderInfo == null || TextUtils.isEmpty(chatOrderInfo.orderId)) {
            setMessageRes(OrderStatus.UNKNOWN.getValue(), R.string.im_exception_msg);
        } else {
            switch (chatOrderInfo.resultCode) {
                case 0:
                    // With resultCode 0 the message changes only when the order status is at or
                    // past USER_CANCEL; otherwise exceptionMsgRes keeps its previous value.
                    if (chatOrderInfo.orderStatus >= OrderStatus.USER_CANCEL.getValue()) {
                        setMessageRes(chatOrderInfo.orderStatus, R.string.im_order_cancel_msg);
                        return;
                    }
                    return;
                case 8303:
                    setMessageRes(chatOrderInfo.orderStatus, R.string.im_passenger_version_low_msg);
                    return;
                case 8304:
                    setMessageRes(chatOrderInfo.orderStatus, R.string.im_session_timeout_msg);
                    return;
                // Any other resultCode uses the exception text, which setMessageRes may still turn
                // into the cancel text.
                default:
                    setMessageRes(chatOrderInfo.orderStatus, R.string.im_exception_msg);
                    return;
            }
        }
    }

    /**
     * Stores res as given, except that the exception text becomes the cancel text when status is
     * at or past USER_CANCEL; any other resource is kept whatever the status.
     */
    public static void setMessageRes(int status, @StringRes int res) {
        Object[] objArr = {Integer.valueOf(status), Integer.valueOf(res)};
        ChangeQuickRedirect redirector2 = redirector;
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "b8eb128fb3e5d50736472f1bf7bb03f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirector2, true, "b8eb128fb3e5d50736472f1bf7bb03f7");
            return;
        }
        exceptionMsgRes = res;
        if (exceptionMsgRes == R.string.im_exception_msg && status >= OrderStatus.USER_CANCEL.getValue()) {
            exceptionMsgRes = R.string.im_order_cancel_msg;
        }
    }

    public static int getExceptionMsgRes() {
        return exceptionMsgRes;
    }

    public static void resetMessageRes() {
        exceptionMsgRes = -1;
    }

    public static void openUrl(Context context, String url) {
        Object[] objArr = {context, url};
        ChangeQuickRedirect redirector2 = redirector;
        if (PatchProxy.isSupport(objArr, null, redirector2, true, "d2dffcba98f0488e7b35a0d40cd92cf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, redirector2, true, "d2dffcba98f0488e7b35a0d40cd92cf4");
        } else if (TextUtils.isEmpty(url)) {
        } else {
            if (URLUtil.isNetworkUrl(url)) {
                IWebViewService service = ServiceLocator.getService(IWebViewService.class);
                if (service != null) {
                    service.openUrl(context, url);
                }
            } else if (url.startsWith("meituanqcsr://")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // Limiting the intent to this app's package means only this app's own
                    // activities can resolve it; if none matches, ActivityNotFoundException is
                    // swallowed and nothing opens.
                    intent.setPackage(context.getPackageName());
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                }
            }
        }
    }
}
