/*
 * Screen for one ongoing order while the driver is on the road. onCreate reads the order id from
 * the launch intent, checks the order, and attaches an OnRoadPresenter to this view; the presenter
 * then calls back through the OnRoadContract.View2 methods. Each order status reported to
 * showOrderStatus puts the pick, wait or send fragment into one container, hands over to the bill
 * check screen, or closes this one. A map fragment supplies the NaviView, a headless voice
 * fragment is added once, and one non-cancelable progress dialog is shared by
 * showLoading/hideLoading and resumeNavigation/pauseNavigation.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderChecker;
import com.meituan.qcs.r.module.base.ActivityStateChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.bill.CheckBillActivity;
import com.meituan.qcs.r.module.onroad.sniffer.BillSniffer;
import com.meituan.qcs.r.module.onroad.tools.RoadDialogFactory;
import com.meituan.qcs.r.module.onroad.ui.pick.PickFragment;
import com.meituan.qcs.r.module.onroad.ui.send.SendFragment;
import com.meituan.qcs.r.module.onroad.ui.wait.WaitFragment;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.toolkit.DateUtil;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.module.xvoice.XVoiceFragment;
import com.meituan.qcs.r.navigation.NavigationAppType;
import com.meituan.qcs.r.navigation.NavigationManager;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 行程管理主界面
 *
 */
public class OnRoadActivity extends BaseActivity implements OnRoadContract.View2, OnRoadNaviBridge {
    /**
     * Robust hook: most methods below first ask PatchProxy whether a patch covers them and, if so,
     * hand the call to the patch and return without running their own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in onCreate only after the order check finds an order; stays null when onCreate
     * finishes early, so later uses check for null first.
     */
    @Nullable
    OnRoadContract.Presenter presenter;
    private static final String TAG = "OnRoadActivity";

    /**
     * Lookup tag that lets showXVoiceFragment find an already added voice fragment instead of
     * adding a second one.
     */
    private static final String FRAGMENT_TAG_XVOICE = "fragment_xvoice";

    /**
     * Created lazily by resumeNavigation and dismissed by pauseNavigation and onDestroy.
     */
    @Nullable
    private QcsProgressBar progressDialog;

    private static final String EXTRA_ORDER_ID = "extra_order_id";

    /**
     * Put into the intent only when a non-empty dispatch id is given, so onCreate passes null to
     * the presenter otherwise.
     */
    private static final String EXTRA_DISPATCH_ID = "extra_dispatch_id";

    /**
     * 是否为新单，且已经算路成功
     */
    private static final String EXTRA_NEW_ORDER_SEARCH_ROUTE_SUCCESS = "extra_new_order_search_route_success";
    /**
     * Read from the launch extra in onCreate, false when absent (e.g. intents from createIntent);
     * passed only to PickFragment.
     */
    private boolean newOrderSearchRouteSuccess;

    /**
     * Set from the launch extra in onCreate and used for the order check and the voice fragment.
     */
    private String orderId;

    /**
     * Cache filled on the first getNavigator call.
     */
    private NaviView naviMap;

    /**
     * Latch for isNavigating: once set true, later calls return true without rechecking the date
     * or navigation state.
     */
    private boolean naviRemindShown;

