/*
 * Filters a list of chosen image files on a background thread and answers a web page's JsCallback
 * on the main thread. doInBackground collects the absolute paths of the files that pass the check.
 * onPostExecute sends them as a success, or as a failure when none passed.
 */
package com.meituan.qcs.rider.module.knb.jshandlers;

import android.os.AsyncTask;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.ChooseImageResult;
import com.meituan.qcs.r.module.knb.model.ImageChooseParam;

import java.io.File;
import java.util.List;

/**
 * Off the main thread, keeps the chosen files that exist and hold data and answers the page with
 * their paths; none left is a failure.
 */
final class ImageProcessTask extends AsyncTask<Void, Void, ChooseImageResult> {
    private final List<File> files;
    private final ImageChooseParam param;
    private final JsCallback<ChooseImageResult> callback;

    ImageProcessTask(List<File> files, ImageChooseParam param, JsCallback<ChooseImageResult> callback) {
        this.files = files;
        this.param = param;
        this.callback = callback;
    }

    @Override
    protected ChooseImageResult doInBackground(Void... voids) {
        ChooseImageResult result = new ChooseImageResult();
        for (File file : files) {
            // Null entries, directories, missing files and empty files are dropped; the kept paths
            // stay in input order.
            if (file != null && file.isFile() && file.length() > 0) {
                result.localIds.add(file.getAbsolutePath());
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(ChooseImageResult result) {
        // An empty input list also ends up here.
        if (result.localIds.isEmpty()) {
            result.message = "choose image empty.";
            callback.failCallback(result);
            return;
        }
        callback.successCallback(result);
    }
}
