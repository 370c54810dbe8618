package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.module.net.EHApiFetcher;
import com.sankuai.ehcore.skeleton.SkeletonHelper;
import com.sankuai.ehcore.skeleton.shimmer.SkeletonContainer;
import com.sankuai.ehcore.skeleton.util.SkeletonData;
import com.sankuai.ehcore.tools.EHSession;
import com.sankuai.ehcore.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

/**
 * The EH runtime of one enhanced page (one Activity): its session, its pre-fetched API results,
 * the page position moved by the transition bridge calls and the urls asked to preload.
 */
public class EHEnvironment {
    private final EHSession session;
    private final EHApiFetcher apiFetcher = new EHApiFetcher();
    private final List<String> preloadUrls = new ArrayList<>();
    private int pageIndex;
    private boolean prefetched;
    private boolean lastAnimated;
    private final WeakReference<Activity> activity;

    public EHEnvironment(Activity activity, EHSession session) {
        this.activity = new WeakReference<>(activity);
        this.session = session == null ? new EHSession() : session;
        this.session.setTiming("at_eh_open", System.currentTimeMillis());
        EhActivityUtils.bind(activity, this);
    }

    public EHSession getSession() {
        return session;
    }

    public EHApiFetcher getApiFetcher() {
        return apiFetcher;
    }

    /** Marks the page's resources as asked for ahead of its display. */
    public void prefetch() {
        prefetched = true;
        session.setTiming("at_eh_prefetch", System.currentTimeMillis());
    }

    public boolean isPrefetched() {
        return prefetched;
    }

    /** Moves by offset pages without animation. */
    public void transition(int offset) {
        pageIndex += offset;
        lastAnimated = false;
    }

    /** Second half of an animated page move. */
    public void animateTransition(int offset, boolean animated) {
        pageIndex += offset;
        lastAnimated = animated;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isLastAnimated() {
        return lastAnimated;
    }

    /**
     * The page asks for its skeleton now: the skeleton configured for the url pattern that best
     * matches url is laid over the page, unless one is already shown.
     */
    public void activePreload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        preloadUrls.add(url);
        session.setTiming("at_eh_active_preload", System.currentTimeMillis());
        Activity a = activity.get();
        Map<String, JsonElement> entry = UrlUtils.selectBestEntry(HornConfig.getSkeletons(), "", url);
        if (a == null || entry == null) {
            return;
        }
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        if (content == null || !SkeletonHelper.isSkeletonAbsent(content)) {
            return;
        }
        SkeletonContainer container = new SkeletonContainer(a, new SkeletonData(a, entry, session), 0);
        content.addView(container);
        container.render();
    }

    public List<String> getPreloadUrls() {
        return preloadUrls;
    }
}
