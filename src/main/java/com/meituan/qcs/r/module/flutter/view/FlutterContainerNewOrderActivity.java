/*
 * Opens the new-order Flutter container, keeps its screen awake, and prepares navigation when the
 * screen is created. The intent built by getFlutterIntent carries the FlutterRouterConfig as
 * "flutter_config". In onCreate, the page route of the config decides whether navigation runs in
 * assign-order mode. On destroy, the screen records whether the app was in the background.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.navigation.page.api.INavigationRouter;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.navigation.tools.NavigationTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public class FlutterContainerNewOrderActivity extends FlutterContainerActivity implements FlutterContract.IView {
    private static final String TAG = "flutter-FlutterContainerNewOrderActivity";

    /**
     * Implicit action resolved only inside this app's package; it must match this activity's
     * intent filter.
     */
    private static final String ACTION_FLUTTER = "com.meituan.qcs.r.action.newOrder";

    /**
     * Safe to call from any context type: getFlutterIntent adds FLAG_ACTIVITY_NEW_TASK for
     * non-Activity contexts.
     */
    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        // A patch registered in changeQuickRedirect takes over the call through PatchProxy, and
        // the normal body is skipped.
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "314b11d7a96afb172b6921fd33f0a3f5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "314b11d7a96afb172b6921fd33f0a3f5");
            return;
        }
        Intent intent = getFlutterIntent(context, config);
        context.startActivity(intent);
    }

    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "213657ff88a9954f71a112e74c3e27fb", RobustBitConfig.DEFAULT_VALUE)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "213657ff88a9954f71a112e74c3e27fb");
        }
        Intent intent = new Intent(ACTION_FLUTTER);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flutter_config", config);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is required
        // there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7259d116c293c9fa4789888047b3ff6b", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7259d116c293c9fa4789888047b3ff6b");
            return;
        }
        // The base container runs first, so the config read below has been set up by the time it
        // is checked.
        super.onCreate(savedInstanceState);
        keepScreenOnEnabled();
        // The navigation router is optional: if no INavigationRouter is registered, both prepare
        // and the assign-order setting are skipped.
        INavigationRouter router = ServiceLocator.getService(INavigationRouter.class);
        if (router != null){
            router.prepare();
            // The second argument is true only when the config is non-null, its page route is
            // non-empty, and that route equals "assignOrder" ignoring case. For example, a route
            // of "AssignOrder" gives true, while a null config or a route of "newOrder" gives
            // false. The config field used here is not declared in this class.
            NavigationTools.setAssignOrderEnabled(true,
                    null != config && !TextUtils.isEmpty(config.getPageRoute()) && config.getPageRoute().equalsIgnoreCase("assignOrder"));
        }
    }
    private void keepScreenOnEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28b312d1c2b82058176adcc5be78fb88", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28b312d1c2b82058176adcc5be78fb88");
            return;
        }
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d380d3e2901cb7090ecc49b402e08012", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d380d3e2901cb7090ecc49b402e08012");
            return;
        }

        // The destroy is logged before super.onDestroy tears the screen down. The log includes the
        // inBackground value from ActivityTracker, which distinguishes a destroy while
        // backgrounded from a normal close.
        CarrierLogger.record("qcs_r", "new_order_activity", "destroy," + "inBackground:" + ActivityTracker.getInstance().inBackground);
        super.onDestroy();
    }
    /**
     * Static patch redirect read by each PatchProxy guard in this class, whether the method is
     * static or not.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
