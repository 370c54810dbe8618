/*
 * Runs the on-road Flutter container. On creation it keeps the screen on, binds the on-road
 * service to this activity, and attaches a voice fragment for the order named by the container
 * URL's orderId parameter. The launch intent carries the FlutterRouterConfig under
 * "flutter_config". finish() and onDestroy() add logging around the base teardown.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.xvoice.XVoiceFragment;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.Map;

public class FlutterContainerOnRoadActivity extends FlutterContainerActivity implements FlutterContract.IView {
    private static final String TAG = "flutter-FlutterContainerActivity";

    private static final String ACTION_FLUTTER = "com.meituan.qcs.r.action.OnRoad";

    /**
     * Tag used to find an existing voice fragment, so that at most one is added under this tag.
     */
    private static final String FRAGMENT_XVOICE = "fragment_xvoice";

    /**
     * Starts the intent from getFlutterIntent as is, so the context type decides whether the
     * launch succeeds.
     */
    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        // PatchProxy hands the call to a patch registered in changeQuickRedirect when one applies,
        // and the body returns early.
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "4ccab632b93b13b9bca583b69cb1deb5", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "4ccab632b93b13b9bca583b69cb1deb5");
            return;
        }
        Intent intent = getFlutterIntent(context, config);
        context.startActivity(intent);
    }

    /**
     * This builder does not add FLAG_ACTIVITY_NEW_TASK. A caller starting it from a non-Activity
     * context must add that flag itself, or Android refuses the launch.
     */
    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, true, "6c516e4e43d35aa8501f878547a6932d", RobustBitConfig.DEFAULT_VALUE)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, true, "6c516e4e43d35aa8501f878547a6932d");
        }
        Intent intent = new Intent(ACTION_FLUTTER);
        Bundle bundle = new Bundle();
        bundle.putSerializable("flutter_config", config);
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f341c242e7f359b074d60bdcb3c04e2c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f341c242e7f359b074d60bdcb3c04e2c");
            return;
        }
        // The base class initialises first; the service binding and audio below depend on the
        // activity being created.
        super.onCreate(savedInstanceState);
        keepScreenOnEnabled();
        // Binding happens on every create, before audio starts.
        startOnRoadService();

        // URL params come from the base container. If they are null, no voice fragment is
        // attached. If the map lacks "orderId", a null orderId is passed on.
        Map<String, String> params = getContainerUrlParams();
        if (params != null) {
            startAudio(params.get("orderId"));
        }
    }

    private void startOnRoadService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afea833d1fd9654e2575c792993f2a8c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afea833d1fd9654e2575c792993f2a8c");
            return;
        }
        // If no IOnroadServiceInterface is registered, this screen runs without the binding.
        IOnroadServiceInterface onroadService = ServiceLocator.getService(IOnroadServiceInterface.class);
        if (onroadService != null) {
            onroadService.bind(this);
        }
    }

    private void startAudio(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "5b87277db734fa94d43cecf73e877338", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "5b87277db734fa94d43cecf73e877338");
            return;
        }
        try {
            QcsLogger.log(TAG, "startAudio orderId:" + orderId);
            // The transaction is opened before the lookup but committed only when a fragment is
            // actually added. Otherwise it is simply abandoned.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_XVOICE);
            // After recreation, the fragment restored under FRAGMENT_XVOICE is reused, and it
            // keeps the orderId it was created with. A new orderId takes effect only when no
            // tagged fragment exists.
            if (fragment == null) {
                fragment = XVoiceFragment.newInstance(orderId);
            }
            if (!fragment.isAdded()) {
                // The fragment is added with a tag and no container, so it has no view slot in
                // this layout.
                transaction.add(fragment, FRAGMENT_XVOICE);
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // has been saved, instead of throwing.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure while attaching the voice fragment is logged and swallowed, so onCreate
            // still completes without audio.
            QcsLogger.log(TAG, Log.getStackTraceString(e));
        }
    }

    private void keepScreenOnEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d7b2146ffac050542ddb0a854e65c6c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d7b2146ffac050542ddb0a854e65c6c");
            return;
        }
        // The display stays on only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5071f3fd8445fca82d3f1c3ca0324ca6", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5071f3fd8445fca82d3f1c3ca0324ca6");
            return;
        }
        // printCallStack is called only after super.finish has run.
        super.finish();
        printCallStack();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "287a322ba6c26882fa68d059bb2e6e4c", RobustBitConfig.DEFAULT_VALUE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "287a322ba6c26882fa68d059bb2e6e4c");
            return;
        }

        // Records the destroy, including the background state from ActivityTracker, before the
        // base class tears the screen down.
        CarrierLogger.record("qcs_r", "onRoad_activity", "destroy," + "inBackground:" + ActivityTracker.getInstance().inBackground);
        super.onDestroy();
    }
    /**
     * Static redirect checked by every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