    public OnRoadActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "83dd3d47f176c42c01d67e21027d11cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "83dd3d47f176c42c01d67e21027d11cb");
            return;
        }
        this.newOrderSearchRouteSuccess = false;
        this.naviRemindShown = false;
    }

    /**
     * Builds an intent that carries only the order id, so onCreate sees no dispatch id and a false
     * route flag. From a non-Activity context it adds NEW_TASK, needed to start an activity there,
     * and CLEAR_TOP, which clears activities above an existing instance in that task.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, patchRedirect, true, "74918cd2df56dd5b8402780e4124a280",
                4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId}, null, patchRedirect, true,
                    "74918cd2df56dd5b8402780e4124a280");
        }
        Intent intent = new Intent(context, OnRoadActivity.class);
        //非Activity环境启动Activity， 需添加NewTask flag
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Launches this screen for an order. The route flag is always stored, unlike in createIntent,
     * which sets no route flag.
     */
    public static void start(@NonNull Context context, @NonNull String orderId,
                             @Nullable String dispatchId, boolean newOrderSearchRouteSuccess) {
        if (PatchProxy.isSupport(new Object[]{context, orderId, dispatchId,
                newOrderSearchRouteSuccess ? (byte) 1 : (byte) 0}, null, patchRedirect, true, "c9c0bed3c9cda1c55dc04dac9ce47d3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId, dispatchId, newOrderSearchRouteSuccess ? (byte) 1 : (byte) 0}, null, patchRedirect, true,
                    "c9c0bed3c9cda1c55dc04dac9ce47d3e");
            return;
        }
        Intent intent = new Intent(context, OnRoadActivity.class);
        //非Activity环境启动Activity， 需添加NewTask flag
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_NEW_ORDER_SEARCH_ROUTE_SUCCESS, newOrderSearchRouteSuccess);
        if (!TextUtils.isEmpty(dispatchId)) {
            intent.putExtra(EXTRA_DISPATCH_ID, dispatchId);
        }
        // With a router registered, the main screen is launched together with this one; without
        // one, only this screen starts.
        IMainActivityRouter router = ServiceLocator.getService(IMainActivityRouter.class);
        if (router != null) {
            Intent mainIntent = router.getMainIntent(context);
            try {
                // Starting both in one call places the main screen below this one in the back
                // stack.
                context.startActivities(new Intent[]{mainIntent, intent});
            } catch (Exception exception) {
                QcsLogger.e(TAG, exception.getMessage(), exception);
                // If the combined start throws, the failure is logged and only the main screen is
                // opened.
                context.startActivity(mainIntent);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Layout and the stats reporter come first, then the order check. The check result is reported
     * before the null test, so a missing order is still recorded. Only with an order does it keep
     * the screen on, create and attach the presenter, bind the on-road service and add the voice
     * fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "6052f6017ab536955fa8fc3fd31fda11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "6052f6017ab536955fa8fc3fd31fda11");
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.onroad_activity);
        StaticsReporter.init(this);
        StaticsReporter.attach(this);
        Intent intent = getIntent();
        newOrderSearchRouteSuccess = intent.getBooleanExtra(EXTRA_NEW_ORDER_SEARCH_ROUTE_SUCCESS, false);
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        // The check is given the order id and the numeric values of SUBMIT and CHECKING_BILL; its
        // reason is reported under "activity_onroad_show" on success and failure alike.
        OrderChecker.CheckResult result = OrderChecker.checkOnGoingOrder(orderId,
                OrderStatus.SUBMIT.getValue(), OrderStatus.CHECKING_BILL.getValue());
        if (result.isSuccess()) {
            BillSniffer.reportSuccess("activity_onroad_show", result.getReason());
        } else {
            BillSniffer.reportFailure("activity_onroad_show", result.getReason());
        }
        GoingOrder order = result.getOrder();
        // Finishing here skips presenter creation, which is why presenter stays null for the rest
        // of this instance.
        if (order == null) {
            finish();
            return;
        }
        keepScreenOn();
        // The dispatch id is null when start was called with an empty one or createIntent was
        // used.
        presenter = new OnRoadPresenter(this, order,
                intent.getStringExtra(EXTRA_DISPATCH_ID));
        presenter.onAttachView(this);
        bindOnroadService();
        showXVoiceFragment(orderId);
    }

    /**
     * Dismisses the progress dialog before super.onDestroy so it is closed while the window still
     * exists, then detaches from the presenter if one was created.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da956519a90e3d1af63dd3deee088a1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da956519a90e3d1af63dd3deee088a1d");
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }

    /**
     * After the superclass saves, the support library's fragment state entry is replaced with
     * null, so a recreated activity restores no fragments from the bundle and onCreate starts them
     * afresh.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "70f30dc916a8b2dc7e852e44e230d44d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "70f30dc916a8b2dc7e852e44e230d44d");
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
    }

    /**
     * PUSH only logs and leaves the current screen; PIKING, WAITING and SENDING each replace the
     * container with a new fragment for the order; CHECKING_BILL opens the bill check screen and
     * finishes this one; any other status finishes. PUSH and PIKING are matched by numeric value,
     * the rest by enum identity. Example: PIKING with the route flag true gives
     * PickFragment.newInstance(orderId, true).
     */
    @Override
    public final void showOrderStatus(@NonNull String orderId, @NonNull OrderStatus status) {
        if (PatchProxy.isSupport(new Object[]{orderId, status}, this, patchRedirect, false, "1caf740ce0b0bd7148a6d23feb4f575b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId, status}, this, patchRedirect, false, "1caf740ce0b0bd7148a6d23feb4f575b");
            return;
        }
        QcsLogger.log(TAG, "updateViewByStatus, orderId:" + orderId + " status:" + status.name());
        BaseFragment fragment = null;
        if (status.getValue() == OrderStatus.PUSH.getValue()) {
            QcsLogger.log(TAG, "wait for activating order");
        } else if (status.getValue() == OrderStatus.PIKING.getValue()) {
            fragment = PickFragment.newInstance(orderId, newOrderSearchRouteSuccess);
        } else if (status == OrderStatus.WAITING) {
            fragment = WaitFragment.newInstance(orderId);
        } else if (status == OrderStatus.SENDING) {
            fragment = SendFragment.newInstance(orderId);
        } else if (status == OrderStatus.CHECKING_BILL) {
            CheckBillActivity.start(this, orderId);
            finish();
        } else {
            finish();
        }
        if (fragment != null) {
            QcsLogger.log(TAG, "replace fragment:" + fragment);
            // commitAllowingStateLoss lets the replace go through even after state was saved;
            // fragment state is dropped on save anyway, as onSaveInstanceState shows.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.onroad_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The dialog is not shown within this call: a ShowLoadingTask is posted on a new Handler for
     * the calling thread's looper and later reaches showProgressDialogNow.
     */
    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62ab3df6d16092cf230487df30e148ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62ab3df6d16092cf230487df30e148ec");
            return;
        }

        new Handler().post(ShowLoadingTask.create(this));
    }

    /**
     * 立即显示progress dialog
     */
    public final void showProgressDialogNow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6343b15b3aeedfdd05b242bd242ccdaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6343b15b3aeedfdd05b242bd242ccdaf");
            return;
        }

        // The dialog is created and shown by resumeNavigation.
        resumeNavigation();
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e4086b1e826a489cae035c27b5950fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e4086b1e826a489cae035c27b5950fe");
            return;
        }
        // Dismissal happens in pauseNavigation.
        pauseNavigation();
    }

    /**
     * The recover-error dialog gets a listener built with isNeedActiveOnServer, and is shown only
     * while the activity is alive and the factory returned a dialog; otherwise nothing appears.
     */
    @Override
    public final void showOrderError(@NonNull String orderId, boolean isNeedActiveOnServer) {
        if (PatchProxy.isSupport(new Object[]{orderId, Byte.valueOf(isNeedActiveOnServer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "51bee1a72e320f1d6e80e75b5d616e3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId, Byte.valueOf(isNeedActiveOnServer ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "51bee1a72e320f1d6e80e75b5d616e3e");
            return;
        }
        DialogInterface.OnClickListener listener = RoadDialogClickListener.create(this, isNeedActiveOnServer);
        QcsDialog dialog = RoadDialogFactory.createRecoverErrorDialog(this, listener);
        if (!ActivityStateChecker.isFinishingOrDestroyed(this) && dialog != null) {
            dialog.show();
        }
    }

    /**
     * Reads the presenter once into a local; when onCreate finished early there is none and the
     * click does nothing. true calls activeOrder, false calls requestOrderInfo; the dialog and
     * button index do not change the choice.
     */
    public final void onRecoverDialogClick(boolean isNeedActiveOnServer, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNeedActiveOnServer ? (byte) 1 : (byte) 0), dialog, Integer.valueOf(which)}, this, patchRedirect, false, "d3133c7cebe4f74da5c3cb32d5de1106", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNeedActiveOnServer ? (byte) 1 : (byte) 0), dialog, Integer.valueOf(which)}, this, patchRedirect, false, "d3133c7cebe4f74da5c3cb32d5de1106");
            return;
        }

        OnRoadContract.Presenter presenter = this.presenter;
        if (presenter == null) {
            return;
        }
        if (isNeedActiveOnServer) {
            presenter.activeOrder();
        } else {
            presenter.requestOrderInfo();
        }
    }

    /**
     * Finishes unless already finishing or destroyed, so a second call does nothing.
     */
    @Override
    public final void close() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69101400fc166e74a39d9f411e5ca33f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69101400fc166e74a39d9f411e5ca33f");
            return;
        }

        if (ActivityStateChecker.isFinishingOrDestroyed(this)) {
            return;
        }
        finish();
    }

    /**
     * Looks up the map fragment by id on the first call and caches its NaviView, so later calls
     * return the same view. The layout set in onCreate must be in place before the first call.
     */
    @NonNull
    @Override
    public final NaviView getNavigator() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69fd87e7d0e093cc5772a6ad86d36fc4", 4611686018427387904L)) {
            return (NaviView) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69fd87e7d0e093cc5772a6ad86d36fc4");
        }

        if (naviMap == null) {
            naviMap =
                    ((NaviMapFragment) getSupportFragmentManager().findFragmentById(R.id.onroad_map_fragment)).getNaviView();
        }
        return naviMap;
    }

    /**
     * Shows the shared progress dialog. Does nothing once finishing or destroyed, creates the
     * dialog on first use and marks it non-cancelable, and calls show only when it is not already
     * showing, so repeated calls leave a single dialog.
     */
    @Override
    public final void resumeNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fbf61fc2a04b0fa43ba82cceda264203", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fbf61fc2a04b0fa43ba82cceda264203");
            return;
        }

        if (ActivityStateChecker.isFinishingOrDestroyed(this)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new QcsProgressBar(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show(getString(R.string.loading_message));
        }
    }

    @Override
    public final void pauseNavigation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "43550722352aed22882078e5c7616d60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "43550722352aed22882078e5c7616d60");
            return;
        }
        // Once finishing or destroyed this returns early; onDestroy dismisses the dialog itself.
        if (ActivityStateChecker.isFinishingOrDestroyed(this)) return;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Decides whether the navigation reminder applies. A stored true answer is returned at once;
     * this method never writes the "onroad_navi_remind" preference.
     */
    @Override
    public final boolean isNavigating() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b0c9db29a0c89389129d4f82a4bbc8ac", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b0c9db29a0c89389129d4f82a4bbc8ac");
        }

        if (naviRemindShown) {
            return true;
        }

        String today = DateUtil.formatDate(System.currentTimeMillis());
        String savedDate = PreferenceStore.getDefault().getString("onroad_navi_remind", "");
        // When the preference holds today's formatted date the answer is false and is not latched,
        // so it is recomputed on the next call.
        if (today.equals(savedDate)) return false;

        // True only when inner navigation is not in use (type is not Inner, or inner navi is
        // disabled) and the navi reports ready. Example: Inner with inner navi enabled gives
        // false; another type with a ready navi gives true and latches.
        boolean isInnerNavi =
                NavigationManager.getInstance().getNavigationAppType() == NavigationAppType.Inner
                        && NavigationManager.getInstance().isInnerNaviEnabled();
        boolean isNaviReady = NavigationManager.getInstance().getNavi().isReady();

        naviRemindShown =
                (!isInnerNavi && isNaviReady);
        return naviRemindShown;
    }

    /**
     * No dialog is built here: createIntent for the given order is wrapped in a one-shot
     * PendingIntent with request code 1 and sent at once, starting OnRoadActivity for that order.
     * As this is an Activity context, createIntent adds no flags. A cancelled PendingIntent is
     * only logged.
     */
    @Override
    public final void showConfirmDialog(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "9022f7ef168ac34eed70b983445e38f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "9022f7ef168ac34eed70b983445e38f9");
            return;
        }

        Intent onRoadIntent = createIntent(this, orderId);
        try {
            PendingIntent.getActivity(this, 1, onRoadIntent, PendingIntent.FLAG_ONE_SHOT).send();
        } catch (PendingIntent.CanceledException e) {
            QcsLogger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Adds the voice fragment without a container under FRAGMENT_TAG_XVOICE. A fragment found by
     * tag is reused and one already added is not added again. Any exception is caught and its
     * stack trace logged, so it does not propagate out of onCreate.
     */
    private void showXVoiceFragment(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "bf6eeac465c254adbeaae332693aea76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "bf6eeac465c254adbeaae332693aea76");
            return;
        }

        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment xVoiceFragment =
                    getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_XVOICE);
            if (xVoiceFragment == null) {
                // 添加xVoice fragment
                xVoiceFragment = XVoiceFragment.newInstance(orderId);
            }
            if (!xVoiceFragment.isAdded()) {
                fragmentTransaction.add(xVoiceFragment, FRAGMENT_TAG_XVOICE);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            QcsLogger.log(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Empty override: the back key neither finishes this screen nor reaches the superclass.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Ignored; the presenter is created in onCreate and kept in the presenter field.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    /**
     * Binds this activity to the on-road service found through ServiceLocator; when none is
     * registered, nothing is bound.
     */
    private void bindOnroadService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa9da40a02d13224c194a90eb3a6c12b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa9da40a02d13224c194a90eb3a6c12b");
            return;
        }

        IOnroadServiceInterface service = ServiceLocator.getService(IOnroadServiceInterface.class);
        if (service != null) {
            service.bind(this);
        }
    }

    /**
     * Keeps the display awake while this window is visible; called only once an order was found.
     */
    private void keepScreenOn() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3fd81e8bf9fd445ed93770d3715ac4bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3fd81e8bf9fd445ed93770d3715ac4bd");
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
