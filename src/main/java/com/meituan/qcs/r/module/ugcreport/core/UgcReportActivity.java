/*
 * Shows the road-report screen for the order type, id and source carried in its Intent extras.
 * onCreate builds a ReportPresenterImpl over a ReportDataSourceImpl, posts ShowReportPanelRunnable
 * and, 300 ms later, ActivityCallRunnable. The presenter calls back into showLoading,
 * showReportInfo or showFailed. showMessage hides the panel, shows the success view and starts the
 * presenter's countdown, whose ticks relabel the cancel button and whose end runs
 * DismissReportRunnable. Pending handler work is dropped in onDestroy.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.homepage.api.IBaseWebUrl;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.ReportDetail;
import com.meituan.qcs.r.module.ugcreport.bean.ReportRequest;
import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The road-report screen: a panel slides in, loads the report choices of the order, sends the
 * picked one, then shows the success view with a countdown that closes the screen. "OK" opens the
 * report records web page.
 */
public class UgcReportActivity extends AppCompatActivity implements UgcReportContract.ReportView, View.OnClickListener {

    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "UgcReportActivity";

    private static final String EXTRA_ORDER_TYPE = "extra_order_type";
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_SOURCE = "extra_source";
    /**
     * Delay in milliseconds between showing the panel and the first load.
     */
    private static final long LOAD_DELAY_MS = 300;

    IWebViewService webViewActivityService;
    IBaseWebUrl urlConfig;
    /**
     * Records page path from the last loaded detail; it stays "" until a load carries a recordUrl,
     * and a later load without one keeps the earlier value.
     */
    String urlSuffix = "";
    /**
     * Set by showLoading and cleared by both showFailed and showReportInfo.
     */
    boolean isLoading;
    UgcReportContract.ReportPresenter presenter;
    View reportPanel;
    View panelContent;
    View successView;
    Button cancelButton;
    Button okButton;
    private TextView titleView;
    private TextView messageView;
    private BlankRecyclerView listView;
    private ViewStub successStub;
    /**
     * ItemAdapter's backing list; showReportInfo refills it in place, so the adapter always reads
     * this same list.
     */
    private final List<ReportDetail.ReportItem> items = new ArrayList<>();
    /**
     * Every callback posted here is removed in onDestroy, so none of them runs after the screen is
     * gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Intent createIntent(Context context, int orderType, @Nullable String orderId, @NonNull String source) {
        Intent intent = new Intent(context, UgcReportActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_SOURCE, source);
        // A non-activity context, such as the application, has no task to start into, so NEW_TASK
        // is needed there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, int orderType, @Nullable String orderId, @NonNull String source) {
        context.startActivity(createIntent(context, orderType, orderId, source));
    }

    /** Runs after the panel is shown: the first load of the report choices. */
    public static void runDelayedTask(UgcReportActivity activity) {
        // Skips the load when the screen finished before the delayed call ran.
        if (!activity.isFinishing()) {
            activity.presenter.loadReportInfo();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_report_activity);
        Intent intent = getIntent();
        // A missing order type reads as 0, and a missing id or source reads as null.
        presenter = new ReportPresenterImpl(this, new ReportDataSourceImpl(intent.getIntExtra(EXTRA_ORDER_TYPE, 0),
                intent.getStringExtra(EXTRA_ORDER_ID), intent.getStringExtra(EXTRA_SOURCE)), this);
        webViewActivityService = ServiceLocator.getService(IWebViewService.class);
        urlConfig = ServiceLocator.getService(IBaseWebUrl.class);
        reportPanel = findViewById(R.id.ugc_report_panel);
        panelContent = findViewById(R.id.ugc_report_panel_content);
        titleView = (TextView) findViewById(R.id.ugc_report_title);
        listView = (BlankRecyclerView) findViewById(R.id.ugc_report_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new ItemAdapter());
        // The list calls ReloadListener on a tap only while it is marked failed.
        listView.setEmptyViewListener(ReloadListener.create(this));
        successStub = (ViewStub) findViewById(R.id.ugc_report_success_stub);
        // Set before any inflate, so the listener sees the success view being inflated.
        successStub.setOnInflateListener(SuccessViewInflateListener.create(this));
        findViewById(R.id.ugc_report_root).setOnClickListener(v -> DismissReportRunnable.create(this).run());
        handler.post(ShowReportPanelRunnable.create(this));
        handler.postDelayed(ActivityCallRunnable.create(this), LOAD_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending panel and load runnables before the presenter releases the view, so
        // neither runnable reaches a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        presenter.onDetachView(this);
        super.onDestroy();
    }

    void playEnterAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.ugc_slide_in));
    }

    void prepareReload() {
        // Clears the failed flag, so taps on the list stop triggering reloads until the next
        // showFailed.
        listView.setFailed(false);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            DismissReportRunnable.create(this).run();
        } else if (v == okButton) {
            OpenWebPageRunnable.create(this).run();
        }
    }

    @Override
    public void showLoading() {
        isLoading = true;
        titleView.setText(R.string.ugc_report_loading);
    }

    @Override
    public void showFailed() {
        isLoading = false;
        // Marks the list failed, so the next tap on it asks ReloadListener to load again.
        listView.setFailed(true);
        titleView.setText(R.string.ugc_report_load_failed);
    }

    @Override
    public void showReportInfo(ReportDetail reportDetail) {
        isLoading = false;
        items.clear();
        // A null detail or a null item list leaves the list empty instead of failing.
        if (reportDetail != null && reportDetail.items != null) {
            items.addAll(reportDetail.items);
        }
        if (reportDetail != null && reportDetail.recordUrl != null) {
            urlSuffix = reportDetail.recordUrl;
        }
        // A null detail or title shows an empty title.
        titleView.setText(reportDetail == null || reportDetail.title == null ? "" : reportDetail.title);
        listView.getAdapter().notifyDataSetChanged();
    }

    void report(ReportDetail.ReportItem item) {
        ReportRequest request = new ReportRequest();
        request.reportType = item.type;
        presenter.submitReport(request);
    }

    @Override
    public void showMessage(String message) {
        reportPanel.setVisibility(View.GONE);
        // The stub is inflated only while successView is null; a ViewStub is removed from its
        // parent when it inflates, so inflating it again would throw.
        if (successView == null) {
            successStub.inflate();
            messageView = (TextView) findViewById(R.id.ugc_report_success_message);
        }
        messageView.setText(message);
        // Starts the countdown only after the message is set, so its ticks and its end act on the
        // success view.
        presenter.startCountdown();
    }

    @Override
    public void showCountdown(long secondsLeft) {
        // Ticks arriving while cancelButton is still null change nothing.
        if (cancelButton != null) {
            // The seconds fill the placeholder of ugc_report_close; for example, 3 when three
            // seconds are left.
            cancelButton.setText(getString(R.string.ugc_report_close, secondsLeft));
        }
    }

    @Override
    public void onCountdownFinished() {
        DismissReportRunnable.create(this).run();
    }

    @Override
    public void showError(ApiException apiException) {
        QcsLogger.log(TAG, "submit failed " + apiException.code);
        // Falls back to the local failure text when the server sent no message.
        Toast.makeText(this, apiException.msg == null ? getString(R.string.ugc_report_submit_failed) : apiException.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
            view.setPadding(32, 24, 32, 24);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ReportDetail.ReportItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.name);
            // Captures this row's item, so a tap reports the choice bound at this position.
            holder.itemView.setOnClickListener(v -> report(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
