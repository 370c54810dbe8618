package com.dianping.base.push.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.util.PushExecutors;
import com.dianping.base.push.pushservice.util.PushIntentUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 推送点击处理Activity
 */
public class HWPushDetailActivity extends Activity {

    private static final String ACTION_OPPO_PUSH = "dpmtpush.action.oppopush";
    private static final String ACTION_CLICK_NOTIFICATION = "com.dianping.dpmtpush.CLICK_NOTIFICATION";

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a redirect for this method, the call is handed to accessDispatch
        // and the body below, including super.onCreate and finish, is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "4db5cd06a52f502747879583144f2521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "4db5cd06a52f502747879583144f2521");
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = null;
        try {
            Uri data;
            Intent oppoIntent = getIntent();
            String action = oppoIntent.getAction();
            if (HWPushDetailActivity.class.getSimpleName() != null) {
            }
            // A null action throws here and lands in the outer catch, so nothing is launched and
            // the activity just finishes.
            if (action.equals(ACTION_OPPO_PUSH)) {
                Bundle bundle = oppoIntent.getExtras();
                logExtras(bundle);
                String detail = bundle.get("detail").toString();
                // The extra is decoded first because appendQueryParameter encodes it again and
                // getQueryParameter later decodes it once. For example, "%7B%7D" becomes "{}", is
                // stored encoded, and is read back as "{}".
                data = new Uri.Builder().scheme("dpmtpush").appendPath("push")
                        .appendQueryParameter("detail", Uri.decode(detail)).build();
            } else if (action.equals(ACTION_CLICK_NOTIFICATION)) {
                Intent extraIntent = oppoIntent.getParcelableExtra("realIntent");
                // The wrapped intent is only reported and started when it resolves to an activity.
                // In every case this branch finishes without reaching the shared code below.
                if (extraIntent != null && PushIntentUtil.isIntentAvailable(this, extraIntent)) {
                    try {
                        String detail =  oppoIntent.getStringExtra("jsonMsg");
                        reportPushMessage(this, 201, detail);
                        // Pins the forwarded intent to this app's package so no other app can
                        // receive it.
                        extraIntent.setPackage(getPackageName());
                        startActivity(extraIntent);
                    } catch (Throwable e) {
                        //ignore
                    }
                }
                finish();
                return;
            } else {
                data = oppoIntent.getData();
            }

            if (HWPushDetailActivity.class.getSimpleName() != null) {
                String detail = data.getQueryParameter("detail");
                if (!TextUtils.isEmpty(detail)) {
                    final JSONObject pushInfo = new JSONObject();
                    try {
                        JSONObject detailJson = new JSONObject(detail);
                        // Accepts both a bare payload and one nested under "detail". For example,
                        // {"detail":{"url":"x"}} is unwrapped to {"url":"x"}.
                        if (detailJson.has("detail")) {
                            detailJson = detailJson.getJSONObject("detail");
                        }
                        String url = detailJson.optString("url");
                        if (TextUtils.isEmpty(url)) {
                            //url为空则用默认策略
                            url = PushController.PushDefaults.getDefaultUrl();
                        }
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        // Restricts the VIEW intent to this app, so the URL only opens one of its
                        // own activities.
                        intent.setPackage(getPackageName());
                        pushInfo.put("groupid", detailJson.optString("groupid", ""));
                        pushInfo.put("pushmsgid", detailJson.optString("pushmsgid", ""));
                        // A missing pushchannel defaults to 4 here, whereas reportPushMessage
                        // defaults it to 1.
                        pushInfo.put("type", detailJson.optInt("pushchannel", 4));
                    } catch (Exception e) {
                        if (HWPushDetailActivity.class.getSimpleName() != null) {
                        }
                    }

                    // The background task uses the application context, which outlives this
                    // activity that finishes at the end of onCreate.
                    final Context appContext = this.getApplicationContext();
                    PushExecutors.getExecutor().execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public final void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afc6d6a62d88237ea1d56179bd9ecca1", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afc6d6a62d88237ea1d56179bd9ecca1");
                                return;
                            }
                            String msg = PushMessageBuilder.buildMessage(appContext, 201, pushInfo);
                            PushSender.getInstance(appContext).send(msg);
                        }
                    });
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Clears any intent built before the failure so a half-processed payload is never
            // launched.
            intent = null;
        }
        // Only starts the intent when an activity can handle it, which avoids an
        // ActivityNotFoundException.
        if (intent != null && PushIntentUtil.isIntentAvailable(this, intent)) {
            try {
                startActivity(intent);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        finish();
    }

    /**
     * Builds the click report from jsonMsg and sends it on the calling thread. Unparseable or
     * missing JSON still sends a report with an empty or partial pushInfo.
     */
    private void reportPushMessage(Context context, int type, String jsonMsg) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(type), jsonMsg}, this, quickRedirect, false, "f5ff075824f645f3a3fcbd70de70705d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(type), jsonMsg}, this, quickRedirect, false, "f5ff075824f645f3a3fcbd70de70705d");
            return;
        }
        JSONObject pushInfo = new JSONObject();
        try {
            JSONObject detailJson = new JSONObject(jsonMsg);
            pushInfo.put("groupid", detailJson.optString("groupid", ""));
            pushInfo.put("pushmsgid", detailJson.optString("pushmsgid", ""));
            pushInfo.put("type", detailJson.optInt("pushchannel", 1));
        } catch (Exception e) {
            if (HWPushDetailActivity.class.getSimpleName() != null) {
            }
        }

        String msg = PushMessageBuilder.buildMessage(context.getApplicationContext(), type, pushInfo);
        PushSender.getInstance(context.getApplicationContext()).send(msg);
    }

    private void logExtras(Bundle intentExtras) {
        if (PatchProxy.isSupport(new Object[]{intentExtras}, this, quickRedirect, false, "ad40cf6ee2e0560a1de54d097a0fe84f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intentExtras}, this, quickRedirect, false, "ad40cf6ee2e0560a1de54d097a0fe84f");
            return;
        }
        // Reads every key in the extras bundle and formats each value with its class name. A null
        // bundle is skipped.
        if (intentExtras != null) {
            for (String key : intentExtras.keySet()) {
                Object value = intentExtras.get(key);
                if (HWPushDetailActivity.class.getSimpleName() != null) {
                    String.format("%s %s (%s)", key, value.toString(), value.getClass().getName());
                }
            }
        }
    }
}
