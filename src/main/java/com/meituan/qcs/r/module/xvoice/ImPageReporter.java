/*
 * Measures how long a page stays in use and sends the result as one analytics event. start()
 * records the current time, and report(voiceId) takes the elapsed milliseconds since then and
 * hands them to the private overload. That overload puts voiceId and the duration into a map,
 * turns the map into JSON with Gson, and passes it to Carrier.report under the category and event
 * name set in the constructor. start() has to run before report; otherwise startTime is still 0
 * and the duration becomes the whole clock value. The same map is reused, so each report
 * overwrites the same two keys.
 */
package com.meituan.qcs.r.module.xvoice;

import com.google.gson.Gson;
import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.Carrier;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ImPageReporter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "ImPageReporter";

    String category;
    long startTime;
    String eventName;
    Map<String, String> params;
    Gson gson;

    public ImPageReporter() {
        Object[] objArr = new Object[0];
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs in place of the body
        // and no field setup happens here; params then stays null and the private report skips
        // sending.
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "8b792e7d7da4c5f7dc5f91a638389bb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "8b792e7d7da4c5f7dc5f91a638389bb7");
            return;
        }
        this.category = "xvoice_app";
        this.eventName = "enter_im_duration";
        this.params = new HashMap<>();
        this.gson = new Gson();
    }

    public final void start() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "aba1fd8641e521fe2087d5d72e74ce31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "aba1fd8641e521fe2087d5d72e74ce31");
        } else {
            this.startTime = TimeProvider.currentTimeMillis();
        }
    }

    public final void report(String voiceId) {
        Object[] objArr = {voiceId};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "85e93ce51cfadb11a47755a1a91eeda5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "85e93ce51cfadb11a47755a1a91eeda5");
            return;
        }
        long duration = TimeProvider.currentTimeMillis() - this.startTime;
        try {
            // Any Exception from building the JSON or sending it is logged and not rethrown, so a
            // failed report does not reach the caller.
            report(duration, voiceId);
        } catch (Exception e) {
            QcsLogger.error(TAG, "report error:" + e.getMessage());
        }
    }

    private void report(long duration, String voiceId) {
        Object[] objArr = {new Long(duration), voiceId};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "010da6a1cb92ef1986a5ba7c98c2ac3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "010da6a1cb92ef1986a5ba7c98c2ac3f");
        } else if (this.params != null) {
            this.params.put("voiceId", voiceId);
            // duration is reported in seconds
            this.params.put("duration", (duration / 1000) + "");
            String json = this.gson.toJson(this.params);
            Carrier.report(this.category, this.eventName, json);
        }
    }
}
