/*
 * Shows an ongoing order and, when the order has a following continuous order, a second panel for
 * that order, as the View2 side of OnRoadOrderDetailContract. onCreate resolves the order from the
 * intent's order id, then creates and attaches OrderDetailPresenterImpl. The View2 methods are how
 * the presenter shows loading, order data, errors and switch outcomes on the page. A switch button
 * flips its selected state and asks the presenter to change the continuous-order setting;
 * onSwitchResult or onSwitchFailed report the outcome. OnRoadPageTracker is a shared singleton: it
 * is attached in onCreate, renamed in onStart, told of switch changes and navigation, and detached
 * in onDestroy.
 */
package com.meituan.qcs.r.module.onroad.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.andorid.order.datasource.bean.DestinationLocation;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderChecker;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.ActivityStateChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.OnRoadModel.OnRoadChainOrderInfo;
import com.meituan.qcs.r.module.onroad.OnRoadModel.OnRoadOrder;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.onroad.ui.view.chainorder.ChainOrderDetailFragment;
import com.meituan.qcs.r.module.onroad.ui.view.goingorder.GoingOrderDetailFragment;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnRoadOrderDetailActivity extends BaseActivity implements OnRoadOrderDetailContract.View2 {
    /**
     * Read by every PatchProxy.isSupport check in this class. When a check succeeds,
     * accessDispatch runs in place of that method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Key under which onActivityResult returns the chosen DestinationLocation to this page's
     * caller.
     */
    public static final String EXTRA_NAVI_LOCATION = "extra_data_navi_location";
    private static final String TAG = "OnRoadOrderDetailActivity";
    /**
     * Key for the order id that createIntent, launch and startFromFragment put in the intent and
     * onCreate reads back.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    @Nullable
    OnRoadOrderDetailContract.Presenter presenter;
    @Nullable
    private QcsProgressBar progressDialog;
    @Nullable
    private GoingOrderDetailFragment goingOrderFragment;
    @Nullable
    private ChainOrderDetailFragment chainOrderFragment;

    /**
     * These three views are looked up in onCreate only after the presenter has attached. A
     * callback that arrives earlier sees them as null, and showOrderInfo, updateChainOrder and
     * hideChainOrder check for that.
     */
    private View chainOrderContainer;
    private View chainOrderSwitchContainer;
    private ImageButton chainOrderSwitchButton;

    /**
     * Builds the intent but does not start it. Android requires FLAG_ACTIVITY_NEW_TASK to start an
     * activity from a non-Activity context. CLEAR_TOP makes an existing instance in that task
     * receive the intent, with the activities above it removed.
     */
    public static Intent createIntent(
            @NonNull Context context,
            @NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, patchRedirect, true, "6359c58fb87807a436b59a1b7d85ab8b", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId}, null, patchRedirect, true, "6359c58fb87807a436b59a1b7d85ab8b");
        } else {
            Intent intent = new Intent(context, OnRoadOrderDetailActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            return intent;
        }
    }

    /**
     * Starts the page at once with only the order id; unlike createIntent, it adds no intent
     * flags.
     */
    public static void launch(
            @NonNull Context context,
            @NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, patchRedirect, true, "6c4f9f6929e5da595647d5d3161341b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, patchRedirect, true, "6c4f9f6929e5da595647d5d3161341b1");
        } else {
            Intent intent = new Intent(context, OnRoadOrderDetailActivity.class);
            intent.putExtra(EXTRA_ORDER_ID, orderId);
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing unless the fragment is attached to an activity. The request code sent is 1
     * whatever requestCode holds, so the result arrives in the fragment's onActivityResult under
     * 1.
     */
    public static void startFromFragment(@NonNull Fragment fragment, @NonNull String orderId, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{fragment, orderId, 1}, null, patchRedirect, true, "c78ae814a8a0642eccfbf8ff2701435b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, orderId, 1}, null, patchRedirect, true, "c78ae814a8a0642eccfbf8ff2701435b");
        } else {
            if (fragment.isAdded() && fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), OnRoadOrderDetailActivity.class);
                intent.putExtra(EXTRA_ORDER_ID, orderId);
                fragment.startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public final void initActionBar(ActionBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, patchRedirect, false, "3d357fee79b65090660e45ebf0c39c96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, patchRedirect, false, "3d357fee79b65090660e45ebf0c39c96");
        } else {
            super.initActionBar(builder);
            builder.setTitle(R.string.on_road_order_detail)
                    .setBackVisible(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "dc2be9d8760d930b0856dd223fe78d2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "dc2be9d8760d930b0856dd223fe78d2f");
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.onroad_activity_order_detail);

            // The tracker is attached before the order check. On the early-finish path,
            // onDestroy's detach still has a matching attach.
            OnRoadPageTracker.getInstance().attach(this);

            String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            // Looks up the ongoing order for this id through OrderChecker, passing the SUBMIT and
            // PAYED status values. If no order comes back, the page finishes before any presenter
            // or view is set up.
            GoingOrder onGoingOrder = OrderChecker.checkOnGoingOrder(orderId, OrderStatus.SUBMIT.getValue(), OrderStatus.PAYED.getValue()).getOrder();
            if (onGoingOrder == null) {
                finish();
                return;
            }

            // The presenter receives both the activity and the order. Attaching the view right
            // away lets it start driving the page before the views below are looked up.
            presenter = new OrderDetailPresenterImpl(this, onGoingOrder);
            presenter.onAttachView(this);

            chainOrderContainer = findViewById(R.id.fl_chain_order_info);
            chainOrderSwitchContainer = findViewById(R.id.ll_chain_order_switch_container);
            chainOrderSwitchButton = (ImageButton) findViewById(R.id.imgBtn_chain_order_switch);
            chainOrderSwitchButton.setOnClickListener(OnRoadClickHelper.create(this));
        }
    }

    /**
     * A selected button means the continuous-order switch is off, matching showOrderInfo, which
     * selects it when continuousOrderSwitch is false. Example: switch on, so the button is not
     * selected; a click sets selected to true, and setSwitchState(false) asks to turn it off.
     * presenter is non-null here because the listener is only set after the presenter is created.
     */
    public void onSwitchClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "8d70738ba76d6549238c346776270ee6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "8d70738ba76d6549238c346776270ee6");
        } else {
            boolean selected = !chainOrderSwitchButton.isSelected();
            chainOrderSwitchButton.setSelected(selected);
            // The button and the tracker are updated before the request outcome is known. If the
            // request fails, onSwitchFailed puts the button back.
            OnRoadPageTracker.getInstance().setContinuousSwitch(selected);
            presenter.setSwitchState(!selected);
        }
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "481717a6500531192f9bc11911425fe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "481717a6500531192f9bc11911425fe9");
            return;
        } else {
            // Skips the dialog when ActivityStateChecker reports the activity as invalid, so no
            // window is shown for a page that is going away.
            if (ActivityStateChecker.isInvalid(this)) {
                return;
            }
            if (progressDialog == null) {
                progressDialog = new QcsProgressBar(this);
                // Not cancelable, so the user cannot dismiss it with back; only hideLoading or
                // onDestroy closes it.
                progressDialog.setCancelable(false);
            }
            // Guards against showing the dialog twice when showLoading is called again before
            // hideLoading.
            if (!progressDialog.isShowing()) {
                progressDialog.show(getString(R.string.loading_message));
            }
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "be75fa021b4349d9951264d2adc61458", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "be75fa021b4349d9951264d2adc61458");
            return;
        } else {
            if (ActivityStateChecker.isInvalid(this)) {
                return;
            }
            // Reads the field once into a local, so the null check and the dismiss act on the same
            // instance.
            QcsProgressBar h = progressDialog;
            if (h != null) {
                h.dismiss();
            }
        }
    }

    @Override
    public final void showOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "8647559af47d632f917f8ce2fff061f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "8647559af47d632f917f8ce2fff061f0");
            return;
        }
        // The chain panel appears only when the status is at least SENDING and a nextOrder exists.
        // Example: status at SENDING with nextOrder set updates both panels; status below SENDING,
        // or no nextOrder, updates the going-order panel and fades out the chain panel.
        if (orderInfo.orderStatus >= OrderStatus.SENDING.getValue() && orderInfo.nextOrder != null) {
            updateGoingOrder(orderInfo);
            updateChainOrder(orderInfo.nextOrder);
        } else {
            updateGoingOrder(orderInfo);
            hideChainOrder();
        }

        // Example: with no chain panel shown and a current order whose isChainOrderEnabled is
        // true, the switch is visible. When the chain panel is showing, or there is no current
        // order, the switch is gone. The button is reselected from continuousOrderSwitch on every
        // call, so server data overrides any earlier click.
        if (chainOrderSwitchContainer != null) {
            if (chainOrderSwitchButton != null) {
                chainOrderSwitchButton.setSelected(!orderInfo.continuousOrderSwitch);
            }
            OnRoadOrder currentOrder = OnRoadManager.getInstance().getCurrentOrder();
            boolean showSwitch = !(orderInfo.orderStatus >= OrderStatus.SENDING.getValue() && orderInfo.nextOrder != null)
                    && currentOrder != null
                    && currentOrder.isChainOrderEnabled();
            chainOrderSwitchContainer.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
        }
    }

    private void updateGoingOrder(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "ccc2345adfe1970eeb946b2806e054ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "ccc2345adfe1970eeb946b2806e054ab");
        } else {
            // newInstance is given the first orderInfo. While the fragment is not added, it is
            // committed into fl_going_order_info instead of being updated; once it is added, later
            // calls only push new data through updateOrder.
            if (goingOrderFragment == null) {
                goingOrderFragment = GoingOrderDetailFragment.newInstance(orderInfo);
            }
            if (!goingOrderFragment.isAdded()) {
                // commitAllowingStateLoss does not throw when the state has already been saved,
                // but the change may be lost if the activity is later restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_going_order_info, goingOrderFragment).commitAllowingStateLoss();
            } else {
                goingOrderFragment.updateOrder(orderInfo);
            }
        }
    }

    private void updateChainOrder(ContinuousOrder continuousOrder) {
        if (PatchProxy.isSupport(new Object[]{continuousOrder}, this, patchRedirect, false, "088295d6356d1bae882271ec65c7e825", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{continuousOrder}, this, patchRedirect, false, "088295d6356d1bae882271ec65c7e825");
        } else {
            if (chainOrderContainer != null) {
                // The listener is cleared before cancel, so the fade-out that hideChainOrder may
                // have started does not reach its end callback and remove the fragment being
                // shown. Alpha is then reset because the fade may have left the container partly
                // or fully transparent.
                chainOrderContainer.animate().setListener(null).cancel();
                chainOrderContainer.setAlpha(1.0f);
            }
            if (chainOrderFragment == null) {
                chainOrderFragment = ChainOrderDetailFragment.newInstance(continuousOrder);
            }
            // The fragment is committed into fl_chain_order_info if it is not added yet. Unlike
            // updateGoingOrder, updateOrder is called on every call, including right after that
            // commit.
            if (!chainOrderFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_chain_order_info, chainOrderFragment).commitAllowingStateLoss();
            }

            chainOrderFragment.updateOrder(continuousOrder);
        }
    }

    @Override
    public final void hideChainOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0d25875e83da2acba2bfe87f8c899a9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0d25875e83da2acba2bfe87f8c899a9c");
        } else {
            // The container is null until onCreate looks it up, and in that case there is nothing
            // to fade.
            if (chainOrderContainer == null) {
                return;
            }
            // fade out, then remove the chain order fragment
            chainOrderContainer.animate().setDuration(200).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "fabf9c7c5d8298da81fdcfccb7b2b073", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "fabf9c7c5d8298da81fdcfccb7b2b073");
                    } else {
                        super.onAnimationEnd(animation);
                        // Removes the fragment only when it is actually added, so a repeated hide
                        // after a finished fade does nothing to the fragment manager. The
                        // container stays at alpha 0 until updateChainOrder resets it.
                        if (chainOrderFragment != null && chainOrderFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction()
                                    .remove(chainOrderFragment)
                                    .commitAllowingStateLoss();
                        }
                        // After the chain panel is hidden, the switch is shown again whenever the
                        // current order has chain orders enabled. This mirrors the rule in
                        // showOrderInfo for the case where no chain panel is showing.
                        OnRoadOrder currentOrder = OnRoadManager.getInstance().getCurrentOrder();
                        boolean showSwitch = currentOrder != null && currentOrder.isChainOrderEnabled();
                        chainOrderSwitchContainer.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public final void onSwitchResult(boolean open) {
        if (PatchProxy.isSupport(new Object[]{open ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "4d94fa8e37dad597b062ab801a2f78ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{open ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "4d94fa8e37dad597b062ab801a2f78ca");
        } else {
            // If OnRoadManager has no chain-order info, nothing is logged or played. Otherwise the
            // voice prompt is tagged with that info's order id.
            OnRoadChainOrderInfo onRoadOrderDetailContract = OnRoadManager.getInstance().getChainOrderInfo();
            if (onRoadOrderDetailContract == null) {
                return;
            }
            QcsLogger.info(TAG, "operateSwitchSuccess: " + open);
            // open picks which announcement text is spoken; the text is passed to the voice
            // builder as its source.
            String text = getString(open ? R.string.on_road_voice_open_chain_order : R.string.on_road_voice_close_chain_order);
            AudioSource.VoiceSoundBuilder builder = new AudioSource.VoiceSoundBuilder()
                    .withOrderId(onRoadOrderDetailContract.getOrderId())
                    .addSource(2, text);
            QcsSoundsPlayerHandler.getInstance().play(builder.build());
        }
    }

    @Override
    public final void onSwitchFailed(boolean open, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{open ? (byte) 1 : (byte) 0, errorMessage}, this, patchRedirect, false, "f6ddd851ac931c7cc2174d12a66e6c11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{open ? (byte) 1 : (byte) 0, errorMessage}, this, patchRedirect, false, "f6ddd851ac931c7cc2174d12a66e6c11");
        } else {
            // Restores the button: a failed attempt to open leaves it selected (off), and a failed
            // attempt to close leaves it unselected (on), following the selected-means-off rule in
            // onSwitchClick.
            chainOrderSwitchButton.setSelected(open);
            QcsToast.show(this, errorMessage);
        }
    }

    @Override
    public final void showError(@NonNull String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "807f9784dd1fcfe17298d0b73c45d011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "807f9784dd1fcfe17298d0b73c45d011");
        } else {
            if (ActivityStateChecker.isInvalid(this)) {
                return;
            }
            // The dialog shows a fixed error text with retry and cancel buttons. Its clicks go
            // through DetailDialogClickListener to onRetryDialogClick.
            TextContentView contentView = new TextContentView(this);
            contentView.setContentDetail(R.string.on_road_recover_status_error);
            QcsDialog dialog = new QcsDialog.DialogBuilder(this, R.string.on_road_tile_tips)
                    .setView(contentView)
                    .setPositiveButton(R.string.on_road_retry)
                    .setNegativeButton(R.string.cancel)
                    .setOnClickListener(DetailDialogClickListener.create(this))
                    .build();
            dialog.show();
        }
    }

    public final void onRetryDialogClick(DialogInterface dialog, int id) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "bc0ca4a47393c6ba7e4ecaef16e10b19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "bc0ca4a47393c6ba7e4ecaef16e10b19");
        } else {
            // Negative closes the page; positive goes to the presenter when there is one.
            switch (id) {
                case DialogInterface.BUTTON_NEGATIVE:
                    closePage();
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    if (presenter != null) {
                        QcsLogger.info(TAG, "retry: requestOrderInfo");
                        presenter.hideLoading();
                    }
                    break;
            }
            // The dialog is dismissed for every button id, including any not handled above.
            dialog.dismiss();
        }
    }

    @Override
    public final void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f118b7e7cd113ff1f2c6f871045297c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f118b7e7cd113ff1f2c6f871045297c3");
        } else {
            // Avoids calling finish on an activity that ActivityStateChecker already reports as
            // invalid.
            if (ActivityStateChecker.isInvalid(this)) {
                return;
            }
            finish();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if given a BasePresenter that does not implement the
        // contract's Presenter.
        this.presenter = (OnRoadOrderDetailContract.Presenter) presenter;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "173ed79f0415e1d165109fddbc10b370", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "173ed79f0415e1d165109fddbc10b370");
        } else {
            super.onStart();
            // Runs on every start, including returns from pages opened on top, so the tracker's
            // page name is set back to this page.
            OnRoadPageTracker.getInstance().resetPageName(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4f681e464e7a48d4c5d69008df33aff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4f681e464e7a48d4c5d69008df33aff");
        } else {
            super.onDestroy();
            // The presenter is detached so it no longer calls back into a destroyed activity. A
            // dialog still showing is dismissed so its window is not leaked with the activity. The
            // tracker is then detached, pairing with the attach in onCreate.
            OnRoadOrderDetailContract.Presenter currentPresenter = presenter;
            if (currentPresenter != null) {
                currentPresenter.onDetachView(this);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            OnRoadPageTracker.getInstance().detach();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "5e753aa4561a8c8e4eb7e7438b9df3ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "5e753aa4561a8c8e4eb7e7438b9df3ae");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 1 carries the picked POI under "extra_key_poi". It
            // becomes a DestinationLocation with the SEND navigation scene, stored as a string,
            // and is returned to this page's caller before the page closes. Request 2 with
            // RESULT_OK only closes the page.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
                PoiLocation location = (PoiLocation) data.getSerializableExtra("extra_key_poi");
                DestinationLocation destination = new DestinationLocation(
                        location.poiId,
                        location.latitude,
                        location.longitude,
                        location.name,
                        location.address,
                        location.cityId,
                        String.valueOf(NaviScene.SEND.getValue()));

                // The tracker is marked before the result is set and the page finishes.
                OnRoadPageTracker.getInstance().markNavigated();
                // A fresh Intent replaces the child's data, so the caller receives only the
                // destination under EXTRA_NAVI_LOCATION.
                data = new Intent();
                data.putExtra(EXTRA_NAVI_LOCATION, destination);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }
}
