package com.meituan.qcs.xchannel.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.qcs.xchannel.AudioPacket;
import com.meituan.qcs.xchannel.util.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * The long link's remote settings: the last enabled Horn payload (HornConfigCallback hears it,
 * and its ApplyConfigTask applies it on the link's thread).
 */
public class BaseConfig {
    private volatile JSONObject config = new JSONObject();

    /** The settings last applied; empty until a payload arrived. */
    public JSONObject getConfig() {
        return config;
    }

    void apply(JSONObject json) {
        config = json;
    }

    /**
     * Horn callback that acts only on enabled updates carrying a non-empty result. Anything else is
     * ignored without logging.
     */
    public static final class HornConfigCallback implements HornCallback {
      public static ChangeQuickRedirect changeQuickRedirect;
      public final BaseConfig outer;

      public HornConfigCallback(BaseConfig config) {
        this.outer = config;
      }

      @Override
      public final void onChanged(boolean enabled, String result) {
        Object[] objArr = new Object[]{enabled?(byte)1:(byte)0, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, it runs instead of the body below.
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20de551874f831192f14287295489e4f", 4611686018427387904L)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20de551874f831192f14287295489e4f");
        } else if(enabled && !TextUtils.isEmpty(result)) {
          XLog.writeNetworkLog("horn changed: " + result);
          // Posted to the AudioPacket handler rather than handled inline, so this callback returns at
          // once.
          AudioPacket.getHandler().post(new ApplyConfigTask(this, result));
        }
      }

      /** Applies one Horn payload to the config; a payload that is not a JSON object is logged and dropped. */
      public static final class ApplyConfigTask implements Runnable {
          public final HornConfigCallback outer;
          public final String result;

          public ApplyConfigTask(HornConfigCallback callback, String result) {
              this.outer = callback;
              this.result = result;
          }

          @Override
          public final void run() {
              try {
                  outer.outer.apply(new JSONObject(result));
              } catch (Exception e) {
                  XLog.writeNetworkLog("horn config unreadable: " + e.getMessage());
              }
          }
      }
    }
}
