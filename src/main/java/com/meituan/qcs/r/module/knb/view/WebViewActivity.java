/*
 * Opens a KNB web page in an activity that hosts a KNBFragment. show first tries to launch it from
 * the tracked top activity with startActivityForResult. If there is no top activity or the launch
 * throws, it falls back to the given context. The URL travels in EXTRA_URL, and loadFragment reads
 * it on creation and on each new intent that carries one, records it in WebViewServiceImp and
 * swaps in a new fragment. Activity results and back presses are passed on to the current
 * fragment.
 */
package com.meituan.qcs.r.module.knb.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.preconditions.InstanceProvider;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.qcs.r.module.knb.WebViewServiceImp;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

public class WebViewActivity extends BaseActivity {

    /**
     * Used when launching from the top activity, so the result returns to that activity's
     * onActivityResult, not to this one.
     */
    public static final int REQUEST_CODE = 1001;

    public static final String EXTRA_URL = "extra_url";

    private KNBFragment fragment;

    public static void show(Context context, String url) {
        // For example, with no tracked top activity the call falls through to startWithContext.
        if (!startFromCurrentActivity(url)) {
            startWithContext(context, url);
        }
    }

    private static boolean startFromCurrentActivity(String url) {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        if (activity == null) {
            CarrierLogger.log("qcs_r", "knb_show", "showWithActivity activity is null");
            return false;
        }
        try {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra(EXTRA_URL, url);
            activity.startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (Exception e) {
            CarrierLogger.log("qcs_r", "knb_show", "showWithActivity activity exception:" + e.getMessage());
        }

        return false;
    }

    private static void startWithContext(Context context, String url) {
        if (context == null) {
            CarrierLogger.log("qcs_r", "knb_show", "showWithContext context is null");
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context, such as the application context, has no task, so Android
        // requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knb_activity_webview);
        loadFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without a URL leave the page unchanged; setIntent comes first so loadFragment
        // reads the new URL, not the one from the original launch.
        if (intent != null && intent.hasExtra(EXTRA_URL)) {
            setIntent(intent);
            loadFragment();
        }
    }

    private void loadFragment() {
        String initUrl = getIntent().getStringExtra(EXTRA_URL);
        InstanceProvider.get(WebViewServiceImp.class).setCurrentUrl(initUrl);

        fragment = KNBFragment.newInstance(initUrl);
        // replace drops the earlier fragment in the stub, and commitAllowingStateLoss lets the
        // commit go ahead after state has been saved, at the cost of losing the change if the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_stub, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on fragment being set by loadFragment during onCreate.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity's default finish does not run here.
        fragment.c();
    }
}
