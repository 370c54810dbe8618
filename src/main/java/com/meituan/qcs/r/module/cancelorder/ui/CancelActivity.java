/*
 * Runs the cancel-order page. It reads an order id from the launching intent, checks it against
 * the current going order, and hands that order to a CancelOrderPresenter, which calls back
 * through the CancelOrderView methods. Those callbacks drive the page: showLoading and
 * showErrorMessage switch the LoadingView, showCancelNotice stores the CancelInfo and builds the
 * liability block and the reason buttons, and the result callbacks either close the page with
 * RESULT_OK or show a failure toast. Tapping a reason button records its text and id in fields
 * that submitCancel later sends to the presenter, with the text possibly replaced by free text
 * from the word-count input. Most methods first ask PatchProxy whether a redirect applies and, if
 * so, dispatch to it instead of running their own body.
 */
package com.meituan.qcs.r.module.cancelorder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderChecker;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.ActivityStateChecker;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.CancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.CancelReason;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.cancelorder.ICancelOrderModuleConfig;
import com.meituan.qcs.r.module.cancelorder.R;
import com.meituan.qcs.r.module.cancelorder.notify.CancelNoticeManager;
import com.meituan.qcs.r.module.cancelorder.sniffer.CancelOrderSniffer;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.rating.module.widgets.LoadingView;
import com.meituan.qcs.rating.module.widgets.WordCountEditView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Activity that is both the click handler for its layout buttons and the view side of the
 * cancel-order contract; the presenter is created only after the order check in onCreate succeeds,
 * so presenter-dependent code must tolerate it being null.
 */
public class CancelActivity extends BaseActivity implements View.OnClickListener, CancelOrderContract.CancelOrderView {

    /**
     * Static redirect holder passed to the PatchProxy checks in this class's methods and in the
     * error-retry listener; the reason-button listener declares its own field with the same name,
     * which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CancelActivity";

    /**
     * Intent key shared by start, createIntent and onCreate; changing it in one place without the
     * others makes onCreate read a null order id.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    private int orderType;
    private String orderId;

    private LinearLayout reasonGroup;
    private Button cancelButton;
    private TextView guiltyText;
    private TextView guiltyReasonText;
    private TextView guiltyIssueText;
    private View guiltyWrapper;
    private WordCountEditView wordCountView;
    /**
     * Null until the presenter calls showCancelNotice; onClick guards against null when it reads
     * the type flag for tracking.
     */
    private CancelInfo cancelInfo;
    /**
     * Text of the last tapped reason, or null before any tap; submitCancel refuses to send while
     * it is empty, and it may be overwritten by the free-text input just before sending.
     */
    private String selectedReason;
    /**
     * Id taken from the tapped button's tag; it stays 0 until a reason is tapped, but submitCancel
     * never sends it before a reason text exists.
     */
    private int selectedReasonId;

    /**
     * Null when onCreate finishes early because no order was found, which is why onDestroy and
     * submitCancel check it.
     */
    private CancelOrderPresenter presenter;

    /**
     * Marked nullable; onClick opens the rules page only when both this and moduleConfig are
     * non-null.
     */
    @Nullable
    private IWebViewService webViewService;
    @Nullable
    private IMainActivityRouter mainRouter;
    @Nullable
    private ICancelOrderModuleConfig moduleConfig;
    private CancelTracker tracker;

    /**
     * Created lazily by showProgressDialog and reused afterwards, so at most one progress dialog
     * belongs to this page.
     */
    private QcsProgressBar progressBar;



    /**
     * Root view wrapping the inflated layout; it switches between loading, error and content
     * states, and bindViews can find the inner views only after it has been set as the content
     * view.
     */
    private LoadingView contentView;

