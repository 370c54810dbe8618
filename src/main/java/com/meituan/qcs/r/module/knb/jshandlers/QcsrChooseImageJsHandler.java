package com.meituan.qcs.r.module.knb.jshandlers;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.ChooseImageResult;
import com.meituan.qcs.r.module.knb.model.ImageChooseParam;
import com.meituan.qcs.rider.module.knb.jshandlers.ChooseImageHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The page's "qcsr.chooseImage" call (registered in the ServiceLoader's BaseJsHandler table):
 * reads sourceType, customCameraType and customCameraConfig, lets ChooseImageHandler take or pick
 * the picture (photos go to Pictures under the app's files dir, shared through the app's file provider) and
 * answers the page with {"localIds":[paths]} or the failure message. The page's screen hands its
 * activity results and its end to onActivityResult / onDestroy.
 */
public class QcsrChooseImageJsHandler extends BaseJsHandler implements JsCallback<ChooseImageResult> {
    private OnActivityResultListener resultListener;
    private OnDestroyListener destroyListener;

    @Override
    public void exec() {
        JSONObject args = jsBean().e;
        ImageChooseParam param = new ImageChooseParam();
        param.sourceType = args.optString("sourceType", null);
        param.customCameraType = args.optInt("customCameraType", -1);
        param.customCameraConfig = args.optString("customCameraConfig", null);
        Context context = getContext();
        if (context == null) {
            jsCallbackError(-1, "no page");
            return;
        }
        new ChooseImageHandler(param, this).chooseImage(new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES).getPath(),
                context.getPackageName() + ".fileprovider");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (destroyListener != null) {
            destroyListener.onDestroy();
        }
    }

    @Override
    public void successCallback(ChooseImageResult result) {
        JSONObject out = new JSONObject();
        try {
            out.put("localIds", new JSONArray(result.localIds));
            if (result.message != null) {
                out.put("message", result.message);
            }
        } catch (Exception ignored) {
        }
        jsCallback(out);
    }

    @Override
    public void failCallback(ChooseImageResult result) {
        jsCallbackError(-1, result.message);
    }

    @Override
    public JsHost getJsHost() {
        return jsHost();
    }

    @Override
    public Context getContext() {
        JsHost host = jsHost();
        if (host == null) {
            return null;
        }
        return host.j() != null ? host.j() : host.i();
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void setOnDestroyListener(OnDestroyListener listener) {
        this.destroyListener = listener;
    }
}
