package com.sankuai.xm.imui.session;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.base.BaseFragment;

public final class SessionFragment$6 implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    public final SessionFragment owner;

    public SessionFragment$6(SessionFragment sessionFragment) {
        this.owner = sessionFragment;
    }

    /**
     * Always returns false, so the touch is never consumed here.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float abs;
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2bf8ce4f55cabad74e807ccb510e7948", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2bf8ce4f55cabad74e807ccb510e7948")).booleanValue();
        }
        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the start point that the MOVE swipe test measures from.
            case 0:
                SessionFragment.setDownX(owner, motionEvent.getX());
                SessionFragment.setDownY(owner, motionEvent.getY());
                return false;
            // ACTION_UP collapses the input bar at the end of any tap or drag.
            case 1:
                if (SessionFragment.getInputBar(owner) != null) {
                    SessionFragment.getInputBar(owner).collapse();
                }
                return false;
            case 2:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // The swipe must move right by more than two thirds of screenWidth, e.g. more than
                // 720 when screenWidth is 1080.
                if (x - SessionFragment.getDownX(owner) <= BaseFragment.screenWidth * 2 / 3) {
                    return false;
                }
                abs = Math.abs(y - SessionFragment.getDownY(owner));
                // Vertical drift must also stay under 200. There is no once-per-gesture flag, so
                // every qualifying MOVE calls onScrollFromLeft again.
                if (abs >= 200.0f) {
                    return false;
                }
                SessionFragment sessionFragment = owner;
                objArr = new Object[0];
                changeQuickRedirect = SessionFragment.patchRedirect;
                // This redirect check uses SessionFragment's field. When it applies, the swipe
                // callback below is skipped.
                if (PatchProxy.isSupport(objArr, sessionFragment, changeQuickRedirect, false, "a43cac7bb8350bc36cc98f75952d9664", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, sessionFragment, changeQuickRedirect, false, "a43cac7bb8350bc36cc98f75952d9664");
                    return false;
                }
                sessionFragment.getScrollHandler().onScrollFromLeft(sessionFragment.getActivity());
                return false;
            default:
                return false;
        }
    }
}
