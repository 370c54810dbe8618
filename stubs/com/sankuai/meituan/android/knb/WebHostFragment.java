// Stand-in for the web container's (KNB) page fragment: hosts one WebHost under the title bar
// the page set (h().a(settings)), loads the URL from its arguments (ARG_URL), takes the page's
// settings (g.a(params)) and on back (c(), g.f()) goes back in the web history or closes the page.
package com.sankuai.meituan.android.knb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dianping.titans.ui.HostWebView;
import com.dianping.titans.ui.e;

import java.util.HashMap;
import java.util.Map;

public class WebHostFragment extends Fragment {
    public static final String ARG_URL = "url";

    protected final Compat g = new Compat();
    private final TitleBarHost titleBarHost = new TitleBarHost();

    /** The page's container: its web host and the settings the app gave it. */
    public class Compat {
        final WebHost webHost = WebHostFactory.create(0);
        final Map<String, String> params = new HashMap<>();

        public void a(Map<String, String> configParams) {
            params.putAll(configParams);
        }

        public void f() {
            HostWebView view = webHost.getWebView();
            if (view != null && view.canGoBack()) {
                view.goBack();
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /** Holds the title bar settings of the page. */
    public static class TitleBarHost {
        e settings;

        public void a(e titleBar) {
            this.settings = titleBar;
        }
    }

    public TitleBarHost h() {
        return titleBarHost;
    }

    /** Back pressed on the page. */
    public void c() {
        g.f();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g.webHost.onCreate(getActivity(), getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        e bar = titleBarHost.settings;
        if (bar != null && bar.r != null) {
            bar.r.setBack(bar.b, this::c);
            page.addView(bar.r);
        }
        page.addView(g.webHost.onCreateView(inflater, page),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            g.webHost.getWebClient().loadUrl(url);
        }
        return page;
    }

    public HostWebView getWebView() {
        return g.webHost.getWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        g.webHost.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        g.webHost.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        g.webHost.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        g.webHost.onActivityResult(requestCode, resultCode, data);
    }
}
