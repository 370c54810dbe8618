/*
 * Holds process-wide map style state: the directory where a downloaded custom style package is
 * unpacked, and whether unpacking succeeded. loadStyle points the directory into the app's files
 * dir, builds request parameters that include the device UUID, initialises Horn and registers for
 * the style binary file. When Horn reports an enabled file, it is unzipped on a worker thread,
 * styleReady is set and StyleCache is refreshed. isStyleValid lets callers check a style path.
 */
package com.meituan.qcs.r.map.style.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.map.style.utils.StyleCache;
import com.meituan.qcs.r.map.style.utils.StyleFileUtils;
import com.meituan.qcs.r.map.style.utils.StyleParams;
import com.meituan.qcs.r.map.style.utils.ThreadUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MapStyleManager {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "MapStyle";
    private static final String CUSTOM_STYLE_DIR = "mapcustomstyle";

    /**
     * Set by loadStyle before registration. The unzip task reads it only when it runs, so it
     * unpacks into the directory set by the latest loadStyle call.
     */
    public String styleDirPath;
    /**
     * Stays false until an unzip succeeds, and goes back to false if a later unzip or cache
     * refresh throws.
     */
    public boolean styleReady;

    private MapStyleManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "16d403fc6ae3d7113666ae54d242abed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "16d403fc6ae3d7113666ae54d242abed");
            return;
        }
        styleReady = false;
        styleDirPath = "";
    }

    /**
     * INSTANCE is created when Holder is first initialised. The JVM does this once, on the first
     * getInstance call, so the constructor runs a single time.
     */
    static final class Holder {
        public static ChangeQuickRedirect patchRedirect;
        private static MapStyleManager INSTANCE = new MapStyleManager();

        public Holder() {
        }

        public static MapStyleManager getInstance() {
            return INSTANCE;
        }
    }

    public static MapStyleManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d75b94488585489271929f22d5d20c35", 4611686018427387904L)) {
            return (MapStyleManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d75b94488585489271929f22d5d20c35");
        } else {
            return Holder.getInstance();
        }
    }

    /**
     * Returns without effect if context is null. Each further call registers another Horn
     * callback. appKey, appVersion, channel and rc only feed the request parameters.
     */
    public final void loadStyle(Context context, String appKey, String appVersion, String channel, int rc) {
        if (PatchProxy.isSupport(new Object[]{context, appKey, appVersion, channel, Integer.valueOf(rc)}, this, patchRedirect, false, "cef6274bb3f448af15762c18d23c7da4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, appKey, appVersion, channel, Integer.valueOf(rc)}, this, patchRedirect, false, "cef6274bb3f448af15762c18d23c7da4");
            return;
        }
        if (context == null) {
            return;
        }
        // The unpacked style lives in the mapcustomstyle folder inside the app's private files
        // directory.
        this.styleDirPath = context.getFilesDir().getAbsolutePath() + File.separator + "mapcustomstyle";
        final Map<String, Object> params = new HashMap();
        params.clear();
        // StyleParams.build receives the app key, version, channel, rc and device UUID, and the
        // result goes to Horn with the registration.
        params.putAll(StyleParams.build(appKey, appVersion, channel, rc, GetUUID.getInstance().getUUID(context)));
        QcsLogger.log(TAG, "start binaryFileConfig");
        // Horn is initialised with the context before the binary file is registered.
        Horn.init(context);
        Horn.registerBinaryFile("qcs_lbs_map_customstyle", new HornCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onChanged(boolean enable, final String result) {
                if (PatchProxy.isSupport(new Object[]{enable ? (byte) 1 : (byte) 0, result}, this, patchRedirect, false, "c2909b26e0768074229bf7899e3bc7b8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{enable ? (byte) 1 : (byte) 0, result}, this, patchRedirect, false, "c2909b26e0768074229bf7899e3bc7b8");
                    return;
                }
                // With enable false there is nothing to unpack, and styleReady keeps its previous
                // value.
                if (!enable) {
                    return;
                }
                QcsLogger.log(MapStyleManager.TAG, "registBinaryFileConfig result = " + result);
                // Unzipping is moved off the callback's thread onto ThreadUtils.WORKER.
                ThreadUtils.runOn(ThreadUtils.WORKER, new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public final void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1530db45b8edf5b8f528d2a051223d2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1530db45b8edf5b8f528d2a051223d2");
                            return;
                        }
                        try {
                            // result is the archive unzipped into styleDirPath. styleReady becomes
                            // true only after the unzip returns, and StyleCache is refreshed after
                            // that so it reads the new files.
                            StyleFileUtils.unzipFolder(result, MapStyleManager.this.styleDirPath);
                            MapStyleManager.this.styleReady = true;
                            StyleCache.getInstance().refresh();
                        } catch (Exception e) {
                            MapStyleManager.this.styleReady = false;
                            QcsLogger.log(MapStyleManager.TAG, "unZipFolder fail " + e.toString());
                        }
                    }
                });
            }
        }, params);
    }

    public final boolean isStyleValid(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, "983de24fcb3f8f01c952905a7ff09b3e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, "983de24fcb3f8f01c952905a7ff09b3e")).booleanValue();
        } else if (TextUtils.isEmpty(path)) {
            return true;
        } else {
            return StyleFileUtils.isValid(path);
        }
    }
}
