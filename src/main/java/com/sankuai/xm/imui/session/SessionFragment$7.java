package com.sankuai.xm.imui.session;

import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.session.event.ui.ListScrollEvent;

public final class SessionFragment$7 implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;

    public SessionFragment$7(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    /**
     * Scroll state changes are ignored. onScroll sends the state event instead.
     */
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }

    /**
     * Runs on every scroll callback. It dispatches a ScrollStateEvent(1) when a dispatcher exists,
     * then posts a ListScrollEvent.
     */
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        Object[] objArr = {absListView, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c2dd5c6da993d2d1afdb5ede786f260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c2dd5c6da993d2d1afdb5ede786f260");
            return;
        }
        if (SessionFragment.getEventDispatcher(owner) != null) {
            SessionFragment.getEventDispatcher(owner).dispatch(SessionFragment.getEventDispatcher(owner).new ScrollStateEvent(1));
        }
        // Header and footer views are removed so the indexes count messages only. For example,
        // first visible 3 with 1 header gives message index 2, and total 20 with 1 header and 1
        // footer gives 18.
        int i4 = ((ListView) SessionFragment.getMsgListWrapper(owner).getRefreshableView()).getHeaderViewsCount() + 0;
        i2 = ((ListView) SessionFragment.getMsgListWrapper(owner).getRefreshableView()).getFooterViewsCount();
        SessionFragment.postScrollEvent(owner, ListScrollEvent.create(16, SessionFragment.getMessageStore(owner).getMessages(), i - i4, (i3 - i4) - i2));
    }
}
