/*
 * Dispatches an eh_report bridge call by its method argument. With resourcePrefetch, it starts
 * resource prefetches for the listed patterns; with debug, it forwards the arguments to
 * DebugCommandHandler. Any other call whose raw payload carries a non-empty event is sent to
 * ErrorReporter as an eh.report record marked jsBridge. A call matching none of these fails with
 * 30009, and any exception fails with 30002.
 */
package com.sankuai.ehcore.bridge.knb;

import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sankuai.ehcore.debug.DebugCommandHandler;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.loader.EHResourcePrefetcher;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.EnvUtils;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.UrlUtils;

import java.util.Map;

import org.json.JSONArray;

public class EnhanceReportJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        try {
            ErrorReporter.log("eh_report 调起");
            EHEnvironment env = BridgeResolver.resolve(this);
            if (env == null) {
                jsCallbackError(30009, "call exception");
                return;
            }
            String method = jsBean().e.optString("method");
            if ("resourcePrefetch".equals(method)) {
                // If params is absent, optJSONObject returns null and the chained call throws,
                // which ends in the 30002 error. A missing list just skips the loop.
                JSONArray list = jsBean().e.optJSONObject("params").optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    String pattern = list.getString(i);
                    // Each pattern picks its best-matching entry from the Horn resource config,
                    // and a pattern with no entry is skipped.
                    Map<String, JsonElement> entry = UrlUtils.selectBestEntry(HornConfig.getResources(), "", pattern);
                    if (entry == null) continue;
                    Map<String, JsonElement> resource = JsonUtils.toMap(entry.get("resource"));
                    // A resource is prefetched only when its enabled flag is not false, with a
                    // missing flag counting as enabled, and the version check passes.
                    if (JsonUtils.getBoolean(resource.get("enabled"), true) && EnvUtils.isVersionAllowed(JsonUtils.toJsonArray(resource.get("")))) {
                        // The pattern is attached as a member of the resource element handed to
                        // the shared prefetcher instance.
                        JsonElement jsonElement = JsonUtils.addMember(entry.get("resource"), "pattern", new JsonPrimitive(pattern));
                        EHResourcePrefetcher prefetcher = EHResourcePrefetcher.getInstance();
                        prefetcher.prefetch(pattern, jsonElement);
                    }
                }
                // Success is sent after the loop however many patterns were prefetched, including
                // none.
                jsCallback();
            } else if ("debug".equals(method)) {
                DebugCommandHandler.handle(jsBean().e, this);
            } else if (!TextUtils.isEmpty(JsonUtils.getString(JsonUtils.getMember(JsonUtils.parseJson(jsBean().d), "event"), ""))) {
                Map<String, Object> reportData = JsonUtils.fromJsonString(jsBean().d, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Every key of the payload map goes into the report, after the fixed name and mark
                // and before the common info.
                ErrorReporter.report("", "eh_report", new ErrorReporter.ReportBuilder()
                        .put("name", "eh.report")
                        .put("mark", "jsBridge")
                        .putAll(reportData)
                        .putAll(ErrorReporter.commonInfo())
                        .data);
                jsCallback();
            } else {
                jsCallbackError(30009, "no valid params");
            }
        } catch (Exception e) {
            jsCallbackError(30002, "show exception");
        }
    }
}
