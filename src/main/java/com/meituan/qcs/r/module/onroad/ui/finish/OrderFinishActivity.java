/*
 * Shows the screen that follows a trip for an order that is still tracked as ongoing with status
 * not-paid or paid. onCreate checks the order named in the intent, then hands it to
 * OrderFinishPresenter, which drives this view through the OrderFinishContract callbacks: loading,
 * retry, order info, voice prompts and finishing. showOrderInfo builds the page from fragments:
 * false-order info, then fee detail or fee error in one shared container, then a next-order card
 * when a continuous order exists. Clicks are recorded through OrderFinishTracker. toMainPage and
 * startNextOrder both remove this order's entries from GoingOrderManager before the activity
 * finishes.
 */
package com.meituan.qcs.r.module.onroad.ui.finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderChecker;
import com.meituan.qcs.r.bean.user.DirectOrderState;
import com.meituan.qcs.r.module.base.ActivityStateChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.evaluation.api.EvaluationService;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.service.OnRoadService;
import com.meituan.qcs.r.module.onroad.sniffer.BillSniffer;
import com.meituan.qcs.driver.module.onroad.ui.OnRoadActivity;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeDetailFragment;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeErrorFragment;
import com.meituan.qcs.r.module.orderui.listener.OrderFeeListener;
import com.meituan.qcs.r.module.orderui.sham.FalseOrderInfoFragment;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The presenter is created only in onCreate, after the order check passes. It stays null when the
 * activity finishes early, so every use of it is null-checked.
 */
public class OrderFinishActivity extends BaseActivity implements View.OnClickListener, OrderFinishContract.OrderFinishView {

    /**
     * Passed to every PatchProxy.isSupport check in this class. When a check succeeds, the
     * method's work goes through PatchProxy.accessDispatch and the method returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written by start and read once in onCreate.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    private static final String TAG = "OrderFinishActivity";
    /**
     * Used for click tracking, opening the detail screen and removing the order from
     * GoingOrderManager. It can be null if the intent lacks the extra, in which case the order
     * check decides whether the page continues.
     */
    String orderId;

    @Nullable
    private OrderFinishPresenter presenter;
    @NonNull
    OrderFinishTracker trackPresenter;
    @Nullable
    private QcsProgressBar progressBar;

    /**
     * setRetryMode shows exactly one of contentContainer and retryContainer.
     */
    private View contentContainer;
    private View retryContainer;
    /**
     * Visible only while no next-order card is shown.
     */
    private View bottomContainer;
    private TextView continueWorkButton;
    private View spaceView;

    /**
     * The fragments are kept so that repeated showOrderInfo calls can rebind data or reuse an
     * instance instead of building a new one each time.
     */
    private FalseOrderInfoFragment falseOrderFragment;
    private OrderFeeDetailFragment feeDetailFragment;
    private OrderFeeErrorFragment feeErrorFragment;
    private NextOrderCardFragment nextOrderFragment;

    /**
     * Looked up once at construction. Any of these may be null, so each use is guarded.
     */
    @Nullable
    private EvaluationService evaluationService;
    @Nullable
    private OnRoadService onRoadService;
    @Nullable
    private IMainActivityRouter mainRouter;

