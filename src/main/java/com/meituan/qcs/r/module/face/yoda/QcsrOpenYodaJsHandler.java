/*
 * JS bridge handler that starts a face check from a web page and sends its outcome to Flutter
 * pages. exec reads requestCode, taskType, an optional yodaText object, sceneTypeText and
 * appealText from jsBean().e and passes them to handleYodaConfirm. It calls jsCallback whether or
 * not that succeeds. handleYodaConfirm rejects an empty requestCode or an unknown task type, then
 * starts YodaManager on the top activity, configured with the shared ExceptionHandler. A
 * successful response opens the yodaFaceUpload page, and error 121114 opens the yodaFaceAppeal
 * page. Each method first asks PatchProxy, and if it redirects, the method returns without running
 * its own body.
 */
package com.meituan.qcs.r.module.face.yoda;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.yoda.ExceptionHandler;
import com.meituan.android.yoda.YodaManager;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QcsrOpenYodaJsHandler extends BaseJsHandler {
    /**
     * Static redirect slot that PatchProxy receives in every check made by this class's own
     * methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QcsrOpenYodaJsHandler";

    @Override
    public void exec() {
        // When PatchProxy supports the call, it is dispatched through accessDispatch and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a654db1ad58ac227a9376187fc00dff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a654db1ad58ac227a9376187fc00dff");
            return;
        }
        // Any exception while reading arguments or starting the check is only logged. The finally
        // block runs jsCallback in both cases.
        try {
            // These defaults stay only when the argument has no yodaText object.
            String yodaText = AppContext.getContext().getString(R.string.face_yoda_title);
            String yodaMessage = AppContext.getContext().getString(R.string.face_yoda_title);
            String requestCode = jsBean().e.optString("requestCode");
            // optInt gives 0 when taskType is missing or not a number, and legalType then rejects
            // 0.
            int taskType = jsBean().e.optInt("taskType");
            JSONObject yodaTextObject =  jsBean().e.optJSONObject("yodaText");
            // When the object is present, a missing title or message key becomes an empty string
            // through optString and still replaces the default.
            if (yodaTextObject != null) {
                yodaText = yodaTextObject.optString("title");
                yodaMessage = yodaTextObject.optString("message");
            } else {
                CarrierLogger.log("yoda", "face_confirm", "yodaTextObject is null:");
            }
            String sceneTypeText = jsBean().e.optString("sceneTypeText");
            String appealText =  jsBean().e.optString("appealText");
            handleYodaConfirm(requestCode, taskType, yodaText, yodaMessage, appealText, sceneTypeText);
        } catch (Exception e) {
            CarrierLogger.log("yoda", "face_confirm", "open is wrong:" + e.getMessage());
        } finally {
            jsCallback();
        }
    }

    /**
     * Validates the inputs and then starts the face check. Each rejection reports to Sniffer, logs
     * through CarrierLogger and returns without starting anything. Exceptions thrown here end up
     * in exec's catch.
     */
    public static void handleYodaConfirm(final String requestCode, int taskType, String yodaTitle, String yodaContent, final String appealText, final String sceneTypeText) throws Exception {
        if (PatchProxy.isSupport(new Object[]{requestCode, taskType, yodaTitle, yodaContent, appealText, sceneTypeText}, null, changeQuickRedirect, true, "8cab7a72bced6b5aa7c269cdfd8b400d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, taskType, yodaTitle, yodaContent, appealText, sceneTypeText}, null, changeQuickRedirect, true, "8cab7a72bced6b5aa7c269cdfd8b400d");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both stop here.
        if (TextUtils.isEmpty(requestCode)) {
            Sniffer.getInstance().reportError("qcs_r", "yoda_face", "requestCodeNull");
            CarrierLogger.log("yoda", "face_confirm_requestcode", "request code is null");
            return;
        }
        // Only 3, 4 and 5 pass. For example, a taskType of 0 from a missing argument is reported
        // with "0" appended to the error key.
        if (!legalType(taskType)) {
            Sniffer.getInstance().reportError("qcs_r", "yoda_face", "open_yoda_face_type_wrong:" + taskType);
            CarrierLogger.log("yoda", "face_confirm_tasktype", "task type is wrong:" + taskType);
            return;
        }

        // This runs before the activity check below, so it happens even when the check cannot
        // start.
        YodaFaceSdk.setTaskType(taskType);

        final Context appContext = AppContext.getContext();
        // Extras given to the ExceptionHandler below. Every value is a String, including the
        // ignoreFaceGuide flag "true".
        Map<String, String> extras = new HashMap<>();
        extras.put("ignoreFaceGuide", "true");
        extras.put("errorActionTitle", appContext.getString(R.string.face_yoda_exit)); //错误页退出按钮名称
        extras.put("cancelActionTitle", appContext.getString(R.string.face_yoda_cancel));//反馈页退出按钮名称
        extras.put("title", yodaTitle);//logo下面大标题
        extras.put("content", yodaContent);//logo下面正文
        // This static method has no activity of its own, so the top activity is used to host the
        // check. The listener also uses it to start the Flutter pages.
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();

        if (topActivity instanceof FragmentActivity) {
            CarrierLogger.log("yoda", "face_confirm", "real start confirm");

            // The listener captures topActivity, appealText and sceneTypeText. Its own requestCode
            // parameter shadows the outer one, so the callback values are the ones forwarded.
            YodaManager confirmYodaManager = YodaManager.create((FragmentActivity) topActivity, new YodaResponseListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onYodaResponse(String requestCode, String yodaResponse) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, yodaResponse}, this, patchRedirect, false, "c54c91b2df0ad3a8aac9937abc2b2ecf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, yodaResponse}, this, patchRedirect, false, "c54c91b2df0ad3a8aac9937abc2b2ecf");
                        return;
                    }
                    // The router is looked up from ServiceLocator each time a response arrives,
                    // not held in a field.
                    final IFlutterRouter router = com.meituan.qcs.magnet.ServiceLocator.get(IFlutterRouter.class);
                    Map<String, Object> uploadParams = new HashMap<>();
                    uploadParams.put("requestCode", requestCode);
                    uploadParams.put("responseCode", yodaResponse);
                    // success is sent as the string "1", and responseCode carries the response
                    // text the check returned.
                    uploadParams.put("success", "1");
                    router.startFlutterActivity(topActivity, "yodaFaceUpload", "", uploadParams);
                    CarrierLogger.log("yoda", "face_confirm", "onYodaResponse,requestCode:" + requestCode + ",res:" + yodaResponse);
                }

                @Override
                public final void onError(String requestCode, Error error) {
                    if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, "c5e6c3f97cf3ef1ae25df65f0887cd7d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, patchRedirect, false, "c5e6c3f97cf3ef1ae25df65f0887cd7d");
                        return;
                    }

                    // Only error code 121114 opens the appeal page, passing the page texts
                    // received from the web call. Every error, including this one, is logged by
                    // both loggers below.
                    if (error.code == 121114) {
                        final IFlutterRouter router = com.meituan.qcs.magnet.ServiceLocator.get(IFlutterRouter.class);
                        Map<String, Object> args = new HashMap<>();

                        args.put("requestCode", requestCode);
                        args.put("sceneTypeText", sceneTypeText);
                        args.put("appealText", appealText);
                        router.startFlutterActivity(topActivity, "yodaFaceAppeal", "", args);
                    }
                    CarrierLogger.log("yoda", "face_confirm", "onRealError,requestCode:" + requestCode + ",errcode:" + error.code);
                    QcsLogger.log("QcsrOpenYodaJsHandler", "onError: errorCode:" + error.code + ",msg:" + error.message
                            + ",appealText:" + appealText + ",sceneTypeText:" + sceneTypeText);

                }

                @Override
                public final void onCancel(String requestCode) {

                }
            });

            // getInstance returns a shared handler, so each call overwrites its extras and title.
            // These assignments must come before start so the check uses this call's texts.
            ExceptionHandler exceptionHandler = ExceptionHandler.getInstance();
            exceptionHandler.extras = extras;
            exceptionHandler.title = yodaTitle;
            confirmYodaManager.config = exceptionHandler;
            // The result arrives later through the listener above, keyed by this requestCode.
            confirmYodaManager.start(requestCode);
        } else {
            // A null top activity also fails instanceof, so it ends here with a report and a log,
            // and no listener is ever created.
            Sniffer.getInstance().reportError("qcs_r", "yoda_face", "open_activity_wrong:");
            CarrierLogger.log("yoda", "face_confirm", "open yoda error cause activity is wrong");
        }
    }


    /**
     * Accepts exactly the three task types declared in YodaFaceSdkScenes: 3, 4 and 5.
     */
    private static boolean legalType(int taskType) {
        if (PatchProxy.isSupport(new Object[]{taskType}, null, changeQuickRedirect, true, "3459609ae4c474152abe6d3643e92636", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{taskType}, null, changeQuickRedirect, true, "3459609ae4c474152abe6d3643e92636");
        } else {
            return taskType == YodaFaceSdkScenes.TASK_TYPE_FACE
                    || taskType == YodaFaceSdkScenes.TASK_TYPE_MASK
                    || taskType == YodaFaceSdkScenes.TASK_TYPE_MIX;
        }
    }


    /**
     * Returns the same constant string on every call.
     */
    @Override
    public String getSignature() {
        return "Q1Drp0kqlqSA1u0noA6/V8ugYLmHOleB5G02WDWXqDxE2crzz8ZYJ02QxzALjkFVcKLu++GG1L6UTeFLnMp75A==";
    }
}
