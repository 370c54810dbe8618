/*
 * Shows a KNB web page as a fragment, built from a URL that newInstance stores in the arguments
 * bundle. onCreate runs four steps in order: initTitleBar, adding the "qcsr" domain to
 * JsHandlerFactory's whitelist, turning on WebView debugging in debug builds, and applying
 * parameters from an IKnbConfig service found through ServiceLocator. The hosting activity sends
 * back presses here through the final override c, and the login token is read from the shared
 * KnbManager account.
 */
package com.meituan.qcs.r.module.knb.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.ui.e;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.IKnbConfig;
import com.meituan.qcs.r.module.knb.KnbArguments;
import com.meituan.qcs.r.module.knb.KnbEnvironment;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.knb.R;
import com.sankuai.ehcore.EHBaseKNBWebFragment;

import java.lang.reflect.Field;
import java.util.Set;

public class KNBFragment extends EHBaseKNBWebFragment {

    public static final String DOMAIN = "qcsr";

    private static final String TAG = "KNBFragment";

    /**
     * The URL goes into the arguments bundle, so it survives when the system recreates the
     * fragment.
     */
    public static KNBFragment newInstance(@NonNull String url) {
        KNBFragment fragment = new KNBFragment();
        fragment.setArguments(KnbArguments.fromUrl(url));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // The whitelist is a static set shared by the process, so the domain is added again on
        // each creation; a duplicate add leaves the set unchanged.
        addValidDomain();

        enableWebDebugging();
        // 设置 KNB 配置参数
        applyConfig();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void applyConfig() {
        IKnbConfig config = ServiceLocator.getService(IKnbConfig.class);
        // Either the service or its parameters may be null, and then no configuration is applied.
        if (config != null && config.getConfigParams() != null) {
            g.a(config.getConfigParams());
        }
    }

    private void enableWebDebugging() {
        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), so older devices and
        // release builds skip it.
        if (KnbEnvironment.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    public void initTitleBar() {
        e titleBar = new e();
        titleBar.r = new com.dianping.titans.widget.b(getContext());
        titleBar.b = R.drawable.knb_ic_back;
        titleBar.g = R.drawable.knb_progressbar;
        titleBar.h = R.layout.knb_load_error;
        titleBar.e = R.drawable.knb_ic_back;
        titleBar.c = R.drawable.knb_ic_share;
        titleBar.d = R.drawable.knb_ic_search;
        h().a(titleBar);

    }

    // Adds the "qcsr" domain to the JS bridge's private whitelist via reflection
    private void addValidDomain() {
        // getDeclaredField throws if the field is absent, and the cast assumes the field holds a
        // mutable Set; any such exception is caught and printed only in debug builds.
        try {
            Field f = JsHandlerFactory.class.getDeclaredField("VALID_DOMAINS");
            f.setAccessible(true);
            // Passing null to get works because the field is static and needs no instance.
            Set<String> domains = (Set<String>) f.get(null);
            domains.add(DOMAIN);
        } catch (Exception e) {
            if (KnbEnvironment.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void c() {
        // WebViewActivity.onBackPressed calls this method instead of its own default back
        // handling.
        g.f();
    }

    private String buildTokenParam() {
        StringBuilder builder = new StringBuilder();
        builder.append("qcstoken").append("=").append(getToken());
        return builder.toString();
    }

    /**
     * Reads through the KnbManager singleton on every call, so the value follows the current
     * account.
     */
    public final String getToken() {
        return KnbManager.getInstance().getAccount().getToken();
    }
}