    public OrderFinishActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "7574964cddaf5aae63fe2e5c5a4dafa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "7574964cddaf5aae63fe2e5c5a4dafa9");
            return;
        }
        // The services are fetched here, before onCreate, so they are in place by the time the
        // presenter calls back into the view.
        trackPresenter = new OrderFinishTracker();
        evaluationService = ServiceLocator.getService(EvaluationService.class);
        onRoadService = OnRoadManager.getInstance().getOnRoadService();
        mainRouter = ServiceLocator.getService(IMainActivityRouter.class);
    }

    /**
     * Puts orderId under EXTRA_ORDER_ID. onCreate reads that extra and uses it to pick the order.
     */
    public static void start(@NonNull Context context, @NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null,
                changeQuickRedirect, true, "7159e1eb8dab2b19119eb773264e22df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null,
                    changeQuickRedirect, true, "7159e1eb8dab2b19119eb773264e22df");
            return;
        }
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, false, "4a1e018ce12a033e0903ad0016839d5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this,
                    changeQuickRedirect, false, "4a1e018ce12a033e0903ad0016839d5f");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onroad_activity_finish);

        trackPresenter.attach(this);

        // Only an ongoing order whose status is NOT_PAYED or PAYED passes the check. The result is
        // reported whether it passes or fails, so both cases leave a record.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        final OrderChecker.CheckResult checkResult = OrderChecker.checkOnGoingOrder(orderId, OrderStatus.NOT_PAYED.getValue(), OrderStatus.PAYED.getValue());
        if (checkResult.isSuccess()) {
            BillSniffer.reportSuccess("activity_orderfinish_show", checkResult.getReason());
        } else {
            BillSniffer.reportFailure("activity_orderfinish_show", checkResult.getReason());
        }
        GoingOrder goingOrder = checkResult.getOrder();
        // With no order, the activity finishes before any views are bound or a presenter is made.
        // onDestroy then finds presenter null and skips detaching it.
        if (goingOrder == null) {
            finish();
            return;
        }
        // Views are bound before the presenter exists, because view callbacks such as
        // showOrderInfo dereference spaceView and bottomContainer without null checks.
        bindViews();
        presenter = new OrderFinishPresenter(this, goingOrder, new OrderFinishCallback());
        presenter.attachView(this);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "2e2bee78509586107ee001a5d6111b0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "2e2bee78509586107ee001a5d6111b0c");
            return;
        }
        contentContainer = findViewById(R.id.container_content);
        retryContainer = findViewById(R.id.container_retry);
        bottomContainer = findViewById(R.id.ll_bottom_wrap);
        continueWorkButton = findViewById(R.id.btn_continue_work);
        // Retry goes through onRetryClick. The compass banner below is VISIBLE only when the
        // user's compass status equals 1, and GONE for any other value.
        findViewById(R.id.btn_load_retry).setOnClickListener(this::onRetryClick);
        ((TextView) findViewById(R.id.tv_compass_banner))
                .setVisibility(UserCenter.getInstance().getUserManager().getUser().getCompassStatus() != 1 ? View.GONE : View.VISIBLE);
        spaceView = findViewById(R.id.view_space);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.on_road_title_finish);
        // Handled in onClick, which opens the order detail screen with orderId.
        findViewById(R.id.btn_order_detail).setOnClickListener(this);
    }

    /**
     * Hides the retry panel and shows the content again before the presenter asks for the order
     * info once more. If presenter is null, only the panels switch.
     */
    public void onRetryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this,
                changeQuickRedirect, false, "0a3928e0e41b827d1164f0b67382c67a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this,
                    changeQuickRedirect, false, "0a3928e0e41b827d1164f0b67382c67a");
            return;
        }
        setRetryMode(false);
        if (presenter != null) {
            presenter.requestOrderInfo();
        }
    }

    @Override
    public final void showOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this,
                changeQuickRedirect, false, "7ed98c5dfb2fe1c505bc60d54bc0b1dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this,
                    changeQuickRedirect, false, "7ed98c5dfb2fe1c505bc60d54bc0b1dc");
            return;
        }
        setRetryMode(false);
        showFalseOrder(orderInfo);

        //点评入口
        if (evaluationService != null) {
            // reloadOrder is passed as the evaluation callback. It records the order with the
            // tracker and does not fetch data.
            evaluationService.showEvaluation(R.id.fl_evaluation, this, this::reloadOrder);
        } else {
            QcsLogger.error(TAG, "mEvaluationService = null");
        }

        // A non-null failure message takes precedence. The fee error fragment is shown instead of
        // fee detail, and spaceView is left as it was.
        if (orderInfo.orderInfoFailMessage != null) {
            showFeeError(orderInfo);
        } else {
            // The spacer shows when there is no amount to display. For example, a null payInfo, or
            // payInfo with money "" makes it VISIBLE, while money "25.00" makes it GONE.
            spaceView.setVisibility(orderInfo.payInfo == null || TextUtils.isEmpty(orderInfo.payInfo.money) ? View.VISIBLE : View.GONE);
            showFeeDetail(orderInfo);
        }

        // The card and the bottom bar are mutually exclusive. A next order shows the card and
        // hides bottomContainer, and a null one shows the bar.
        if (orderInfo.nextOrder != null) {
            showNextOrderCard(orderInfo.nextOrder);
        }
        bottomContainer.setVisibility(orderInfo.nextOrder == null ? View.VISIBLE : View.GONE);
    }

    /**
     * Only reports orderId to the tracker. It does not ask the presenter for new data.
     */
    public final void reloadOrder() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "9f3d1468352014a8c23a25d0ad4c3086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "9f3d1468352014a8c23a25d0ad4c3086");
            return;
        }
        trackPresenter.reportOrder(orderId);
    }

    /**
     * With no false-order info, any earlier fragment is removed. The field is not cleared, so a
     * later call reuses that same instance.
     */
    private void showFalseOrder(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this,
                changeQuickRedirect, false, "2e2179575b27c572929678e48a59ca0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this,
                    changeQuickRedirect, false, "2e2179575b27c572929678e48a59ca0b");
            return;
        }
        if (orderInfo.falseOrderInfo == null) {
            if (falseOrderFragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(falseOrderFragment)
                        .commitAllowingStateLoss();
            }
            return;
        }

        // The fragment is built from the first info it receives. Later calls made while it is
        // added push new data through bindFalseOrderInfo.
        if (falseOrderFragment == null) {
            falseOrderFragment = FalseOrderInfoFragment.newInstance(orderInfo.falseOrderInfo);
        }
        if (!falseOrderFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_false_order_container, falseOrderFragment)
                    .show(falseOrderFragment)
                    .commitAllowingStateLoss();
        } else {
            falseOrderFragment.bindFalseOrderInfo(orderInfo.falseOrderInfo);
        }
    }


    /**
     * The listener is attached only when the fragment is first created. offline-paid changes are
     * ignored, and a received payment is reported to the tracker with orderId.
     */
    private void showFeeDetail(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this,
                changeQuickRedirect, false, "98f9491d43f959b942d5bf5a4b0b31c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this,
                    changeQuickRedirect, false, "98f9491d43f959b942d5bf5a4b0b31c5");
            return;
        }
        if (feeDetailFragment == null) {
            feeDetailFragment = OrderFeeDetailFragment.newInstance(orderInfo);
            feeDetailFragment.setListener(new OrderFeeListener() {
                @Override
                public void onOfflinePaidChanged(boolean offlinePaid) {
                }

                @Override
                public void onPaymentReceived() {
                    if (PatchProxy.isSupport(new Object[]{}, this,
                            changeQuickRedirect, false, "ac796cf8e566c107f2d0aa04f0eb9499", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{}, this,
                                changeQuickRedirect, false, "ac796cf8e566c107f2d0aa04f0eb9499");
                        return;
                    }
                    trackPresenter.reportPaymentReceived(orderId);
                }
            });
        }
        // The replace into fl_order_fee_detail puts out any fee error fragment that showFeeError
        // placed in the same container. Once replaced, that fragment is no longer added, so a
        // later call adds it again.
        if (!feeDetailFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_order_fee_detail, feeDetailFragment)
                    .show(feeDetailFragment)
                    .commitAllowingStateLoss();
        } else {
            feeDetailFragment.bindOrderInfo(orderInfo);
        }
    }

    /**
     * Shares fl_order_fee_detail with showFeeDetail. Whichever of the two ran last owns the
     * container, and it is rebound in place while it stays added.
     */
    private void showFeeError(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this,
                changeQuickRedirect, false, "5c708482b683ca1209168eddcd75428a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this,
                    changeQuickRedirect, false, "5c708482b683ca1209168eddcd75428a");
            return;
        }
        if (feeErrorFragment == null) {
            feeErrorFragment = OrderFeeErrorFragment.newInstance(orderInfo);
        }
        if (!feeErrorFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_order_fee_detail, feeErrorFragment)
                    .show(feeErrorFragment)
                    .commitAllowingStateLoss();
        } else {
            feeErrorFragment.bindOrderInfo(orderInfo);
        }
    }

    /**
     * The card is created from the first ContinuousOrder and is only added when it is not already
     * attached. If the card is already added, a later ContinuousOrder is not passed to it.
     */
    private void showNextOrderCard(ContinuousOrder continuousOrder) {
        if (PatchProxy.isSupport(new Object[]{continuousOrder}, this,
                changeQuickRedirect, false, "28706b1550fea823cd31bd0befb2221a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{continuousOrder}, this,
                    changeQuickRedirect, false, "28706b1550fea823cd31bd0befb2221a");
            return;
        }
        if (nextOrderFragment == null) {
            nextOrderFragment = NextOrderCardFragment.newInstance(continuousOrder);
        }
        if (!nextOrderFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_next_order_card_container, nextOrderFragment)
                    .show(nextOrderFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Removes the card and clears the field, so the next showNextOrderCard builds a new instance.
     * It then shows the bottom bar with the continue-work label for a cancelled order.
     */
    @Override
    public final void onNextOrderCanceled() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "045899164baf3bd20d7c47a83a88f032", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "045899164baf3bd20d7c47a83a88f032");
            return;
        }
        if (nextOrderFragment != null && nextOrderFragment.isAdded()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(nextOrderFragment)
                    .commitAllowingStateLoss();
        }
        nextOrderFragment = null;
        bottomContainer.setVisibility(View.VISIBLE);
        continueWorkButton.setText(R.string.on_road_order_canceled_continue_work);
    }

    /**
     * The tracker's page name is reset each time the screen becomes visible again.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "733fd8a27e15431f991a1a5d5c414b1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "733fd8a27e15431f991a1a5d5c414b1e");
            return;
        }
        super.onStart();
        trackPresenter.resetPageName(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "b5a59d2de9c901c35bbdefc99ee0dea4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "b5a59d2de9c901c35bbdefc99ee0dea4");
            return;
        }
        super.onStop();
    }

    /**
     * Dismissing the progress dialog here keeps it from outliving the activity window. The view is
     * then detached from the presenter, if there is one, and from the tracker.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "445b39d1a33fbe86af9eda03a13ecc19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "445b39d1a33fbe86af9eda03a13ecc19");
            return;
        }
        super.onDestroy();
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        if (presenter != null) {
            presenter.detachView(this);
        }
        trackPresenter.detach();
    }

    /**
     * Does nothing once the activity is invalid. The dialog cannot be cancelled by the user, and
     * it is shown only when not already showing, so repeated calls do not stack dialogs.
     */
    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "cbdfb868fd05b3c8547bafd7c42e49c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "cbdfb868fd05b3c8547bafd7c42e49c9");
            return;
        }
        if (ActivityStateChecker.isInvalid(this)) {
            return;
        }
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (!progressBar.isShowing()) {
            progressBar.showWithMessage(getString(R.string.loading_message));
        }
    }

    /**
     * Skipped while finishing; onDestroy dismisses the dialog in that case.
     */
    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "991030cd42bee39a735e970389f1ddfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "991030cd42bee39a735e970389f1ddfa");
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * The null checks let this run before bindViews has set the containers. In that case it
     * changes nothing.
     */
    @Override
    public final void setRetryMode(boolean retry) {
        if (PatchProxy.isSupport(new Object[]{retry ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, "27f3aa0f447475549bf330b693d976cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{retry ? (byte) 1 : (byte) 0}, this,
                    changeQuickRedirect, false, "27f3aa0f447475549bf330b693d976cd");
            return;
        }
        if (retryContainer != null) {
            retryContainer.setVisibility(retry ? View.VISIBLE : View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(!retry ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Sends each click by view id. Work-off goes to the main page with hasNext false,
     * continue-work goes to the presenter, detail opens the detail screen, and start-next promotes
     * the pre-assigned order. Each path except detail is reported to the tracker first.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this,
                changeQuickRedirect, false, "58a4b4aefe93612a46db4a4327054eb5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this,
                    changeQuickRedirect, false, "58a4b4aefe93612a46db4a4327054eb5");
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_work_off) {
            trackPresenter.reportWorkOffClick();
            toMainPage(false);

        } else if (id == R.id.btn_continue_work) {
            trackPresenter.reportContinueWorkClick(orderId);
            if (presenter != null) {
                presenter.onClickContinueWork();
            }

        } else if (id == R.id.btn_order_detail) {
            OnRoadOrderDetailActivity.launch(this, orderId);
        } else if (id == R.id.btn_start_next_order) {
            trackPresenter.reportStartNextOrderClick();
            startNextOrder();
        }
    }

    /**
     * Builds the spoken text from the state. Normally it is the reminder formatted with
     * directAddress, but when addressCleared is true the fixed "cleared" string replaces it.
     * Nothing plays if onRoadService was null at construction.
     */
    @Override
    public final void playDirectOrderSound(@NonNull DirectOrderState directOrderState) {
        if (PatchProxy.isSupport(new Object[]{directOrderState}, this,
                changeQuickRedirect, false, "f12436292a3213ce4ee27901a0b95e05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{directOrderState}, this,
                    changeQuickRedirect, false, "f12436292a3213ce4ee27901a0b95e05");
            return;
        }
        QcsLogger.info(TAG, "playDirectOrderSound -- " + "isDirectOrderAddressCleared:" + directOrderState.addressCleared);
        String address = getString(R.string.on_road_direct_order_remind, directOrderState.directAddress);
        if (directOrderState.addressCleared) {
            address = getString(R.string.on_road_direct_order_clear);
        }
        if (onRoadService != null) {
            AudioSource.VoiceSoundBuilder voiceBuilder = new AudioSource.VoiceSoundBuilder()
                    .setVoiceConfig(onRoadService.getDirectOrderVoiceConfig())
                    .addSource(2, address);
            QcsSoundsPlayerHandler.getInstance().play(voiceBuilder.build());
        }
    }

    /**
     * Plays only while the next-order card exists and is visible. Unlike playDirectOrderSound, it
     * fetches the on-road service again here instead of using the cached field.
     */
    @Override
    public final void playNextOrderSound() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "adebbd76015c02a61db4b2db54281aec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "adebbd76015c02a61db4b2db54281aec");
            return;
        }
        if (ActivityStateChecker.isInvalid(this) || this.nextOrderFragment == null || !this.nextOrderFragment.isVisible()) {
            return;
        }
        final OnRoadService roadInfo = OnRoadManager.getInstance().getOnRoadService();
        if (roadInfo == null) {
            return;
        }
        String address = getString(R.string.on_road_start_next_order);
        AudioSource.VoiceSoundBuilder voiceBuilder = new AudioSource.VoiceSoundBuilder()
                .setVoiceConfig(roadInfo.getNextOrderVoiceConfig())
                .addSource(2, address);
        QcsSoundsPlayerHandler.getInstance().play(voiceBuilder.build());

    }

    /**
     * Finishes only while the activity is still valid.
     */
    @Override
    public final void finishIfAllowed() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "ce649ec9ffa3c15aa7b7d55eb4b9d977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "ce649ec9ffa3c15aa7b7d55eb4b9d977");
            return;
        }
        if (ActivityStateChecker.isInvalid(this)) {
            return;
        }
        finish();
    }

    /**
     * Left empty; the presenter is built and attached in onCreate instead.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Empty, so the back key does nothing on this screen. It can be left only through the buttons
     * or through calls from the presenter.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The activity finishes even when mainRouter is null. In that case no main page is opened.
     */
    @Override
    public final void toMainPage(boolean hasNext) {
        if (PatchProxy.isSupport(new Object[]{hasNext ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, "a2870bea0251172f708b8af259448774", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hasNext ? (byte) 1 : (byte) 0}, this,
                    changeQuickRedirect, false, "a2870bea0251172f708b8af259448774");
            return;
        }
        QcsLogger.info(TAG, "toMainPage workOn:" + hasNext);
        // The pre-order id must be read before its entry is removed, or it could no longer be
        // looked up.
        String tmpNextOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        GoingOrderManager.getInstance().removeOrder(orderId, OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().removeOrder(tmpNextOrderId, OrderType.TYPE_PRE);
        if (mainRouter != null) {
            mainRouter.openMainPage(this, hasNext);
        }
        finish();
    }

    /**
     * Promotes the pre-assigned order. The current order's ongoing entry and the pre entry are
     * removed, the pre order id is registered again as ongoing, and then OnRoadActivity opens for
     * that id before this screen finishes.
     */
    private void startNextOrder() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "831012edbc0ace80e2f6bd320315c0ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "831012edbc0ace80e2f6bd320315c0ac");
            return;
        }
        QcsLogger.info(TAG, "start next order ");
        //先将两个状态由TYPE_PRE 修改为 TYPE_ON_GOING
        String preOrderId = GoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        GoingOrderManager.getInstance().removeOrder(orderId, OrderType.TYPE_ON_GOING);
        GoingOrderManager.getInstance().removeOrder(preOrderId, OrderType.TYPE_PRE);
        GoingOrderManager.getInstance().createOrder(preOrderId, OrderType.TYPE_ON_GOING);

        //启动onroad
        OnRoadActivity.start(this, preOrderId, null, false);
        finish();
    }
}
