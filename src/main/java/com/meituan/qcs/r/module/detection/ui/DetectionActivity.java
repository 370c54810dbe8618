/*
 * Drives a device-check screen that moves between a scan stage and a result stage inside one
 * activity. onCreate lays out the views, creates the presenter and starts DetectionPolling, and
 * the presenter reports data through showDetectionView, which keeps it in detectionData and fills
 * the item rows. The item list's retry callback queues a delayed handler message that switches to
 * the result view. That switch restyles the background, container height and top fragment from
 * detectionData and, for abnormal data, swaps in the abnormal list. The recheck button returns to
 * the scan stage and asks the presenter to detect again.
 */
package com.meituan.qcs.r.module.detection.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.detection.PageTracker;
import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.detection.model.DetectionData;
import com.meituan.qcs.r.module.detection.polling.DetectionPolling;
import com.meituan.qcs.r.module.detection.ui.fragment.DetectionResultBarFragment;
import com.meituan.qcs.r.module.detection.ui.fragment.DetectionScanFragment;
import com.meituan.qcs.r.module.detection.ui.list.DetectionAbnormalListAdapter;
import com.meituan.qcs.r.module.detection.ui.list.DetectionItemListView;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.toolkit.PermissionSettings;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.rating.module.widgets.ItemClickSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Acts as the presenter's view through DetectionContract.DetectionView and as the row click
 * listener of the abnormal list; all stage switching runs on the main thread through the views and
 * the handler.
 */
public class DetectionActivity extends BaseActivity implements DetectionContract.DetectionView, ItemClickSupport.OnItemClickListener {
    /**
     * Patch hook shared by this class: when PatchProxy.isSupport finds a patch for a method's key
     * here, accessDispatch runs it instead and the normal body below the guard is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "DetectionActivity";
    /**
     * Delay for the debounced switch to the result view, and the length every animation in this
     * screen uses as well.
     */
    private static final int DELAY_MILLIS = 500;
    private DetectionContract.DetectionPresenter presenter;
    private View scanContainer;
    private View rootView;
    private Button recheckButton;
    private TextView titleView;
    /**
     * Pixel heights of the scan and result-bar fragment views; 0 means not yet measured, and while
     * either is 0 the container height animation is skipped.
     */
    private int scanHeight;
    private int resultBarHeight;
    private LinearLayout itemContainer;
    private ScrollView scrollView;
    private RecyclerView abnormalRecyclerView;
    @Nullable
    private DetectionScanFragment scanFragment; //扫描动画页面
    @Nullable
    private DetectionResultBarFragment resultBarFragment; //结果视图页面顶部的状态栏
    @Nullable
    private DetectionItemListView itemListView; //普通视图异常项列表
    @Nullable
    private DetectionAbnormalListAdapter abnormalAdapter; //有异常状态视图异常项列表
    /**
     * Set in the constructor and cleared in onDestroy; it carries only the WHAT_REFRESH message.
     */
    private Handler handler;
    @NonNull
    private DetectionData detectionData;
    @NonNull
    private PageTracker pageTracker;

