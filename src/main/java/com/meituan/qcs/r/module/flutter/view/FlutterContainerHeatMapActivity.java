/*
 * Builds and opens the heat-map Flutter container screen and keeps the display awake while it is
 * shown. Callers use show() to start it, or getFlutterIntent() to get the intent and start it
 * themselves. The intent carries the FlutterRouterConfig under the "flutter_config" extra key.
 * Everything else about the screen comes from FlutterContainerActivity.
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

public class FlutterContainerHeatMapActivity extends FlutterContainerActivity {

    /**
     * Implicit action the launch intent targets. Because setPackage limits resolution to this app,
     * startActivity finds the screen only if this app declares an activity for this action.
     */
    private static final String ACTION_FLUTTER = "com.meituan.qcs.r.action.qcsHeatVC";

    /**
     * Delegates intent construction to getFlutterIntent, so any task flags are already set when
     * startActivity runs.
     */
    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        // When PatchProxy reports a replacement for this method through changeQuickRedirect, the
        // call is dispatched to it and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "6cb02074a59a8a52a59247a670126629", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "6cb02074a59a8a52a59247a670126629");
            return;
        }
        Intent intent = getFlutterIntent(context, config);
        context.startActivity(intent);
    }

    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "696fdf8d01e71e32c8735c830817db72", RobustBitConfig.DEFAULT_VALUE)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "696fdf8d01e71e32c8735c830817db72");
        }
        Intent intent = new Intent(ACTION_FLUTTER);
        Bundle bundle = new Bundle();
        // The config is the only extra, so FlutterRouterConfig must stay Serializable for this put
        // to compile.
        bundle.putSerializable("flutter_config", config);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from an application
        // or service context; an Activity context launches into its own task instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "607e21cff5941df4a593a134d7259c98", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "607e21cff5941df4a593a134d7259c98");
            return;
        }
        // The base container sets itself up first; the screen-on flag is added afterwards to this
        // activity's window only.
        super.onCreate(savedInstanceState);
        keepScreenOnEnabled();
    }

    private void keepScreenOnEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db8ba775e80dca6412b1adc8a47a0649", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db8ba775e80dca6412b1adc8a47a0649");
            return;
        }
        // FLAG_KEEP_SCREEN_ON holds only while this window is visible, so nothing needs to clear
        // it on exit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Shared by every PatchProxy guard in this class, including the static helpers, which is why
     * it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
