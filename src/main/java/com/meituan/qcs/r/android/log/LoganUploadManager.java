/*
 * Uploads local Logan log files once per remote request and reports the outcome. startUpload
 * installs a status callback on AppEnv and subscribes to the remote config stream, and each
 * emitted config either uploads the files for the configured date or re-arms uploading. The two
 * paths share a persisted boolean stored under keyEnableUpload. A successful upload clears it so
 * the same request is not repeated, and a config with uploading turned off sets it again. Every
 * method first lets PatchProxy dispatch to a registered replacement implementation and returns
 * early if it does.
 */
package com.meituan.qcs.r.android.log;

import com.dianping.networklog.AppEnv;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.metrics.Metrics;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;


public final class LoganUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key for the one-shot upload flag; every read defaults to true, so a fresh install
     * counts as armed.
     */
    private static final String keyEnableUpload = "key_enable_upload";

    /**
     * Each call adds another config subscription, so this is meant to run once at startup.
     */
    public static void startUpload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a replacement implementation is registered through Robust, it runs instead and the
        // setup below is skipped; the same guard opens every method in this file.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "afd741243f3c4958c24ad5f733a1d1be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "afd741243f3c4958c24ad5f733a1d1be");
            return;
        }
        AppEnv.setLogCallback(new AppEnv.LogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dianping.networklog.AppEnv.LogCallback
            public final void onLog(String name, int status) {
                Object[] objArr = {name, Integer.valueOf(status)};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "fa1ae0253e99bd5b71ba4bea2fcaacd6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "fa1ae0253e99bd5b71ba4bea2fcaacd6");
                    return;
                } else if (status == -103) {
                    Sniffer.getInstance().report("qcs_r", "module_logan", "type_upload_success");
                    // Clears the flag so later config emissions with the same enabled setting do
                    // not upload again.
                    PreferenceStore.getDefault().putBoolean(LoganUploadManager.keyEnableUpload, false);
                } else if (status == -104) {
                    Sniffer.getInstance().reportError("qcs_r", "module_logan", "type_upload_fail", name);
                } else if (status == -101) {
                    Sniffer.getInstance().report("qcs_r", "module_logan", "type_status_success");
                } else if (status == -102) {
                    Sniffer.getInstance().reportError("qcs_r", "module_logan", "type_status_failure");
                }
                // Runs for every callback not taken over by PatchProxy, including unrecognized
                // codes.
                CarrierLogger.log("qcs_r", "logan", "name:" + name + ",status:" + status);
            }
        });
        rx.Observable<RemoteConfig> configObservable = ConfigManager.getInstance().observeConfig();
        // onCompleted and onError are empty, so a failing config stream ends silently and no
        // further uploads happen.
        configObservable.subscribe(new rx.Subscriber<RemoteConfig>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable th) {
            }

            @Override
            public final void onNext(RemoteConfig remoteConfig) {
                RemoteConfig remoteConfig2 = remoteConfig;
                Object[] objArr = {remoteConfig2};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "08d976ddb5b8782e2698e4c5f8612ef9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "08d976ddb5b8782e2698e4c5f8612ef9");
                    return;
                }
                Object[] objArr2 = {remoteConfig2};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                // Same test as shouldResetUpload, written inline with its own dispatch guard.
                if (!(PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "713cc61305c00affd76f325954df52d8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "713cc61305c00affd76f325954df52d8")).booleanValue() : !remoteConfig2.loganUploadEnable && !PreferenceStore.getDefault().getBoolean(LoganUploadManager.keyEnableUpload, true))) {
                    Object[] objArr3 = {remoteConfig2};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    // Same test as shouldUpload, followed by the date format check.
                    if ((PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "5b36fa9943194a2a335602bf4ae32a70", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "5b36fa9943194a2a335602bf4ae32a70")).booleanValue() : remoteConfig2.loganUploadEnable && PreferenceStore.getDefault().getBoolean(LoganUploadManager.keyEnableUpload, true)) && isValidUploadDate(remoteConfig2.loganUploadDate)) {
                        try {
                            // Uploads only the single date named in the config, tagged with the
                            // device UUID; the result arrives later through the callback
                            // registered above.
                            AppEnv.uploadFiles(new String[]{remoteConfig2.loganUploadDate}, UUIDProvider.getUuid());
                        } catch (Throwable th) {
                            // Any throwable, including a runtime error, is reported here instead
                            // of propagating into the subscriber.
                            Metrics.reportException(th, 1, "com.meituan.horn", false);
                        }
                    }
                } else {
                    Object[] objArr4 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr4, this, changeQuickRedirect4, false, "ed52e5287d158496e2fcedaf54a3902a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr4, this, changeQuickRedirect4, false, "ed52e5287d158496e2fcedaf54a3902a");
                    } else {
                        // Re-arms the flag, the same work enableUploadFlag does.
                        PreferenceStore.getDefault().putBoolean(LoganUploadManager.keyEnableUpload, true);
                    }
                }
            }

            // True when the config requests upload and the stored flag is still armed.
            private boolean shouldUpload(RemoteConfig remoteConfig) {
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "5b36fa9943194a2a335602bf4ae32a70", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "5b36fa9943194a2a335602bf4ae32a70")).booleanValue() : remoteConfig.loganUploadEnable && PreferenceStore.getDefault().getBoolean(LoganUploadManager.keyEnableUpload, true);
            }

            // Accepts a string whose split on hyphens yields exactly three parts: "x-y-z" gives 3
            // and passes, while "x-y" gives 2 and fails. A null date throws inside split, is
            // caught and counts as 0 parts. Because split drops trailing empty strings, "x-y-"
            // gives 2 and fails, but "x--y" gives 3 and passes.
            private boolean isValidUploadDate(String date) {
                int partCount;
                Object[] objArr = {date};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "3ecd1b10815c4c0d5ede4e47a991f17d", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "3ecd1b10815c4c0d5ede4e47a991f17d")).booleanValue();
                }
                try {
                    partCount = date.split("-").length;
                } catch (Exception unused) {
                    partCount = 0;
                }
                if (partCount == 3) {
                    return true;
                }
                return false;
            }

            // True only when the config no longer requests upload and a previous success has
            // cleared the flag.
            private boolean shouldResetUpload(RemoteConfig remoteConfig) {
                Object[] objArr = {remoteConfig};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "713cc61305c00affd76f325954df52d8", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "713cc61305c00affd76f325954df52d8")).booleanValue() : !remoteConfig.loganUploadEnable && !PreferenceStore.getDefault().getBoolean(LoganUploadManager.keyEnableUpload, true);
            }

            // Sets the flag back to true so the next enabled config can upload.
            private void enableUploadFlag() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "ed52e5287d158496e2fcedaf54a3902a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "ed52e5287d158496e2fcedaf54a3902a");
                } else {
                    PreferenceStore.getDefault().putBoolean(LoganUploadManager.keyEnableUpload, true);
                }
            }
        });
    }
}