    public DetectionActivity() {
        // The same patch guard opens many methods here; when it dispatches, none of the field
        // setup below happens.
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5025745cfb2086931b7de9ff813bda4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5025745cfb2086931b7de9ff813bda4a");
            return;
        }
        // ActivityHandler keeps only a weak reference, so a queued message by itself does not keep
        // this activity from being collected.
        handler = new ActivityHandler(this);
        detectionData = new DetectionData();
        pageTracker = new PageTracker();
        scanHeight = 0;
        resultBarHeight = 0;
    }

    /**
     * Static accessors let the anonymous listeners and the static handler class reach private
     * fields through an explicit activity argument.
     */
    public static PageTracker getPageTracker(DetectionActivity detectionActivity) {
        return detectionActivity.pageTracker;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Queues WHAT_REFRESH on the activity's handler so that showResultView runs once the delay has
     * passed with no newer call.
     */
    public static void postRefreshDelayed(DetectionActivity detectionActivity, int what, long delayMillis) {
        if(PatchProxy.isSupport(new Object[]{new Integer(1), new Long(DELAY_MILLIS)}, detectionActivity, quickRedirect, false, "0bd679a4317418bee09bbe7e20b46bc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(1), new Long(DELAY_MILLIS)}, detectionActivity, quickRedirect, false, "0bd679a4317418bee09bbe7e20b46bc5");
        } else {
            // Debounce: any pending refresh is dropped before a new one is queued.
            // Several retries in a row therefore give a single switch to the result view,
            // DELAY_MILLIS (500 ms) after the last retry.
            if (detectionActivity.handler.hasMessages(ActivityHandler.WHAT_REFRESH)) {
                detectionActivity.handler.removeMessages(ActivityHandler.WHAT_REFRESH);
            }
            detectionActivity.handler.sendEmptyMessageDelayed(ActivityHandler.WHAT_REFRESH, DELAY_MILLIS);
        }
    }

    //显示检测界面
    public static void showScanView(DetectionActivity detectionActivity) {
        if(PatchProxy.isSupport(new Object[0], detectionActivity, quickRedirect, false, "ce1afb93b821388a7443eab6384de66d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], detectionActivity, quickRedirect, false, "ce1afb93b821388a7443eab6384de66d");
            return;
        }
        if (detectionActivity.resultBarFragment == null
                || detectionActivity.scanFragment == null
                || detectionActivity.scrollView == null
                || detectionActivity.abnormalRecyclerView == null) {
            return;
        }

        //更新页面静态资源
        if (detectionActivity.titleView != null) {
            detectionActivity.titleView.setVisibility(View.VISIBLE); //显示标题
        }
        if (detectionActivity.recheckButton != null) {
            detectionActivity.recheckButton.setVisibility(View.GONE);   //去除'重新检测'按钮
        }
        detectionActivity.updateBackground(false);
        // Heights are measured only until both are non-zero; after that the cached values are
        // reused on each switch.
        if (detectionActivity.scanHeight == 0 || detectionActivity.resultBarHeight == 0) {
            detectionActivity.measureHeights(); //获得高度
        }
        // Shrinks or grows from the bar to the scan height, e.g. resultBarHeight 200 and
        // scanHeight 600 animate the container from 200 px up to 600 px over 500 ms.
        detectionActivity.animateContainerHeight(detectionActivity.resultBarHeight, detectionActivity.scanHeight);
        // commitNowAllowingStateLoss applies the hide and show at once and does not throw if the
        // activity's state has already been saved.
        detectionActivity.getSupportFragmentManager().beginTransaction()
                .hide(detectionActivity.resultBarFragment)
                .show(detectionActivity.scanFragment)
                .commitNowAllowingStateLoss();
        // The plain item list comes back and the abnormal list is hidden, undoing what
        // showAbnormalList did.
        detectionActivity.scrollView.setVisibility(View.VISIBLE);
        detectionActivity.abnormalRecyclerView.setVisibility(View.GONE);

        //开始检测
        if (detectionActivity.presenter != null) {
            detectionActivity.presenter.startDetection();
        } else {
            QcsLogger.error(TAG, "mPresenter == null");
        }
    }

    public static DetectionItemListView getItemListView(DetectionActivity detectionActivity) {
        return detectionActivity.itemListView;
    }

    public static View getScanContainer(DetectionActivity detectionActivity) {
        return detectionActivity.scanContainer;
    }

    //显示结果视图
    public static void showResultView(DetectionActivity detectionActivity) {
        if(PatchProxy.isSupport(new Object[0], detectionActivity, quickRedirect, false, "f336b0208a2c96202e960b055d9adcbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], detectionActivity, quickRedirect, false, "f336b0208a2c96202e960b055d9adcbf");
            return;
        }
        if (detectionActivity.scanFragment == null
                || detectionActivity.resultBarFragment == null) {
            return;
        }

        //检测数据为空, 使用假数据
        if (detectionActivity.detectionData.categories == null || detectionActivity.detectionData.categories.isEmpty()) {
            QcsLogger.info(TAG, "transToResultView: no data");
            detectionActivity.detectionData.categories = new DetectionData.DetectionDataBuilder().build().categories;
        }

        //切换静态资源
        detectionActivity.updateBackground(true);
        if (detectionActivity.scanHeight == 0 || detectionActivity.resultBarHeight == 0) {
            detectionActivity.measureHeights(); //获得高度
        }
        // The reverse of the scan-stage animation, e.g. from 600 px down to a 200 px bar.
        detectionActivity.animateContainerHeight(detectionActivity.scanHeight, detectionActivity.resultBarHeight);
        detectionActivity.getSupportFragmentManager().beginTransaction()
                .hide(detectionActivity.scanFragment)
                .show(detectionActivity.resultBarFragment)
                .commitNowAllowingStateLoss();
        detectionActivity.resultBarFragment.updateStatus(detectionActivity.detectionData.abnormal);   //更新顶部栏状态
        detectionActivity.recheckButton.setVisibility(View.VISIBLE);    //显示重新检测按钮
        detectionActivity.titleView.setVisibility(View.GONE);           //去除标题

        //显示异常视图
        if (detectionActivity.detectionData.abnormal) {
            detectionActivity.showAbnormalList();
        }
    }

    /**
     * Opens this screen from any activity with an explicit intent and no extras.
     */
    public static void launch(final Activity activity) {
        if(PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, "8a5792c3871989b3556de5baf98dd93f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, "8a5792c3871989b3556de5baf98dd93f");
            return;
        }
        Intent intent = new Intent(activity, DetectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "416f6b222d4ce4d1f80849706b60da51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "416f6b222d4ce4d1f80849706b60da51");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detection_activity);
        initViews();
        presenter = new DetectionPresenterImpl(this, new DetectionModel());
        presenter.onAttachView(this);
        pageTracker.attach(this);
        // Starts the shared DetectionPolling singleton each time this activity is created.
        DetectionPolling.getInstance().start();
    }

    @Override
    public final void initActionBar(ActionBarBuilder builder) {
        if(PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, "d8a9bbfdc4226dfe407153dc981c7e01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, "d8a9bbfdc4226dfe407153dc981c7e01");
        } else {
            super.initActionBar(builder);
            // Marks the action bar as using a custom title after the base class has filled in its
            // defaults.
            builder.customTitle = true;
        }
    }

    //初始化view
    private void initViews() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a47f03fb92836bdf2a28ac209475deb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a47f03fb92836bdf2a28ac209475deb7");
        } else {
            this.titleView = findViewById(R.id.tv_detection_title);
            rootView = findViewById(R.id.detection_root_view);
            this.scanContainer = findViewById(R.id.fl_detecting_container);
            this.itemContainer = findViewById(R.id.ll_item_container);
            this.scrollView = findViewById(R.id.srv_detection);
            this.abnormalRecyclerView = findViewById(R.id.rcy_detection_abnormal);
            this.abnormalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Row clicks on the abnormal list are sent to onItemClick with the clicked row view.
            ItemClickSupport.of(abnormalRecyclerView).setOnItemClickListener(this);
            this.recheckButton = findViewById(R.id.btn_recheck);
            // Recheck records the event, returns to the scan stage, then puts every row held by
            // the item list back into its waiting look.
            this.recheckButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onClick(View view) {
                    if(PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "242ed886c754f85062e1d0fee5c83dd0", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "242ed886c754f85062e1d0fee5c83dd0");
                        return;
                    }
                    DetectionActivity.getPageTracker(DetectionActivity.this).onRecheck();
                    DetectionActivity.showScanView(DetectionActivity.this);
                    if (DetectionActivity.getItemListView(DetectionActivity.this) != null) {
                        DetectionItemListView itemListView = DetectionActivity.getItemListView(DetectionActivity.this);
                        if(PatchProxy.isSupport(new Object[0], itemListView, DetectionItemListView.quickRedirect, false, "b1b7868d9be635a311da121448527d55", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], itemListView, DetectionItemListView.quickRedirect, false, "b1b7868d9be635a311da121448527d55");
                        } else {
                            // Each held row is dimmed: image alpha 76 of 255 (about 30%),
                            // hint-colored title and status text, a waiting label at 13 sp and the
                            // waiting icon.
                            for (DetectionItemListView.ItemViewHolder holder : itemListView.viewHolders) {
                                if(PatchProxy.isSupport(new Object[0], holder, DetectionItemListView.ItemViewHolder.quickRedirect, false, "2eb798ad31abc598786764e85c200e14", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[0], holder, DetectionItemListView.ItemViewHolder.quickRedirect, false, "2eb798ad31abc598786764e85c200e14");
                                } else {
                                    holder.image.setImageAlpha(76);
                                    holder.title.setTextColor(holder.title.getResources().getColor(R.color.textColorHintSecondary));
                                    holder.statusText.setTextColor(holder.title.getResources().getColor(R.color.textColorHintSecondary));
                                    holder.statusText.setText(R.string.detection_scanning_wait);
                                    holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                                    holder.statusIcon.setImageResource(R.drawable.detection_ic_wait);
                                }
                            }
                            // The holder list is left empty once every row has been reset.
                            itemListView.viewHolders.clear();
                        }
                    }
                }
            });
            // Fragments restored with the activity are found by tag, so a recreated page does not
            // stack a second pair in the container.
            this.scanFragment = (DetectionScanFragment) getSupportFragmentManager().findFragmentByTag("detection_scan");
            this.resultBarFragment = (DetectionResultBarFragment) getSupportFragmentManager().findFragmentByTag("detection_result_bar");
            // Both fragments share one container. Only the scan fragment is visible at first, and
            // later switches just hide and show them. Fragments restored with the page are reused.
            if (this.scanFragment == null || this.resultBarFragment == null) {
                this.scanFragment = DetectionScanFragment.newInstance();
                this.resultBarFragment = DetectionResultBarFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_detecting_container, this.scanFragment, "detection_scan")
                        .add(R.id.fl_detecting_container, this.resultBarFragment, "detection_result_bar")
                        .show(this.scanFragment)
                        .hide(this.resultBarFragment)
                        .commitAllowingStateLoss();
            }
            // Plain item list whose rows are filled by showDetectionView through updateView.
            this.itemListView = new DetectionItemListView();
            this.itemListView.onRetryListener = new DetectionItemListView.OnRetryListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onRetry() {
                    if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "755baef6827b07dc6b3dfdc02a74f482", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "755baef6827b07dc6b3dfdc02a74f482");
                    } else {
                        // Each retry goes through the debounce, so several retries within 500 ms
                        // end in one switch to the result view.
                        DetectionActivity.postRefreshDelayed(DetectionActivity.this, 1, 500);
                    }
                }
            };
            this.abnormalAdapter = new DetectionAbnormalListAdapter(this);
            this.abnormalRecyclerView.setAdapter(this.abnormalAdapter);
            // Divider of 0.5 dp in the detection divider color between rows, with a white 45 dp
            // header divider set just below.
            CommonDividerDecoration abnormalDecoration = new CommonDividerDecoration(
                    this.abnormalAdapter,
                    new ColorDrawable(getResources().getColor(R.color.detectionDivider)),
                    DisplayUtils.dpToPx(this, 0.5F),
                    new ColorDrawable(getResources().getColor(R.color.white)));
            abnormalDecoration.headerDividerHeight = DisplayUtils.dpToPx(this, 45);
            this.abnormalRecyclerView.addItemDecoration(abnormalDecoration);
        }
    }

    @Override
    public void onStart() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4644fd87264d1bbc77a1cadb59baf0a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4644fd87264d1bbc77a1cadb59baf0a2");
            return;
        }
        super.onStart();
        pageTracker.resetPageName(this);
    }

    @Override
    public final void showDetectionView(DetectionData data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "7f91c05da298aa2b610b23faf8287971", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "7f91c05da298aa2b610b23faf8287971");
            return;
        }
        if (this.itemListView != null && this.itemContainer != null && !this.isFinishing()) {
            // A null result, or one with null or empty categories, is swapped for a default built
            // by DetectionDataBuilder so the rows and tracker still get data.
            if (data == null || data.categories == null || data.categories.isEmpty()) {//检测数据为空, 使用假数据
                QcsLogger.info(TAG, "showDetectionView: no data");
                data = new DetectionData.DetectionDataBuilder().build();
            }
            detectionData = data;

            // The result is recorded for page tracking before the rows are redrawn with its
            // categories.
            pageTracker.recordResult(detectionData);
            this.itemListView.updateView(this.itemContainer, data.categories);
        }
    }

    /**
     * Runs the same result-stage steps as showResultView through instance fields, and it shares
     * showResultView's patch key.
     */
    private void showResultViewInternal() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f336b0208a2c96202e960b055d9adcbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f336b0208a2c96202e960b055d9adcbf");
            return;
        }
        if (this.scanFragment == null || this.resultBarFragment == null) {
            return;
        }

        //检测数据为空, 使用假数据
        if (detectionData.categories == null || detectionData.categories.isEmpty()) {
            QcsLogger.info(TAG, "transToResultView: no data");
            detectionData.categories = new DetectionData.DetectionDataBuilder().build().categories;
        }

        //切换静态资源
        updateBackground(true);
        if (scanHeight == 0 || resultBarHeight == 0) {
            measureHeights(); //获得高度
        }
        animateContainerHeight(scanHeight, resultBarHeight);
        getSupportFragmentManager().beginTransaction()
                .hide(scanFragment)
                .show(resultBarFragment)
                .commitNowAllowingStateLoss();
        resultBarFragment.updateStatus(detectionData.abnormal);   //更新顶部栏状态
        recheckButton.setVisibility(View.VISIBLE);    //显示重新检测按钮
        titleView.setVisibility(View.GONE);           //去除标题

        //显示异常视图
        if (detectionData.abnormal) {
            showAbnormalList();
        }
    }

    /**
     * Reads each fragment view's measured height, falling back to its minimum height when it has
     * not been measured yet; a height already cached is not read again.
     */
    private void measureHeights() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "68528b5d2556c6f7b97bbe720015fecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "68528b5d2556c6f7b97bbe720015fecf");
            return;
        }
        View scanView = findViewById(R.id.fg_detection_scan);
        if (scanView != null && this.scanHeight == 0) {
            // Example: an unmeasured scan view reports 0, so its minimum height, say 300 px, is
            // cached instead.
            this.scanHeight = scanView.getMeasuredHeight() <= 0 ? scanView.getMinimumHeight() : scanView.getMeasuredHeight();
        }

        View resultView = findViewById(R.id.fg_detection_result_bar);
        if (resultView != null && this.resultBarHeight == 0) {
            this.resultBarHeight = resultView.getMeasuredHeight() <= 0 ? resultView.getMinimumHeight() : resultView.getMeasuredHeight();
        }

    }

    /**
     * Animates the scan container's layout height between two pixel values over 500 ms; it does
     * nothing if the container is missing or either height is 0.
     */
    private void animateContainerHeight(int fromHeight, int toHeight) {
        if(PatchProxy.isSupport(new Object[]{fromHeight, toHeight}, this, quickRedirect, false, "2b939e4d21953a1bb640918cc551967b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fromHeight, toHeight}, this, quickRedirect, false, "2b939e4d21953a1bb640918cc551967b");
            return;
        }
        if (this.scanContainer != null && fromHeight != 0 && toHeight != 0) {
            ValueAnimator va = ValueAnimator.ofInt(fromHeight, toHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    if(PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "348dacdd77a4ef3fb1803c57b118ace4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "348dacdd77a4ef3fb1803c57b118ace4");
                        return;
                    }
                    // The animated Integer is turned into a string and parsed back by
                    // CityUtils.parseHeight; a result of 0 is logged and that frame leaves the
                    // height unchanged.
                    int height = CityUtils.parseHeight(animation.getAnimatedValue().toString());
                    if (height == 0) {
                        QcsLogger.error(DetectionActivity.getTag(), "zoomContainerAnim Failed: height == 0");
                    } else {
                        // The cast assumes the scan container sits in a LinearLayout; the params
                        // are reassigned so the new height is laid out.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) DetectionActivity.getScanContainer(DetectionActivity.this).getLayoutParams();
                        if (layoutParams == null) {
                            QcsLogger.error(DetectionActivity.getTag(), "zoomContainerAnim Failed: LayoutParams == null");
                        } else {
                            layoutParams.height = height;
                            DetectionActivity.getScanContainer(DetectionActivity.this).setLayoutParams(layoutParams);
                        }
                    }
                }
            });
            va.setTarget(this.scanContainer);
            va.setDuration(500);
            va.start();
        }
    }

    //直接替换异常列表相关view
    private void showAbnormalList() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "0bed4df2e446514cf24879f62189059e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "0bed4df2e446514cf24879f62189059e");
            return;
        }
        // Skipped if either list view or the adapter is missing, or the activity is finishing.
        if (abnormalAdapter == null || abnormalRecyclerView == null || scrollView == null || isFinishing()) {
            return;
        }

        abnormalAdapter.setCategories(detectionData.categories);
        // The abnormal list fades in from 10% to full alpha while the scroll view fades from full
        // to none, both over 500 ms.
        AlphaAnimation inAnimation = new AlphaAnimation(0.1F, 1.0F);    //渐显
        AlphaAnimation outAnimation = new AlphaAnimation(1.0F, 0.0F);   //渐逝
        inAnimation.setDuration(500);
        outAnimation.setDuration(500);
        abnormalRecyclerView.setAnimation(inAnimation);
        scrollView.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        // Visibility changes right after the animations start, so the scroll view leaves layout
        // while its fade-out plays.
        scrollView.setVisibility(View.GONE);
        abnormalRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the same scan-stage steps as showScanView through instance fields, and it shares
     * showScanView's patch key.
     */
    private void showScanStage() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ce1afb93b821388a7443eab6384de66d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ce1afb93b821388a7443eab6384de66d");
            return;
        }
        if (resultBarFragment == null || scanFragment == null || scrollView == null || abnormalRecyclerView == null) {
            return;
        }

        //更新页面静态资源
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE); //显示标题
        }
        if (recheckButton != null) {
            recheckButton.setVisibility(View.GONE);   //去除'重新检测'按钮
        }
        updateBackground(false);
        if (scanHeight == 0 || resultBarHeight == 0) {
            measureHeights(); //获得高度
        }
        animateContainerHeight(resultBarHeight, scanHeight);
        getSupportFragmentManager().beginTransaction()
                .hide(resultBarFragment)
                .show(scanFragment)
                .commitNowAllowingStateLoss();
        scrollView.setVisibility(View.VISIBLE);
        abnormalRecyclerView.setVisibility(View.GONE);

        //开始检测
        if (presenter != null) {
            presenter.startDetection();
        } else {
            QcsLogger.error(TAG, "mPresenter == null");
        }
    }

    /**
     * Crossfades the root background between the layer drawable and the normal or abnormal
     * drawable, based on the stage and on detectionData.abnormal.
     */
    private void updateBackground(boolean resultViewEnable) {
        if(PatchProxy.isSupport(new Object[]{resultViewEnable ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "cbdc7b65ef88c0e9f0ec9f354a6a2378", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resultViewEnable ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "cbdc7b65ef88c0e9f0ec9f354a6a2378");
            return;
        }
        if (rootView == null || isFinishing()) {
            return;
        }
        // Each pair is the start and end of a transition and holds fresh drawables, because every
        // call builds new TransitionDrawables.
        Drawable[] backgroundNormal = new Drawable[]{
                getResources().getDrawable(R.drawable.detection_bg_layer),
                getResources().getDrawable(R.drawable.detection_bg_abnormal)};
        Drawable[] backgroundAbnormal = new Drawable[]{
                getResources().getDrawable(R.drawable.detection_bg_layer),
                getResources().getDrawable(R.drawable.detection_bg_normal)};
        Drawable[] backgroundReset = new Drawable[]{
                getResources().getDrawable(R.drawable.detection_bg_abnormal),
                getResources().getDrawable(R.drawable.detection_bg_layer)};
        Drawable[] backgroundResetAbnormal = new Drawable[]{
                getResources().getDrawable(R.drawable.detection_bg_normal),
                getResources().getDrawable(R.drawable.detection_bg_layer)};
        TransitionDrawable transitionDrawable;
        // Result stage: layer fades to abnormal when abnormal, else layer fades to normal. Scan
        // stage: abnormal or normal fades back to layer.
        if (resultViewEnable) {
            if (detectionData.abnormal) {
                transitionDrawable = new TransitionDrawable(backgroundNormal);
            } else {
                transitionDrawable = new TransitionDrawable(backgroundAbnormal);
            }
        } else if (detectionData.abnormal) {
            transitionDrawable = new TransitionDrawable(backgroundReset);
        } else {
            transitionDrawable = new TransitionDrawable(backgroundResetAbnormal);
        }
        // The transition starts before it is set on the root view, and it runs over 500 ms from
        // the first drawable to the second.
        transitionDrawable.startTransition(500);
        rootView.setBackground(transitionDrawable);
    }

    @Override
    public final void onItemClick(RecyclerView parent, int position, View view) {
        if(PatchProxy.isSupport(new Object[]{parent, new Integer(position), view}, this, quickRedirect, false, "70860871e83d16aa6532d0c25664325e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(position), view}, this, quickRedirect, false, "70860871e83d16aa6532d0c25664325e");
            return;
        }
        // String.valueOf on a null tag gives "null", which reaches jumpTo and is only logged as a
        // failed jump.
        String extra = String.valueOf(view.getTag());
        switch (extra) {
            case "GPS":
                PermissionSettings.openLocationSettings(this);
                return;
            case "PERMISSION":
                PermissionSettings.openPermissionSettings(this);
                return;
            case "NETWORK":
                PermissionSettings.openSettings(this);
                return;
            case "POSITION":
            // Position and accuracy rows open the settings page only while location is turned off;
            // otherwise the tap does nothing.
            case "ACCURACY":
                // The patch hook of PermissionSettings is checked inline here; a registered patch
                // replaces the location check for this tap.
                if(PatchProxy.isSupport(new Object[]{this}, null, PermissionSettings.quickRedirect, true, "5c6924aef6213499afe0fe8b3ffbb6f1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{this}, null, PermissionSettings.quickRedirect, true, "5c6924aef6213499afe0fe8b3ffbb6f1");
                    return;
                }
                if (!PermissionSettings.isLocationEnabled(this)) {
                    PermissionSettings.openSettings(this);
                    return;
                }
                return;
            default:
                jumpTo(extra);
        }
    }

    /**
     * Opens the link carried by a row. http and https links go to the web view service from
     * ServiceLocator; links with the app's own scheme become an ACTION_VIEW intent.
     */
    private void jumpTo(String extra) {
        if(PatchProxy.isSupport(new Object[]{extra}, this, quickRedirect, false, "c2761b1fda9b3f0eac70d54c522736b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{extra}, this, quickRedirect, false, "c2761b1fda9b3f0eac70d54c522736b7");
        } else if (URLUtil.isNetworkUrl(extra)) {
            IWebViewService webViewService = ServiceLocator.get(IWebViewService.class);
            if (webViewService == null) {
                QcsLogger.info(TAG, "WebViewActivityService is null.");
            } else {
                webViewService.openUrl(this, extra);
            }
        } else if (extra.startsWith("meituanqcsr://")) {
            try {
                Uri uri = Uri.parse(extra);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The intent is limited to this app's package, so only this app's activities can
                // handle the scheme link.
                intent.setPackage(getPackageName());
                this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                QcsLogger.error(TAG, "Cannot jump to: " + extra);
            }

        } else {
            QcsLogger.error(TAG, "Cannot jump to: " + extra);
        }
    }

    /**
     * Debounced send for any message code: a pending message with the same code is removed before
     * the new one is queued with the given delay.
     */
    private void postDelayedMessage(int what, long delay) {
        if(PatchProxy.isSupport(new Object[]{new Integer(what), new Long(delay)}, this, quickRedirect, false, "0bd679a4317418bee09bbe7e20b46bc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), new Long(delay)}, this, quickRedirect, false, "0bd679a4317418bee09bbe7e20b46bc5");
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }

        handler.sendEmptyMessageDelayed(what, delay);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (DetectionContract.DetectionPresenter) presenter;
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4985083ce4439d0eff3c95da92ca623b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4985083ce4439d0eff3c95da92ca623b");
            return;
        }
        super.onDestroy();
        if (handler != null && handler.hasMessages(ActivityHandler.WHAT_REFRESH)) {
            handler.removeMessages(ActivityHandler.WHAT_REFRESH);
        }
        handler = null;

        pageTracker.detach();
    }

    /**
     * Delivers the delayed refresh. Message WHAT_REFRESH switches to the result view.
     */
    public static final class ActivityHandler extends Handler {
        public static ChangeQuickRedirect quickRedirect;
        private static final int WHAT_REFRESH = 1;
        /**
         * Cleared once the activity is collected; messages that arrive after that are ignored.
         */
        private WeakReference<DetectionActivity> activityRef;

        public ActivityHandler(DetectionActivity activity) {
            if(PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "f6bb0283d9eb2feac891bff6fb790941", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "f6bb0283d9eb2feac891bff6fb790941");
                return;
            }
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            if(PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "c6595866597701ae92879743fdadac71", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "c6595866597701ae92879743fdadac71");
                return;
            }
            super.handleMessage(msg);
            // Only WHAT_REFRESH is acted on, and only while the activity is still reachable
            // through the weak reference.
            if (msg.what == WHAT_REFRESH && this.activityRef.get() != null) {
                DetectionActivity.showResultView(this.activityRef.get());
            }
        }
    }
}
