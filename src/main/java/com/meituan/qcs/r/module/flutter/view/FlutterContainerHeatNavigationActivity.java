/*
 * Builds and opens the heat-navigation Flutter container, whose window is kept awake for as long
 * as it is visible. show() starts the screen directly; getFlutterIntent() returns the same intent
 * for callers that start it another way. The route settings travel as a Serializable
 * FlutterRouterConfig under "flutter_config". Rendering is left to FlutterContainerActivity.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public class FlutterContainerHeatNavigationActivity extends FlutterContainerActivity {

    /**
     * Action string the intent resolves by within this app's own package; it must match this
     * activity's declared intent filter, or startActivity cannot find a target.
     */
    private static final String ACTION_FLUTTER = "com.meituan.qcs.r.action.heatNavigation";

    /**
     * Any context works here, because getFlutterIntent adds the new-task flag whenever the context
     * is not an Activity.
     */
    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        // If PatchProxy has a replacement registered in changeQuickRedirect, it handles the call
        // and this body returns early.
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "09c7cd72b63cbeec8a06a1e16246cc22", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "09c7cd72b63cbeec8a06a1e16246cc22");
            return;
        }
        Intent intent = getFlutterIntent(context, config);
        context.startActivity(intent);
    }

    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "5295a1563c8873f89d3201a3df63229f", RobustBitConfig.DEFAULT_VALUE)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "5295a1563c8873f89d3201a3df63229f");
        }
        Intent intent = new Intent(ACTION_FLUTTER);
        Bundle bundle = new Bundle();
        // "flutter_config" is the key under which the config is passed to the new screen.
        bundle.putSerializable("flutter_config", config);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9f033e12beec67eaa0acec9b6237d89", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9f033e12beec67eaa0acec9b6237d89");
            return;
        }
        // super.onCreate must run first so the base container is initialised before the window
        // flag is set.
        super.onCreate(savedInstanceState);
        keepScreenOnEnabled();
    }
    private void keepScreenOnEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef24d55a493c7f11384ce404f96170fa", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef24d55a493c7f11384ce404f96170fa");
            return;
        }
        // The screen stays on only while this window is showing; no code clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Patch redirect consulted by each PatchProxy guard above; being static, it also serves the
     * static show and getFlutterIntent.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
