/*
 * Listens to router hook callbacks and reports protocol-jump outcomes. A successful OnCreate on
 * any activity except the router's loading activity is reported as a jump success with the current
 * belong. A router error is sent to Sniffer with its message and the cause's stack trace, then
 * reported as a jump failure carrying the protocol URL. That URL comes from an intent in the error
 * bundle, or from the error type itself. Both paths depend on the "protocol_jump" module switch
 * and the ignored-page check; anything filtered out only prints a debug notice.
 */
package com.sankuai.meituan.skyeye.library;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.MonitorConfig;
import com.sankuai.meituan.skyeye.library.core.DiagnosticUtils;
import com.sankuai.meituan.skyeye.library.core.SkyeyeMonitor;

import java.util.HashMap;

public final class ProtocolJumpMonitor implements SkyeyeHookListener {
   public static ChangeQuickRedirect patchRedirect;

   @Override
   public final void hookEvent(String activityName, String eventName, boolean success) {
      // The boolean is packed as a byte so it fits in the Object array PatchProxy takes.
      Object[] args = new Object[]{activityName, eventName, Byte.valueOf((byte)(success ? 1 : 0))};
      ChangeQuickRedirect redirect = patchRedirect;
      if(PatchProxy.isSupport(args, this, redirect, false, "5c789a3da8a77e23d7377b2cdeb384ec", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "5c789a3da8a77e23d7377b2cdeb384ec");
      } else {
         // All five conditions must hold. Any other event name, a failed OnCreate, the loading
         // activity or an ignored page all fall through to the debug block notice, even when the
         // module is enabled.
         if("OnCreate".equals(eventName) && success && MonitorConfig.getInstance().isModuleEnabled("protocol_jump", null, false) && !"com.sankuai.meituan.router.ArbiterLoadingActivity".equals(activityName) && !SkyeyeMonitor.isIgnoredPage()) {
            HashMap map = new HashMap();
            String belong = SkyeyeMonitor.getBelong();
            map.put("belong", belong);
            if(SkyeyeMonitor.isLogEnabled()) {
               System.out.println("Bussiness-Monitor:Page:Normal:" + map.toString());
            }

            SkyeyeMonitor.getReporter().report("sdk_skyeye", "protocol_jump", "skyeye_protocol_jump_success", map);
            return;
         }

         if(SkyeyeMonitor.debug) {
            System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", new Object[]{"protocol_jump", "null"}));
         }
      }

   }

   @Override
   public final void onError(String errorType, Throwable ex, Bundle bundle) {
      Object[] args = new Object[]{errorType, ex, bundle};
      ChangeQuickRedirect redirect = patchRedirect;
      if(PatchProxy.isSupport(args, this, redirect, false, "e20f47fb33c3dca6a24433b16d9bae8c", 4611686018427387904L)) {
         PatchProxy.accessDispatch(args, this, redirect, false, "e20f47fb33c3dca6a24433b16d9bae8c");
      } else {
         // An error type starting with "NORMAL-" is reported even on an ignored page.
         if(MonitorConfig.getInstance().isModuleEnabled("protocol_jump", null, false) && (!SkyeyeMonitor.isIgnoredPage() || errorType.startsWith("NORMAL-"))) {
            String intentInfo = "";
            // The intent description gets its extras appended when present, giving text like
            // "Intent { ... }, Extras: Bundle[...]".
            if(bundle != null && bundle.getParcelable("err_info_intent") != null && bundle.getParcelable("err_info_intent") instanceof Intent) {
               Intent errorIntent = (Intent)bundle.getParcelable("err_info_intent");
               intentInfo = errorIntent.toString();
               if(errorIntent.getExtras() != null) {
                  intentInfo = intentInfo + ", Extras: " + errorIntent.getExtras().toString();
               }
            }

            String message;
            if(ex == null) {
               message = "";
            } else {
               message = ex.getMessage();
            }

            // For example, message "boom" with intent info "Intent { ... }" gives "boom, Error
            // intent: Intent { ... }". With no intent info the message is used alone, and a null
            // message becomes the text "null".
            String msg = message + (TextUtils.isEmpty(intentInfo)?"":", Error intent: " + intentInfo);
            String stackTrace;
            if(ex == null) {
               stackTrace = "";
            } else {
               // Only the cause's stack trace is sent, not the trace of ex itself.
               stackTrace = DiagnosticUtils.getStackTrace(ex.getCause());
            }

            Sniffer.getInstance().report("met", "Arbiter", errorType, msg, stackTrace);
            String protocolUrl = "";
            String errorMessage = "";
            if(bundle != null) {
               try {
                  // The "intent" entry is preferred; "err_info_intent" is used only when "intent"
                  // is absent.
                  Intent intent = (Intent)bundle.get("intent");
                  if(intent == null && bundle.getParcelable("err_info_intent") != null && bundle.getParcelable("err_info_intent") instanceof Intent) {
                     intent = (Intent)bundle.getParcelable("err_info_intent");
                  }
                  protocolUrl = intent.getData().toString();
               } catch (Exception e) {
                  // no usable intent data; the protocol url stays empty
               }
            } else if(!TextUtils.isEmpty(errorType) && errorType.startsWith("NORMAL-")) {
               protocolUrl = errorType.substring("NORMAL-".length());
            }

            if(ex != null) {
               errorMessage = ex.getMessage();
            }

            HashMap map = new HashMap();
            String belong = SkyeyeMonitor.getBelong();
            map.put("belong", belong);
            map.put("protocolUrl", protocolUrl);
            // Source page is filled with the same belong value, and destination page is always
            // empty.
            map.put("sourcePage", SkyeyeMonitor.getBelong());
            map.put("destinationPage", "");
            // Jump error type holds the exception message, not errorType, which goes only to
            // Sniffer.
            map.put("jumpErrorType", errorMessage);
            if(SkyeyeMonitor.isLogEnabled()) {
               System.out.println("Bussiness-Monitor:Page:Error:" + map.toString());
            }

            SkyeyeMonitor.getReporter().report("sdk_skyeye", "protocol_jump", "skyeye_protocol_jump_other", "美团协议跳转监控-其他", map);
            return;
         }

         if(SkyeyeMonitor.debug) {
            System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", new Object[]{"protocol_jump", "null"}));
         }
      }

   }
}
