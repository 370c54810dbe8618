package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.ehcore.module.net.EHApiFetcher;
import com.sankuai.ehcore.tools.EHSession;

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

    public EHEnvironment(Activity activity, EHSession session) {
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

    /** Asks for the skeleton/preload of url now (the page asked for it itself). */
    public void activePreload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        preloadUrls.add(url);
        session.setTiming("at_eh_active_preload", System.currentTimeMillis());
    }

    public List<String> getPreloadUrls() {
        return preloadUrls;
    }
}
