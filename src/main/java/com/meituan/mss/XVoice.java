/*
 * Static entry point that forwards each call to the UploadScheduler or MssUploader singletons.
 * initialize gives the scheduler the bucket and app key, points the uploader at an "xvoice/"
 * folder under the app's files directory, prepares the secret key store, then logs a first message
 * through the uploader. log, uploadFile, start, stop, setLogLevel and setEnvironment are thin
 * pass-throughs, and getEngine hands out the uploader itself as an UploadController. Each method
 * except setEnvironment first asks PatchProxy whether a patched version should run in place of its
 * body.
 */
package com.meituan.mss;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.rtmp.base.encrypt.SecretKeyStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public final class XVoice {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context, String bucket, String appKey) {
        Object[] objArr = {context, bucket, appKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch redirect is installed and claims this method, the call goes through
        // PatchProxy and the setup below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "655b27a6ad3517f3b727e55b5cf0ea03", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "655b27a6ad3517f3b727e55b5cf0ea03");
            return;
        }
        UploadScheduler.getInstance().initXVoice(context, bucket, appKey);
        // The folder is set before log runs, because log hands its message to this same uploader.
        MssUploader.getInstance().setDirPath(getDataDir(context));
        SecretKeyStore.getInstance().init(context);
        log("first init");
    }

    private static String getDataDir(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A files directory of "/a/files" becomes "/a/files/xvoice/"; appendSlash ensures there is
        // exactly one separator before the subfolder name.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "55229f9ea8407fd94f721b2962eeba93", RobustBitConfig.DEFAULT_VALUE) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "55229f9ea8407fd94f721b2962eeba93") : appendSlash(context.getFilesDir().getAbsolutePath()) + "xvoice/";
    }

    private static String appendSlash(String source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "98e61ec1bac00cab68dbe6e281656d12", RobustBitConfig.DEFAULT_VALUE)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "98e61ec1bac00cab68dbe6e281656d12");
        }
        // Null or empty input comes back unchanged, so no slash is added to it.
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        // Adds a slash only when the last character is not already one: "/a/files" becomes
        // "/a/files/", while "/a/files/" is returned as is.
        return source.lastIndexOf("/") != source.length() - 1 ? source + "/" : source;
    }

    public static void log(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ee7ec67bca1a3277029274d38b1bed4f", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ee7ec67bca1a3277029274d38b1bed4f");
        } else {
            // The message is passed as the argument to the uploader's startUpload, so logging goes
            // through the upload path and not to a local log.
            MssUploader.getInstance().startUpload(message);
        }
    }

    public static void uploadFile(String keyName, String filePath) {
        Object[] objArr = {keyName, filePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71f05483c819f77189c03d042ab2cc76", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71f05483c819f77189c03d042ab2cc76");
        } else {
            // The key name and file path are forwarded unchanged; the uploader decides how and
            // when the file is sent.
            MssUploader.getInstance().uploadFile(keyName, filePath);
        }
    }

    public static void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "56f9c4719d4d05add7f3a520c7bd0660", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "56f9c4719d4d05add7f3a520c7bd0660");
        } else {
            // start does nothing beyond asking the uploader to retry its failed beans.
            MssUploader.getInstance().retryFailedBeans();
        }
    }

    /** The storage environment the uploads go to (the same value sets the streaming log level). */
    public static void setEnvironment(int env) {
        // Unlike the other methods, this one has no PatchProxy check, so a patch cannot replace
        // it.
        UploadScheduler.getInstance().setEnvironment(env);
    }

    public static void setLogLevel(int level) {
        Object[] objArr = {Integer.valueOf(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8b4fcf044393fba5b2c4c3f4ba02a454", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8b4fcf044393fba5b2c4c3f4ba02a454");
        } else {
            // Levels 1 and below, including 0 and negatives, turn logging on; 2 and above turn it
            // off, so level 3 passes false.
            UploadScheduler.getInstance().setLogEnabled(level <= 1);
        }
    }

    public static void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2477fdb3ab822aaabf53c0aa9dbed2d9", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2477fdb3ab822aaabf53c0aa9dbed2d9");
        } else {
            // Only the uploader is stopped; the scheduler and key store set up in initialize are
            // left as they are.
            MssUploader.getInstance().stop();
        }
    }

    public static UploadController getEngine() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the same uploader singleton that the other methods drive, typed as
        // UploadController.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ec3847b1af2ccc3348204739dd051b96", RobustBitConfig.DEFAULT_VALUE) ? (UploadController) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ec3847b1af2ccc3348204739dd051b96") : MssUploader.getInstance();
    }
}
