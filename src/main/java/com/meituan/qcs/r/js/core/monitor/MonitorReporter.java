/*
 * Sends monitoring events through a MonitorImpl client. The four report methods differ only in
 * which optional fields they hand to buildPayload. buildPayload puts the event name under
 * scriptId, along with user, app type, version and token details from JsCoreManager. sendEvent
 * then timestamps the call and forwards the code, status and payload through pv4. A non-positive
 * appId leaves no client, which turns every send into a no-op, and failures in JSON building or
 * sending are swallowed.
 */
package com.meituan.qcs.r.js.core.monitor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.monitor.impl.MonitorImpl;
import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.r.js.core.JsCoreManager;
import com.meituan.uuid.GetUUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorReporter implements MonitorEventIds {
    private static final String EMPTY_CONST_P = "";
    private static final String EMPTY_CONST_Q = "";
    private static final String EMPTY_CONST_R = "";
    private static final String EMPTY_CONST_S = "";

    @Nullable
    private MonitorImpl reporter;

    public MonitorReporter(@NonNull Context context, int appId) {
        // Non-positive ids skip client creation; for example, appId 0 leaves reporter null.
        if (appId <= 0) {
            return;
        }
        reporter = new MonitorImpl(context, appId) {
            @Override
            public final String getUnionid() {
                return GetUUID.getInstance().getUUID(context);
            }
        };
    }

    public final void reportEvent(@NonNull String event, int code) {
        // Status 0 and source -1, so the payload gets no source key.
        sendEvent("", code, buildPayload(event, null, null, -1), 0);
    }

    public final void reportEventWithStatus(@NonNull String event, int code, int status, int source) {
        sendEvent("", code, buildPayload(event, null, null, source), status);
    }

    public final void reportEventWithVersion(@NonNull String event, @NonNull String version, int code, int status) {
        sendEvent("", code, buildPayload(event, version, null, -1), status);
    }

    public final void reportEventWithMethod(@NonNull String event, @Nullable String method, int code, int status) {
        sendEvent("", code, buildPayload(event, null, method, -1), status);
    }

    public final void sendEvent(@NonNull String event, int code, String payload, int status) {
        if (reporter == null) {
            return;
        }
        final long time = TimeProvider.currentTimeMillis();
        // Any Throwable from the monitor is swallowed, so a reporting failure never reaches the
        // caller.
        try {
            reporter.pv4(
                    time,
                    event,

                    0,
                    0,
                    code,

                    0,
                    0,
                    status,

                    null,
                    payload,
                    100);
        } catch (Throwable e) {
            // ignore
        }
    }

    private String buildPayload(@NonNull String event, @Nullable String version, @Nullable String method, int source) {
        final JSONObject info = new JSONObject();

        final JsCoreManager.AppInfo appInfo = JsCoreManager.getInstance().getAppInfo();

        try {
            info.put("scriptId", event);
            // A null version or method, and a source of zero or less, are left out of the JSON;
            // for example, source -1 from reportEvent adds nothing.
            if (version != null) {
                info.put("scriptVersion", version);
            }
            info.put("userId", appInfo.getUserId());
            info.put("appType", appInfo.getUserType());
            info.put("appVersion", appInfo.getVersionName());
            info.put("", appInfo.getToken());

            if (method != null) {
                info.put("method", method);
            }
            if (source > 0) {
                info.put("source", source);
            }

        } catch (JSONException ignored) {
        }

        // After a JSONException, the string holds only the keys added before the failure.
        return info.toString();
    }
}
