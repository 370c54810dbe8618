/*
 * Receives a scheme-link Intent, passes its data URI to the web-view service and then closes
 * itself. A first launch arrives through onCreate and a re-delivered Intent through onNewIntent,
 * and both take the same path through handleSchemeIntent. That method opens the URI and reports
 * the push only when all four push extras are present. It calls finish() on both of its branches,
 * so this activity never stays open after handling a link.
 */
package com.meituan.qcs.r.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.commonpush.report.PushReporter;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 用于接收和处理scheme的activity
 */
public class RedirectActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;//Robust类变量，用于热修复

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // When PatchProxy.isSupport accepts the call, accessDispatch handles it and the method
        // returns before running its own body; each method below starts with the same check.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "e8b2ee66a854d7eb904267b9a78c75b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "e8b2ee66a854d7eb904267b9a78c75b3");
            return;
        }
        super.onCreate(savedInstanceState);
        // getIntent() is the Intent that launched the activity; Intents delivered later come
        // through onNewIntent instead.
        handleSchemeIntent(getIntent());
    }

    @Override
    public void onNewIntent(final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "eaa526d714a8ed72dbece8c7091d207b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "eaa526d714a8ed72dbece8c7091d207b");
            return;
        }
        super.onNewIntent(intent);
        // The new Intent is handled directly, because getIntent() keeps returning the earlier one
        // unless setIntent is called, and this code never calls it.
        handleSchemeIntent(intent);
    }

    private void handleSchemeIntent(final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "17e9f86ebdcb134168b248d695e494b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "17e9f86ebdcb134168b248d695e494b6");
            return;
        }
        final Uri uri = intent.getData();
        // An Intent with no data URI, for example one that carries only extras, is logged under
        // tag qcs_r, and the activity closes without opening anything or reporting a push.
        if (uri == null) {
            CarrierLogger.log("qcs_r", "schemeJump", "uri is null");
            finish();
            return;
        }

        IWebViewService iWebViewService = ServiceLocator.getService(IWebViewService.class);
        // The whole URI string goes to the service unchanged, scheme and query included, so any
        // routing by host or path happens beyond this class.
        iWebViewService.openUrl(this, uri.toString());
        // Reporting runs after the page is opened and before finish(), reading the extras from the
        // same Intent that carried the URI.
        reportPush(intent);
        finish();
    }

    private void reportPush(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "fe9771f2ae605e7c6f5a80a607e1f58b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "fe9771f2ae605e7c6f5a80a607e1f58b");
            return;
        }
        // All four extras must be present, or nothing is reported. Only presence is checked: an
        // extra that holds no String still passes and reaches the reporter as null from
        // getStringExtra.
        if (intent.hasExtra("common_push_source")
                && intent.hasExtra("common_push_result")
                && intent.hasExtra("push_type_new")
                && intent.hasExtra("push_message_id")) {
            PushReporter.report(intent.getStringExtra("push_type_new"), intent.getStringExtra("push_message_id"),
                    intent.getStringExtra("common_push_source"), intent.getStringExtra("common_push_result"));
        }
    }
}
