package com.sankuai.ehcore;

import android.os.Bundle;

import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.core.EhActivityUtils;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.util.UrlUtils;
import com.sankuai.meituan.android.knb.WebHostFragment;

/**
 * The enhanced web page fragment the app's web pages build on: the web container's page
 * fragment, with the page's EH environment bound to its Activity while the page lives (the eh.*
 * bridge calls find it there) and the APIs configured for the page fetched as it opens.
 */
public class EHBaseKNBWebFragment extends WebHostFragment {
    private EHEnvironment environment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EHSession session = new EHSession();
        session.url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        session.pattern = UrlUtils.stripQueryAndFragment(session.url);
        session.from = session.getParam("from");
        environment = new EHEnvironment(getActivity(), session);
        environment.getApiFetcher().fetchFor(session.url);
    }

    @Override
    public void onDestroy() {
        if (EhActivityUtils.find(getActivity()) == environment) {
            EhActivityUtils.bind(getActivity(), null);
        }
        super.onDestroy();
    }
}
