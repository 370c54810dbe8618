/*
 * Provides a developer screen whose buttons are wired to listener objects in onCreate; it also
 * registers an environment-change listener with the DevToolsManager singleton and removes it in
 * onDestroy. handleSwitch adds one radio button per NetEnvironment value, each tagged with its
 * enum constant. switchEnvironment reads that tag back, stores the new environment and applies it,
 * then refreshes the label. The static helpers take only a View and reach the screen through its
 * context, so they rely on that context being this activity.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.DevEnvironmentManager;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.ExceptionListener;
import com.meituan.qcs.r.module.dev.core.network.NetEnvironmentConfig;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.network.retrofitfactory.QcsRetrofitFactory;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.sankuai.xm.devtools.DevToolsManager;

/**
 * The developer screen: switches the backend environment (API and web gateways), opens the Flutter
 * debug pages, the IM SDK tools, the web and QA pages, sets the Flutter page switch, and restarts
 * the app (push process first).
 */
public class DevActivity extends AppCompatActivity {

    /**
     * The restart task runs one second after the toast is shown.
     */
    private static final long RESTART_DELAY_MS = 1000;

    /**
     * May be null, so any code using it has to check first.
     */
    @Nullable
    IFlutterRouter flutterRouter;

    private TextView envView;

    /**
     * Kept in a field so onDestroy removes the same instance that init registered.
     */
    private DevToolsManager.OnEnvChangedListener envChangedListener;

    public static void start(Context context) {
        Intent intent = new Intent(context, DevActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_activity);
        flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        init();
        // Must run after setContentView, and it sets envView, which showEnvironment reads.
        handleSwitch();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the singleton manager stops calling back into this screen
        // once it is gone.
        DevToolsManager.getInstance().removeOnEnvChangedListener(envChangedListener);
        super.onDestroy();
    }

    private void init() {
        findViewById(R.id.dev_debug_kit).setOnClickListener(DebugKitClickListener.create(this));
        findViewById(R.id.dev_ultrasonic).setOnClickListener(UltrasonicDataClickListener.create(this));
        findViewById(R.id.dev_xm_tools).setOnClickListener(DevToolsClickListener.create(this));
        findViewById(R.id.dev_web).setOnClickListener(WebDevClickListener.create(this));
        findViewById(R.id.dev_qa_test).setOnClickListener(DevSingletonClickListener.getInstance());
        findViewById(R.id.dev_restart).setOnClickListener(DevActionClickListener.getInstance());
        findViewById(R.id.dev_mock_order).setOnClickListener(v -> startActivity(new Intent(this, com.meituan.qcs.r.module.dev.core.order.MockOrderActivity.class)));
        envChangedListener = EnvChangeListener.create(this);
        DevToolsManager.getInstance().setOnEnvChangedListener(envChangedListener);
        // The same holder gives the initial value below and is passed to the switch listener, so
        // both use one preferences object.
        ExceptionListener holder = new ExceptionListener(this);
        RadioGroup flutterGroup = (RadioGroup) findViewById(R.id.dev_flutter_switch);
        int flutterPage = holder.preferences.getInt("flutter_page", 0);
        // A stored 1 checks "open", -1 checks "close", and 0 (also the default when the key is
        // unset) checks "horn".
        flutterGroup.check(flutterPage > 0 ? R.id.btn_flutter_open : flutterPage < 0 ? R.id.btn_flutter_close : R.id.btn_flutter_horn);
        // The listener is set after check(), because RadioGroup.check fires an attached listener
        // and restoring the saved choice would otherwise be handled as a user change.
        flutterGroup.setOnCheckedChangeListener(FlutterSwitchListener.create(this, holder));
    }

    /** One button per environment; the current one is shown, a tap switches to its own. */
    private void handleSwitch() {
        envView = (TextView) findViewById(R.id.dev_env_current);
        RadioGroup envGroup = (RadioGroup) findViewById(R.id.dev_env_group);
        for (NetEnvironment env : NetEnvironment.values()) {
            RadioButton button = new RadioButton(this);
            // Gives each button made in code a distinct id, so the group can tell them apart.
            button.setId(View.generateViewId());
            button.setText(env.name());
            // switchEnvironment reads this tag to learn which environment the button stands for.
            button.setTag(env);
            button.setChecked(env == DevEnvironmentManager.getInstance().getNetEnvironment());
            button.setOnClickListener(DevToggleClickListener.getInstance());
            envGroup.addView(button);
        }
        envView.setOnClickListener(DevDetailClickListener.getInstance());
        showEnvironment();
    }

    void showEnvironment() {
        // The label has the form "<ENV_NAME> <base URL>", using the enum name and the current
        // Retrofit base URL.
        envView.setText(DevEnvironmentManager.getInstance().getNetEnvironment().name() + " " + QcsRetrofitFactory.getBaseUrl());
    }

    /** QA test page. */
    static void openQaTestPage(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), DevQATestActivity.class));
    }

    /** Restart: the push process and then the app are killed a moment later. */
    static void restartApp(View view) {
        // The view must belong to a DevActivity; any other context throws ClassCastException here.
        DevActivity activity = (DevActivity) view.getContext();
        QcsToast.show(activity, "restarting");
        new Handler(Looper.getMainLooper()).postDelayed(KillPushServiceTask.create(activity), RESTART_DELAY_MS);
    }

    /** Shows the environment and the gateway in use. */
    static void showEnvironmentToast(View view) {
        QcsToast.show(view.getContext(), DevEnvironmentManager.getInstance().getNetEnvironment().name() + " " + QcsRetrofitFactory.getBaseUrl());
    }

    /** Switches to the tapped button's environment. */
    static void switchEnvironment(View view) {
        NetEnvironment env = (NetEnvironment) view.getTag();
        // A null tag, or a tap on the environment already in use, leaves everything unchanged.
        if (env == null || env == DevEnvironmentManager.getInstance().getNetEnvironment()) {
            return;
        }
        // The manager is updated first, then the network configuration is applied for the same
        // environment.
        DevEnvironmentManager.getInstance().setNetEnvironment(env);
        NetEnvironmentConfig.applyEnvironment(env);
        // The label is refreshed only when the tapped view lives in this screen.
        if (view.getContext() instanceof DevActivity) {
            ((DevActivity) view.getContext()).showEnvironment();
        }
    }
}