    /**
     * Looks up the web-view service, main router and module config once at construction, before
     * onCreate, so those fields are already set when any click arrives.
     */
    public CancelActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d8bf47489e69bfd15c473c0d0876a265", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d8bf47489e69bfd15c473c0d0876a265");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        mainRouter = ServiceLocator.getService(IMainActivityRouter.class);
        moduleConfig = ServiceLocator.getService(ICancelOrderModuleConfig.class);
        tracker = new CancelTracker();
    }

    /**
     * Launches the page for a result so the caller's onActivityResult receives requestCode with
     * RESULT_OK after a successful cancel; a null caller only logs, and nothing is started.
     */
    public static void start(Activity previous, int requestCode, String orderId) {
        if (PatchProxy.isSupport(new Object[]{previous, new Integer(requestCode), orderId}, null,
                changeQuickRedirect, true, "0c5b1c9c17f77a9a5b25db2ba2d91ec1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{previous, new Integer(requestCode), orderId}, null, changeQuickRedirect,
                    true, "0c5b1c9c17f77a9a5b25db2ba2d91ec1");
            return;
        }
        if (previous == null) {
            QcsLogger.log(TAG, "show CancelActivity, previous activity is null");
            return;
        }
        Intent intent = new Intent(previous, CancelActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        previous.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the launch intent for callers that cannot use start, for example code holding only an
     * application context.
     */
    public static Intent createIntent(@NonNull Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, changeQuickRedirect, true,
                "8027af328dc8a208e3211ef9087cc896", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, orderId}, null, changeQuickRedirect, true,
                    "8027af328dc8a208e3211ef9087cc896");
        }
        Intent intent = new Intent(context, CancelActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context; CLEAR_TOP is added alongside it, so an existing instance above in that task is
        // cleared rather than stacked.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, "7b3012244c6a8c42e190a5dcc139348d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "7b3012244c6a8c42e190a5dcc139348d");
            return;
        }
        // The order of the next steps matters: the content view must be set before bindViews looks
        // up child views, and the tracker is attached before any click can report to it.
        super.onCreate(savedInstanceState);
        this.contentView = new LoadingView(this, R.layout.cancelorder_activity, true);
        setContentView(contentView);
        tracker.attach(this);
        bindViews();
        // A missing extra gives a null id, which the order check below then has to reject.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Only an order from SUBMIT through PAYED status passes the check.
        OrderChecker.CheckResult checkResult =
                OrderChecker.checkCurrentOrder(orderId, OrderStatus.SUBMIT.getValue(), OrderStatus.PAYED.getValue());
        // The check's reason is reported on both paths; only the report method differs between
        // success and failure.
        if (checkResult.isSuccess()) {
            CancelOrderSniffer.reportCancelOrder(checkResult.getReason());
        } else {
            CancelOrderSniffer.reportCancelOrderDetail(checkResult.getReason());
        }
        GoingOrder order = checkResult.getOrder();
        // No matching order means there is nothing to cancel, so the page closes and the presenter
        // is never created.
        if (order == null) {
            finish();
            return;
        }
        // Binding the view hands control to the presenter, which is expected to call showLoading,
        // showCancelNotice or showErrorMessage as its data arrives.
        this.presenter = new CancelOrderPresenter(this, order);
        this.presenter.bindView(this);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4f35ab4ca68b9679965144e44fa32b34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4f35ab4ca68b9679965144e44fa32b34");
            return;
        }
        this.reasonGroup = (LinearLayout) findViewById(R.id.cancel_reason_group);
        this.guiltyText = (TextView) findViewById(R.id.tv_cancel_guilty);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel_order);
        this.wordCountView = (WordCountEditView) findViewById(R.id.v_word_count);
        this.guiltyReasonText = (TextView) findViewById(R.id.tv_cancel_guilty_reason);
        this.guiltyWrapper = findViewById(R.id.cancel_guilty_wrapper);
        this.guiltyIssueText = (TextView) findViewById(R.id.tv_cancel_guilty_issue);
    }

    /**
     * Shows a back button and the cancel title on top of whatever the base class configures.
     */
    @Override
    public final void initActionBar(ActionBarBuilder actionBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{actionBarBuilder}, this, changeQuickRedirect, false,
                "8111732e6b47a5ac11002eab15181291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{actionBarBuilder}, this, changeQuickRedirect, false,
                    "8111732e6b47a5ac11002eab15181291");
            return;
        }
        super.initActionBar(actionBarBuilder);
        actionBarBuilder.setBackVisible(true).setTitle(R.string.cancelorder_title);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8095ffcdcb5166ef628361dbbb504bc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8095ffcdcb5166ef628361dbbb504bc0");
            return;
        }
        super.onStart();
        // Runs on every start, including return from the rules page or the network-error page, so
        // the tracker's page name is set again after other screens changed it.
        tracker.resetPageName(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b50f5a2717e3e24da291b9b33773dbbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b50f5a2717e3e24da291b9b33773dbbe");
            return;
        }
        super.onDestroy();
        // Unbinding stops the presenter from calling back into a destroyed page; the null check
        // covers the early finish in onCreate.
        if (this.presenter != null) {
            this.presenter.unbindView(this);
        }
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3c4c3bbedb3c28804773a455b99d9292", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3c4c3bbedb3c28804773a455b99d9292");
            return;
        }
        this.contentView.showLoading();
    }

    /**
     * Restores the content view from the loading or error state before filling it, then builds the
     * liability block and the reason list from the new info.
     */
    @Override
    public final void showCancelNotice(@NonNull CancelInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false,
                "79bc282b5ec89d42daf84cbb7558f516", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false,
                    "79bc282b5ec89d42daf84cbb7558f516");
            return;
        }
        contentView.restoreContentView();
        cancelInfo = info;
        refreshGuiltyInfo();
    }

    /**
     * Replaces the content with an error state whose retry asks the presenter to reload the
     * liability and whose link opens the network-error page.
     */
    @Override
    public final void showErrorMessage(@NonNull String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "7aacddaea456c3727f2304ac4fce5756", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
                    "7aacddaea456c3727f2304ac4fce5756");
            return;
        }
        contentView.showError(message, new LoadingView.LoadingListener() {
            @Override
            public void onRetry() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "8f89edec827493b1c8b0cc25af76bfb4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "8f89edec827493b1c8b0cc25af76bfb4");
                    return;
                }
                presenter.loadLiability();
            }

            @Override
            public void onLinkClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "5346e1bbc4bab636e05c396d58d6fd7d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "5346e1bbc4bab636e05c396d58d6fd7d");
                    return;
                }
                NetErrorActivity.start(CancelActivity.this);
            }
        });
    }

    /**
     * Handles the three layout buttons; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "cfb60ce9a6c1ec7df6e79263df6bdb6c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "cfb60ce9a6c1ec7df6e79263df6bdb6c");
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_cancel_order) {
            // The boolean sent to the tracker is true only when cancelInfo exists and its type is
            // 1; it is false while the info has not arrived.
            tracker.trackCancelClick(orderType, orderId, cancelInfo != null && cancelInfo.type == 1, selectedReason);
            submitCancel();
        } else if (id == R.id.tv_cancel_rules) {
            tracker.trackRulesClick(orderType, orderId, cancelInfo != null && cancelInfo.type == 1);
            // Opening the rules page needs both services; when either is missing, the click is
            // only logged.
            if (webViewService != null && moduleConfig != null) {
                webViewService.openUrl(this, moduleConfig.getCancelRuleUrl());
                return;
            }
            QcsLogger.log(TAG, "WebViewActivityService is null.");
        } else if (id == R.id.btn_not_cancel_order) {
            finish();
        }
    }

    /**
     * Builds the liability block from cancelInfo and then appends the reason buttons; it reads
     * cancelInfo.liability directly, so it expects showCancelNotice to have stored a non-null info
     * first.
     */
    private void refreshGuiltyInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "10df5c1dc537da9969ded7a759188577", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "10df5c1dc537da9969ded7a759188577");
            return;
        }
        // A missing liability or a liabCode of 9 hides the whole block; any other code shows it.
        if (cancelInfo.liability == null || cancelInfo.liability.liabCode == 9) {
            guiltyWrapper.setVisibility(View.GONE);
        } else {
            guiltyWrapper.setVisibility(View.VISIBLE);
            // A liabCode of 2 picks the effective fallback string and the red secondary color;
            // every other shown code picks the ineffective string and the primary color.
            boolean guilty = cancelInfo.liability.liabCode == 2;
            // A server-supplied title wins over the fallback string; only an empty or null title
            // uses the local text.
            if (TextUtils.isEmpty(cancelInfo.liability.title)) {
                guiltyText.setText(getString(guilty ? R.string.cancelorder_effective : R.string.cancelorder_ineffective));
            } else {
                guiltyText.setText(cancelInfo.liability.title);
            }
            guiltyText.setTextColor(getResources().getColor(guilty ? R.color.colorSecondaryRedNormal : R.color.colorPrimary));
            // The subtitle and remarks lines each collapse with GONE when empty, so the block
            // shrinks instead of leaving blank rows.
            if (TextUtils.isEmpty(cancelInfo.liability.subtitle)) {
                guiltyReasonText.setVisibility(View.GONE);
            } else {
                guiltyReasonText.setVisibility(View.VISIBLE);
                guiltyReasonText.setText(cancelInfo.liability.subtitle);
            }
            if (TextUtils.isEmpty(cancelInfo.liability.remarks)) {
                guiltyIssueText.setVisibility(View.GONE);
            } else {
                guiltyIssueText.setVisibility(View.VISIBLE);
                guiltyIssueText.setText(cancelInfo.liability.remarks);
            }
        }

        // reasons
        populateReasons();
    }

    /**
     * Adds one button per usable reason to reasonGroup; it does not remove existing children, so
     * each call appends to what is already there.
     */
    private void populateReasons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2ca75ed12f12a6525d89f2aa89f435d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2ca75ed12f12a6525d89f2aa89f435d3");
            return;
        }
        if (cancelInfo == null || cancelInfo.reasons == null) {
            return;
        }
        // Reasons are added in list order, and the tap handling relies on that order through the
        // child index.
        for (CancelReason reason : cancelInfo.reasons) {
            // Null entries and reasons without text are skipped, so the number of buttons can be
            // smaller than the list.
            if (reason == null || TextUtils.isEmpty(reason.text)) {
                continue;
            }
            Button button =
                    (Button) getLayoutInflater().inflate(R.layout.cancelorder_item_reason_bg, null);
            // The reason id is stored as the view tag so that a tap can read it back without a
            // separate lookup table.
            button.setTag(reason.id);
            button.setText(reason.text);
            button.setBackgroundColor(getResources().getColor(R.color.transparent));
            // The listener forwards to the static selectReasonView with the outer activity, so the
            // selection logic lives in one method that can reach the private fields.
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            "62307631cc504e000f4ca9ea9946bc52", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                                "62307631cc504e000f4ca9ea9946bc52");
                        return;
                    }
                    selectReasonView(CancelActivity.this, v);
                }
            });
            reasonGroup.addView(button);
        }
    }

    private void selectReason(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "41bb6a80359d1aa214a400ad3ea19f78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "41bb6a80359d1aa214a400ad3ea19f78");
            return;
        }
        int selectedIndex = reasonGroup.indexOfChild(view);
        for (int i = 0; i < reasonGroup.getChildCount(); ++i) {
            Button item = (Button) reasonGroup.getChildAt(i);
            item.setTextColor(getResources().getColor(selectedIndex == i ? R.color.colorPrimary
                    : R.color.textColorPrimary));
            Drawable rightIcon = getResources().getDrawable(selectedIndex == i ? R.drawable.cancelorder_ic_reason_checked
                    : R.drawable.cancelorder_ic_reason_normal);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            item.setCompoundDrawables(null, null, rightIcon, null);
            if (selectedIndex == i) {
                selectedReason = item.getText().toString();
                selectedReasonId = (int) item.getTag();
            }
        }
        if (selectedReason.equals("\u5176\u4ed6\u539f\u56e0")) {
            wordCountView.setVisibility(View.VISIBLE);
        } else {
            wordCountView.setVisibility(View.GONE);
            wordCountView.setText("");
            hideKeyboard();
        }
        cancelButton.setTextColor(Color.parseColor("#333333"));
        cancelButton.setEnabled(true);
    }

    /**
     * Hides the soft keyboard using the decor view's window token; any exception is caught and
     * printed, so a failure here never interrupts reason selection.
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8fac976e2e2ccbf655b011afe24da14e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8fac976e2e2ccbf655b011afe24da14e");
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the chosen reason and sends it to the presenter; every rejected case shows a toast
     * and returns without calling the presenter.
     */
    private void submitCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1d8984b29f163d64ee25961b3ad0ebfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1d8984b29f163d64ee25961b3ad0ebfe");
            return;
        }
        // Catches a tap on the cancel button before any reason has been chosen, since
        // selectedReason is still null then.
        if (TextUtils.isEmpty(selectedReason)) {
            QcsToast.show(this, R.string.cancelorder_reason_choose_mention);
            return;
        }
        // The word-count input is visible only when the fixed free-text reason was selected, so
        // only then is the typed text checked and used.
        if (wordCountView.getVisibility() == View.VISIBLE) {
            int state = wordCountView.getInputState();
            // Input state 1 shows the empty-input message and state 2 shows the error message; any
            // other state passes and the typed text becomes the reason sent.
            if (state == 1) {
                QcsToast.show(this, R.string.cancelorder_confirm_with_empty);
                return;
            } else if (state == 2) {
                QcsToast.show(this, R.string.cancelorder_confirm_with_error);
                return;
            }
            // The typed text replaces selectedReason in the field itself, while selectedReasonId
            // keeps the id of the tapped button; for example, a selection with id 7 plus typed
            // text sends 7 together with that text.
            selectedReason = wordCountView.getText();
        }
        // The presenter is absent only after an early finish in onCreate; in that case the tap
        // does nothing.
        if (presenter != null) {
            presenter.requestCancelOrder(selectedReasonId, selectedReason);
        }
    }

    /**
     * Shows a non-cancelable progress dialog with the given message, creating it once; repeated
     * calls while it is showing do not show it again.
     */
    private void showProgressDialog(@StringRes int message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(message)}, this, changeQuickRedirect, false,
                "cf6ee1c85793709e91634af93c53356a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(message)}, this, changeQuickRedirect, false,
                    "cf6ee1c85793709e91634af93c53356a");
            return;
        }
        // Skips dialog work when ActivityStateChecker reports this activity invalid, so no dialog
        // is attached to a page that is going away.
        if (ActivityStateChecker.isActivityInvalid(this)) {
            return;
        }
        if (this.progressBar == null) {
            this.progressBar = new QcsProgressBar(this);
            this.progressBar.setCancelable(false);
        }

        if (!this.progressBar.isShowing()) {
            this.progressBar.showWithMessage(getString(message));
        }
    }

    /**
     * Dismisses the progress dialog if one was ever created; it is guarded by the same
     * activity-state check as showProgressDialog.
     */
    private void hideProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "78c4c61016fc28714e864db24a07ed71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "78c4c61016fc28714e864db24a07ed71");
            return;
        }
        if (ActivityStateChecker.isActivityInvalid(this)) {
            return;
        }
        if (this.progressBar != null) {
            this.progressBar.dismiss();
        }
    }

    /**
     * Called by the presenter when the cancel request starts; the dialog stays up until
     * showLiability or showCancelFailed hides it.
     */
    @Override
    public final void showCancelRequesting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3e9563e6bad4d7e5bcf7a9e309d09847", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3e9563e6bad4d7e5bcf7a9e309d09847");
            return;
        }
        showProgressDialog(R.string.cancelorder_progress);
    }

    /**
     * Closes the page with RESULT_OK without a toast or a published notice, unlike showLiability.
     */
    @Override
    public final void showPreOrderCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5623421625b88c41cacb7b63513b9977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5623421625b88c41cacb7b63513b9977");
            return;
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Success path of the cancel request: it hides the dialog, confirms with a toast, publishes a
     * cancel notice, and closes the page with RESULT_OK.
     */
    @Override
    public final void showLiability(@Nullable OrderCancelLiability liability) {
        if (PatchProxy.isSupport(new Object[]{liability}, this, changeQuickRedirect, false,
                "2b90af4ceee4b8c15a4daad5f0e6e6d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{liability}, this, changeQuickRedirect, false,
                    "2b90af4ceee4b8c15a4daad5f0e6e6d6");
            return;
        }
        hideProgressDialog();
        QcsToast.showSuccess(this, R.string.cancelorder_success);
        OrderCancelNotice notice = new OrderCancelNotice();
        // Title and subtitle are copied only when the liability code is 336; otherwise an empty
        // notice is still published.
        if (liability != null && liability.code == 336) {
            notice.title = liability.title;
            notice.subtitle = liability.subtitle;
        }
        CancelNoticeManager.getInstance().publish(notice);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Leaves the page open after the failure toast, so the user can submit again with the same
     * selection.
     */
    @Override
    public final void showCancelFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "8d521e5752db682f123c77be6575bab7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "8d521e5752db682f123c77be6575bab7");
            return;
        }
        hideProgressDialog();
        QcsToast.showFailure(this, R.string.cancelorder_failed);
    }

    /**
     * Finishes only while the activity is still valid, so a late presenter callback does nothing
     * on a page that is already going away.
     */
    @Override
    public final void finishPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "618aa1c25b3205dc3228eb43404a136c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "618aa1c25b3205dc3228eb43404a136c");
            return;
        }
        if (ActivityStateChecker.isActivityInvalid(this)) {
            return;
        }
        finish();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    /**
     * Static selection logic called by each reason button; it takes the activity explicitly so
     * that the anonymous listener can reach the private fields.
     */
    public static void selectReasonView(CancelActivity cancelActivity, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, cancelActivity, changeQuickRedirect, false,
                "41bb6a80359d1aa214a400ad3ea19f78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, cancelActivity, changeQuickRedirect, false,
                    "41bb6a80359d1aa214a400ad3ea19f78");
            return;
        }
        // The index of the tapped view decides which child gets the selected look; if the view is
        // not a child, indexOfChild returns -1, no child matches, and the stored reason fields
        // keep their previous values.
        int selectedIndex = cancelActivity.reasonGroup.indexOfChild(view);
        // Restyles every child on each tap, so exactly one button looks checked; for example,
        // tapping the second of three buttons gives index 1 the primary color and the checked
        // icon, and indexes 0 and 2 the normal color and icon.
        for (int i = 0; i < cancelActivity.reasonGroup.getChildCount(); ++i) {
            Button item = (Button) cancelActivity.reasonGroup.getChildAt(i);
            item.setTextColor(cancelActivity.getResources().getColor(selectedIndex == i ? R.color.colorPrimary
                    : R.color.textColorPrimary));
            Drawable rightIcon = cancelActivity.getResources().getDrawable(selectedIndex == i ? R.drawable.cancelorder_ic_reason_checked
                    : R.drawable.cancelorder_ic_reason_normal);
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
            // minimum size first; without this step the icon would have empty bounds and not
            // appear.
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            item.setCompoundDrawables(null, null, rightIcon, null);
            if (selectedIndex == i) {
                cancelActivity.selectedReason = item.getText().toString();
                // Reads back the reason id that populateReasons stored as the tag, unboxing it to
                // an int.
                cancelActivity.selectedReasonId = (int) item.getTag();
            }
        }
        // Only a reason whose text equals this fixed literal opens the free-text input; any other
        // reason hides the input, clears its text and closes the keyboard, so stale typed text is
        // never sent.
        if (cancelActivity.selectedReason.equals("\u5176\u4ed6\u539f\u56e0")) {
            cancelActivity.wordCountView.setVisibility(View.VISIBLE);
        } else {
            cancelActivity.wordCountView.setVisibility(View.GONE);
            cancelActivity.wordCountView.setText("");
            // Runs the same redirect check and keyboard-hiding body as hideKeyboard, called here
            // through the activity passed in.
            if (PatchProxy.isSupport(new Object[0], cancelActivity, changeQuickRedirect, false,
                    "8fac976e2e2ccbf655b011afe24da14e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], cancelActivity, changeQuickRedirect, false,
                        "8fac976e2e2ccbf655b011afe24da14e");
            } else {
                try {
                    InputMethodManager imm = (InputMethodManager) cancelActivity.getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(cancelActivity.getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any successful selection enables the cancel button and darkens its text, so the button
        // becomes active after the first tap.
        cancelActivity.cancelButton.setTextColor(Color.parseColor("#333333"));
        cancelActivity.cancelButton.setEnabled(true);
    }

    /**
     * Static accessor for the private presenter; it returns null when onCreate finished before
     * creating one.
     */
    public static CancelOrderPresenter getPresenter(CancelActivity cancelActivity) {
        return cancelActivity.presenter;
    }
}
