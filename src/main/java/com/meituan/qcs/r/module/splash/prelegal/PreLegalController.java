/*
 * start builds a PreLegalPresenter only while the agreement flag is unset and attaches this
 * controller as its view; the presenter answers through showConfig, which inflates the agreement
 * layout, fills it and lays it over the activity's content. The agree button has the presenter
 * store the flag, removes the overlay and hands every observer the splash handler with new-user
 * timing. The disagree button finishes the activity. destroy detaches the presenter and drops it.
 */
package com.meituan.qcs.r.module.splash.prelegal;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.api.ISplashLifeObserver;
import com.meituan.qcs.r.module.splash.model.SplashServiceInfo;
import com.meituan.qcs.r.module.splash.utils.AgreementUtils;

import java.util.List;

/**
 * Shows the service agreement over the splash until the user agrees. Agreeing stores the flag and
 * tells the splash observers to start (with the new-user timing); declining closes the splash.
 */
public final class PreLegalController implements PreLegalContract.View, PreLegalContract.Router {
    private final Activity activity;
    private final Handler handler;
    private final List<ISplashLifeObserver> observers;
    /**
     * Null until start finds the agreement missing, and again after destroy; onAgree checks it.
     */
    private PreLegalContract.Presenter presenter;
    /**
     * The overlay inflated by showConfig, kept so onAgree can remove it.
     */
    private View legalView;

    public PreLegalController(Activity activity, Handler handler, List<ISplashLifeObserver> observers) {
        this.activity = activity;
        this.handler = handler;
        this.observers = observers;
    }

    /** Shows the agreement when the user has not agreed yet. */
    public void start() {
        if (AgreementUtils.isAgreed()) {
            return;
        }
        presenter = new PreLegalPresenter(this, this);
        presenter.onAttachView(this);
    }

    public void destroy() {
        if (presenter != null) {
            presenter.onDetachView(this);
            presenter = null;
        }
    }

    /**
     * Left empty because start creates and holds the presenter itself.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void showConfig(SplashServiceInfo info) {
        legalView = LayoutInflater.from(activity).inflate(R.layout.splash_pre_legal, null);
        TextView title = legalView.findViewById(R.id.tv_pre_legal_title);
        TextView content = legalView.findViewById(R.id.tv_pre_legal_content);
        LinearLayout items = legalView.findViewById(R.id.ll_pre_legal_items);
        // A null info still shows the layout and both buttons, only without text or links.
        if (info != null) {
            title.setText(info.title);
            content.setText(info.content);
            if (info.items != null) {
                for (final SplashServiceInfo.SplashServiceItem item : info.items) {
                    TextView link = new TextView(activity);
                    link.setText(item.text);
                    // item is final per loop pass, so each link opens its own url.
                    link.setOnClickListener(v -> openUrl(item.url));
                    items.addView(link);
                }
            }
        }
        legalView.findViewById(R.id.btn_pre_legal_agree).setOnClickListener(v -> onAgree());
        legalView.findViewById(R.id.btn_pre_legal_disagree).setOnClickListener(v -> activity.finish());
        activity.addContentView(legalView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void openUrl(String url) {
        IWebViewService webViewService = ServiceLocator.getService(IWebViewService.class);
        // Without a web view service or a url the tap does nothing.
        if (webViewService != null && url != null) {
            activity.startActivity(webViewService.getWebViewIntent(activity, url));
        }
    }

    private void onAgree() {
        if (presenter != null) {
            presenter.setMockLegalAgreed();
        }
        // Removes the overlay from whatever parent addContentView attached it to, only while it is
        // still attached.
        if (legalView != null && legalView.getParent() instanceof ViewGroup) {
            ((ViewGroup) legalView.getParent()).removeView(legalView);
        }
        if (observers != null) {
            for (ISplashLifeObserver observer : observers) {
                // true selects the new-user timing; each observer sends its own message to the
                // splash handler.
                observer.onSplashStartWithDelay(true, handler);
            }
        }
    }
}
