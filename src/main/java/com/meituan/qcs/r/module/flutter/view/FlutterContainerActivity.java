/*
 * Hosts one Flutter page per activity instance. The static helpers put a FlutterRouterConfig into
 * the Intent's extras under EXTRA_CONFIG, and subclasses reuse buildIntent with their own class.
 * onCreate reads the config back and finishes early without one; otherwise it may switch the
 * window to adjust-resize for the route, attaches the shared engine from FlutterManager, and
 * creates a statistics reporter for the route and cid. onDestroy detaches the engine only when
 * onCreate got that far, and statistics events from the page are passed to the reporter.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.statics.AbsFlutterLxReporter;
import com.meituan.qcs.r.module.flutter.statics.FlutterLXReporterFactory;
import com.meituan.qcs.r.module.flutter.utils.InputManagerUtils;
import com.meituan.qcs.r.plugins.bean.LXEvent;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Hosts one Flutter page: reads the FlutterRouterConfig from the "flutter_config" extra, attaches
 * the app's Flutter engine to itself and reports the page's statistics events.
 */
public class FlutterContainerActivity extends AppCompatActivity implements FlutterContract.IView {

    private static final String TAG = "flutter-FlutterContainerActivity";

    public static final String EXTRA_CONFIG = "flutter_config";

    /**
     * Stays null when the extra was missing, and the other methods check for that case.
     */
    protected FlutterRouterConfig config;

    private AbsFlutterLxReporter lxReporter;

    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        context.startActivity(getFlutterIntent(context, config));
    }

    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        return buildIntent(context, FlutterContainerActivity.class, config);
    }

    static Intent buildIntent(@NonNull Context context, Class<? extends Activity> container, @NonNull FlutterRouterConfig config) {
        Intent intent = new Intent(context, container);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CONFIG, config);
        intent.putExtras(bundle);
        // A context that is not an Activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent, a missing extra or an extra of another type all lead to a null config.
        Object extra = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_CONFIG);
        config = extra instanceof FlutterRouterConfig ? (FlutterRouterConfig) extra : null;
        if (config == null) {
            QcsLogger.error(TAG, "no flutter config, finish");
            finish();
            // Returns after finish() because every later step needs the config.
            return;
        }
        if (InputManagerUtils.isSoftInputAdjustResizeRoute(config.getPageRoute())) {
            getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setContentView(new FrameLayout(this));
        FlutterEngine engine = FlutterManager.getEngine();
        // The engine is null when FlutterManager never started one; the page then shows only the
        // empty FrameLayout.
        if (engine != null) {
            engine.attachToActivity(this);
        }
        lxReporter = FlutterLXReporterFactory.createFlutterLxReporter(config.getPageRoute());
        lxReporter.attach(this, config.getPageCid());
        QcsLogger.log(TAG, "open route:" + config.getPageRoute());
    }

    @Override
    protected void onDestroy() {
        FlutterEngine engine = FlutterManager.getEngine();
        // Detaches only in the case where onCreate attached: with a null config onCreate returned
        // before attaching.
        if (config != null && engine != null) {
            engine.detachFromActivity(this);
        }
        super.onDestroy();
        // Runs after super.onDestroy, once the activity is fully torn down.
        InputManagerUtils.fixHwInputMethodManagerLeak(this);
    }

    /** The page params as the page URL carries them (string values), or null without a config. */
    @Nullable
    public Map<String, String> getContainerUrlParams() {
        if (config == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> e : config.getPageParams().entrySet()) {
            // Each value becomes its String.valueOf form and null stays null; for example {"id":
            // 12, "x": null} gives {"id": "12", "x": null}.
            params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return params;
    }

    @Nullable
    public FlutterRouterConfig getConfig() {
        return config;
    }

    /** Logs who asked this container to close. */
    protected void printCallStack() {
        // The new Throwable is not thrown; it only records the current call stack for the log.
        QcsLogger.log(TAG, "finish " + (config == null ? null : config.getPageRoute()) + "\n" + Log.getStackTraceString(new Throwable()));
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onStaticsEvent(@NonNull LXEvent lxEvent) {
        // The reporter is null when onCreate finished early.
        if (lxReporter != null) {
            lxReporter.handleLxEvent(lxEvent);
        }
    }

    /**
     * Accepts no presenter; the call is ignored.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
