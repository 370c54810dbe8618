/*
 * Runs one version check through the update library and turns the result into listener calls and
 * an update prompt. checkUpdate gathers the version code, user id, channel, city and device ABI
 * and brand, then calls UpdateManager.checkVersion with a callback. On success, if the server
 * flags an update and the listener's filter accepts it, the info is stored, the shared
 * UpdateManager is given the app name and the UpdateViewHelper as its update listener,
 * handleVersionInfo runs, and then listener.onUpdate is called. Otherwise only a log line is
 * written. On error the listener gets code 0 and the exception message.
 */
package com.meituan.qcs.r.module.update.defaultimpl;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.uptodate.UpdateManager;
import com.meituan.android.uptodate.interfac.VersionCheckCallback;
import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.android.uptodate.util.UpdateInfoStorage;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.update.UpdateConfigHolder;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
import com.meituan.qcs.r.module.update.data.VersionStorage;
import com.meituan.qcs.r.module.update.inter.UpdateCheckInterface;
import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;
import com.meituan.qcs.r.module.update.view.UpdateViewHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 版本检查
 */
public final class UpdateCheckExecutor implements UpdateCheckInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "UpdateCheckExecutor";

    @Override
    public void bindActivity(@NonNull Activity activity) {

    }

    public void checkUpdate(@NonNull final UpdateListener listener, final UpdateViewHelper dialogHelper) {
        Object[] objArr = {listener, dialogHelper};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call is dispatched there and the body below is skipped; the same guard opens each method
        // here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2476d173f2da04439c2d718551c114bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2476d173f2da04439c2d718551c114bb");
            return;
        }
        long versionCode = UpdateConfigHolder.getConfig().getVersionCode();
        String uid = UpdateConfigHolder.getConfig().getUserId();
        String strChannel = ChannelReader.getChannel(AppContext.context);
        // An empty user id is reported as an error metric and replaced by -1, so the later
        // Long.valueOf gets a number; a non-empty id reports success instead.
        if (TextUtils.isEmpty(uid)) {
            Sniffer.getInstance().
                    report("qcs_r", "module_update", "update_error_uid_empty", "", "");
            uid = "-1";
        } else {
            Sniffer.getInstance().report("qcs_r", "module_update", "success");
        }

        // Device details sent with the request; if reading a Build field throws, the error is
        // logged and the map goes out with whatever entries were already put.
        Map<String, String> infoMap = new HashMap<>();
        try {
            // API 21 and later give the full ABI list joined with commas, e.g.
            // arm64-v8a,armeabi-v7a; older devices offer only the single CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                infoMap.put("supportedABIs",
                        Build.SUPPORTED_ABIS == null ? "" : TextUtils.join(",", Build.SUPPORTED_ABIS));
            } else {
                infoMap.put("supportedABIs", Build.CPU_ABI);
            }
            infoMap.put("brand", Build.BRAND);
        } catch (Exception e) {
            CarrierLogger.log("qcs_r", "supportedABIs", e.getLocalizedMessage());
        }

        // With a null or empty channel, a fixed default channel is used only when the update
        // library allows it; otherwise the empty value is passed on.
        if (TextUtils.isEmpty(strChannel)) {
            if (UpdateManager.useDefaultChannel()) {
                strChannel = "imeituan";
            }
        }
        final String channel = strChannel;
        // The callback captures listener and dialogHelper, so both must stay usable until the
        // check answers.
        UpdateManager
                .getInstance(AppContext.context).
                checkVersion(AppInfo.getAppId(), channel, UpdateConfigHolder.getConfig().getCityName(),
                        Long.valueOf(uid), versionCode, false, infoMap, new VersionCheckCallback() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(final VersionInfo info) {
                                Object[] objArr = new Object[1];
                                objArr[0] = info;
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f08ad33999d9fd13de17e8bcd5a2a7b3", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f08ad33999d9fd13de17e8bcd5a2a7b3");
                                    return;
                                }
                                // The wrapper is built before the null check below, and it is what
                                // the listener's filter judges.
                                final VersionUpdateInfo updateInfo = new VersionUpdateInfo(info);
                                String appName = UpdateConfigHolder.getConfig().getAppName();
                                // An empty or null app name falls back to qcs_update, as the
                                // config interface documents.
                                final String tag = TextUtils.isEmpty(appName) ? "qcs_update" : appName;

                                //文件存储
                                if (info != null && info.isUpdated && listener.getFilter().accept(updateInfo)) {
                                    // Reached only for non-null info flagged as updated and
                                    // accepted by the filter; the info and its version number are
                                    // saved before any prompt is shown.
                                    UpdateInfoStorage.getInstance(AppContext.context).saveVersionInfo(updateInfo.versionInfo);
                                    VersionStorage.setLatestUpdateVersion(String.valueOf(updateInfo.versionInfo.currentVersion));

                                    // These fields are set on the instance from getInstance right
                                    // before handleVersionInfo is called, with the dialog helper
                                    // as its update listener.
                                    UpdateManager updateChecker = UpdateManager.
                                            getInstance(AppContext.context);
                                    updateChecker.updateMode = 1;
                                    updateChecker.appName = tag;
                                    updateChecker.updateListener = dialogHelper;
                                    updateChecker.handleVersionInfo(updateInfo.versionInfo, "638c81261479c2104ede3f2518e91725");
                                    // The listener gets a fresh wrapper of the same info, after
                                    // handleVersionInfo has run.
                                    listener.onUpdate(new VersionUpdateInfo(info));
                                    CarrierLogger.log("qcs_r", "update_result", "can update force:" + info.forceupdate);

                                } else {
                                    CarrierLogger.log("qcs_r", "update_result", "can not update");
                                }
                            }

                            @Override
                            public void onError(Exception exception) {
                                Object[] objArr = new Object[1];
                                objArr[0] = exception;
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f2b84b6288ce06d79706e035bcb597a", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f2b84b6288ce06d79706e035bcb597a");
                                    return;
                                }
                                // A null exception gives an empty message; the listener always
                                // receives code 0 here.
                                String msg = exception == null ? "" : exception.getLocalizedMessage();
                                CarrierLogger.log("qcs_r", "update_result", "error:" + msg);
                                listener.onError(0, msg);
                            }
                        }
                );

    }

    @Override
    public void release() {
        // Only the patch guard runs; this executor holds nothing of its own to free.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "93b885eb852e68effc61f7fdb29adef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "93b885eb852e68effc61f7fdb29adef7");
        }
    }
}
