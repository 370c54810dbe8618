/*
 * Renders one homepage activity cell: a layout chosen by style, the item's name, an image loaded
 * through Picasso, and a red dot when HomepageConfig reports the alias as new. Construction looks
 * up the web view service and then inflates and wires the view in init. bind then sets the item
 * that clicks act on. A click, throttled to one per second, opens the item's jumpUrl and reports
 * the click to WorkbenchManager. If the dot was showing, the click also hides it and records the
 * alias as read in the activity_items preferences.
 */
package com.meituan.qcs.r.module.homepage.workbench.databoard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.HomepageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.helper.HomepageHelper;
import com.meituan.qcs.r.module.homepage.model.ActivityItem;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

/**
 * 描    述：首页的活动控件
 */

public final class ActivityItemView extends LinearLayout {

    /**
     * Same PatchProxy redirect hook as in the adapter: a routed method runs the patch and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ActivityItemView";
    /**
     * Set in init; bind and jumpToActivity check it before loading the image or opening the URL.
     */
    private Context context;

    private TextView nameView;
    private ImageView imageView;
    private View redDot;
    /**
     * The last item passed to bind; while it is null, clicks only log.
     */
    private ActivityItem item;
    /**
     * 决定使用的布局，默认每页4个
     */
    private int style = 4;

    /**
     * Looked up through ServiceLocator in each constructor; when it is null, jumpToActivity only
     * logs.
     */
    @Nullable
    private IWebViewService webViewService;

    public ActivityItemView(Context context) {
        super(context);
        // A routed constructor returns before the lookup and init, so none of the child views or
        // the click subscription are set up by this body.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cdb52f690cb60da3f4f41e02f7198f38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cdb52f690cb60da3f4f41e02f7198f38");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        init(context);
    }

    public ActivityItemView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, style}, this, changeQuickRedirect, false, "9cb76f067eabac9b6ae870aec33a4cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, style}, this, changeQuickRedirect, false, "9cb76f067eabac9b6ae870aec33a4cd7");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        // style is assigned before init because init passes it to AbTestSwitch.getLayoutId to pick
        // the layout to inflate.
        this.style = style;
        init(context);
    }

    public ActivityItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38d42749a213813b6ab73c1078c938ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38d42749a213813b6ab73c1078c938ce");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        init(context);
    }

    public ActivityItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "82fe6a18bfbf3a93762f658986fb0003", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "82fe6a18bfbf3a93762f658986fb0003");
            return;
        }
        webViewService = ServiceLocator.getService(IWebViewService.class);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "84a6106035958528addd4291457e1a8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "84a6106035958528addd4291457e1a8c");
            return;
        }
        this.context = context;
        // Inflating with this as root attaches the layout's views to this LinearLayout and returns
        // it, so the findViewById lookups search the new children.
        View view = LayoutInflater.from(context).inflate(HomepageHelper.ViewStyleHelper.AbTestSwitch.getLayoutId(style), this);
        nameView = (TextView) view.findViewById(R.id.activity_name_tv);
        imageView = (ImageView) view.findViewById(R.id.activity_name_img);
        // throttleFirst passes the first click and drops any others in the following second, so a
        // quick double tap opens the URL once. Under the Rx contract, nothing more reaches this
        // subscriber after onError or onCompleted.
        RxView.clicks(this)
                .throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Subscriber<Void>() {
            @Override
            public final void onCompleted() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "750e2c34c6747fa9f219847ee328849a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "750e2c34c6747fa9f219847ee328849a");
                } else {
                    QcsLogger.log(TAG, "activityitem onCompleted");
                }
            }

            @Override
            public final void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "7e85fa1cbeade30ed2fd701917fca03f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "7e85fa1cbeade30ed2fd701917fca03f");
                } else {
                    QcsLogger.log(TAG, "activityitem onError");
                }
            }

            @Override
            public final void onNext(Void ignored) {
                if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "82b648b4238cf83d95a25bafff9430a9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "82b648b4238cf83d95a25bafff9430a9");
                } else {
                    jumpToActivity();
                    QcsLogger.log(TAG, "activityitem onNext");
                }
            }
        });
        // bind and jumpToActivity call redDot directly, so the inflated layout must contain
        // activity_item_red_dot.
        redDot = view.findViewById(R.id.activity_item_red_dot);
    }

    private void jumpToActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ca670bd335d8841074c916b6b835a78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ca670bd335d8841074c916b6b835a78");
            return;
        }
        // The checks run in order: a missing item or context, then an empty jumpUrl or a missing
        // service. Any failure only logs, and the red dot stays as it is.
        if (item == null || context == null) {
            QcsLogger.log(TAG, "activityItem or mActivity is null.");
        } else if (TextUtils.isEmpty(item.jumpUrl) || webViewService == null) {
            QcsLogger.log(TAG, "WebViewActivityService or jumpUrl is null.");
        } else {
            webViewService.openUrl(context, item.jumpUrl);
            //点击之后隐藏对应小红点 同时标记已经读过对应的活动
            WorkbenchManager.getInstance().onActivityClick(item.name);
            // The read flag is stored under the item's alias only when the dot was visible, so
            // repeat clicks skip the write; onActivityClick still runs on every successful open.
            if (redDot.getVisibility() == View.VISIBLE) {
                redDot.setVisibility(View.GONE);
                PreferenceStore.getInstance("activity_items").putBoolean(item.alias, true);
            }
        }
    }

    public final void bind(ActivityItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "2e678c6994fa50a7a28c4fcf36a6e4a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "2e678c6994fa50a7a28c4fcf36a6e4a9");
            return;
        }
        // A null item is ignored, and the previously bound item, text and image stay in place.
        if (item == null) {
            return;
        }

        this.item = item;

        if (nameView != null) {
            nameView.setText(item.name);
        }

        if (imageView != null && context != null) {
            // The same default drawable is shown while loading and when loading fails.
            Picasso.with(context).load(item.imageUrl).placeholder(R.drawable.homepage_img_activity_item_default).error(R.drawable.homepage_img_activity_item_default).into(imageView);
        }
        //通过alias判断是否展示小红点
        boolean hasNotice = HomepageConfig.getInstance().isNewActivity(item.alias);
        QcsLogger.log(TAG, "new flag:" + hasNotice + "alias:" + item.alias);
        // Visibility is set in both branches, so binding another item replaces the earlier dot
        // state; jumpToActivity later reads this visibility to decide whether to store the read
        // flag.
        if (hasNotice) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }

    }


}
