/*
 * Manages one floating view that is shown inside a host FrameLayout, usually an activity's content
 * root. createView builds the FloatingView with the stored layout params. attachShow and
 * detachShow move it into or out of a container, and the last container is kept only through a
 * weak reference. destroyFloatView clears the field at once and posts a DestroyTask to the main
 * looper, which removes the captured view later. Most methods first ask PatchProxy.isSupport and,
 * when it answers true, return the result of PatchProxy.accessDispatch instead of running their
 * own body.
 */
package com.meituan.qcs.module.popview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public final class NormalFloatView implements PopView {
    private static final String TAG = "QcsFloatNormal";
    /**
     * The current floating view, or null before createView or after a destroy. DestroyTask and the
     * static accessors below also read and write it.
     */
    FloatingView floatView;
    /**
     * Static redirect handed to each PatchProxy check in this class; DestroyTask has its own.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Kept so that a view created later gets the most recent params, not just the default ones.
     */
    private ViewGroup.LayoutParams layoutParams;
    private Handler handler;
    /**
     * Weak, so this object does not keep a detached activity's root alive; getContainer turns a
     * collected or missing reference into null.
     */
    private WeakReference<FrameLayout> containerRef;


    public NormalFloatView() {
        // When the redirect is taken, the constructor returns before layoutParams and handler are
        // set.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "a567fec669ed236d66c586169fc6198d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "a567fec669ed236d66c586169fc6198d");
            return;
        }
        this.layoutParams = createDefaultLayoutParams();
        // Bound to the main looper, so the deferred removal in destroyFloatView runs on the UI
        // thread whichever thread called it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final PopView create() {
        // Same as createView; the interface wants a PopView back.
        return createView();
    }

    public final NormalFloatView attachActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "9c67d0ec73311ad9e8a28cec84ea12cb", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "9c67d0ec73311ad9e8a28cec84ea12cb");
        }
        // A null activity or an unusable root gives null here, and attachShow then logs.
        attachShow(getActivityRoot(activity));
        return this;
    }

    public final NormalFloatView attachShow(FrameLayout frameLayout) {
        if (PatchProxy.isSupport(new Object[]{frameLayout}, this, changeRedirect, false, "28c9245e2f3660c7bca1732999e8caa7", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{frameLayout}, this, changeRedirect, false, "28c9245e2f3660c7bca1732999e8caa7");
        }
        // With no container or no view, nothing is added, but the container is still recorded
        // below. A detachShow on that same frame will then clear it.
        if (frameLayout == null || this.floatView == null) {
            QcsLogger.log(TAG, "attachShow null container:" + frameLayout + ",mEnFloatingView:" + this.floatView);
        } else if (this.floatView.getParent() == frameLayout) {
            // Already in this frame: this does nothing and leaves containerRef as it was.
            return this;
        } else {
            // Android refuses to add a view that still has a parent, so it is first taken out of
            // any other container, e.g. the previous activity's root.
            if (this.floatView.getParent() != null) {
                ((ViewGroup) this.floatView.getParent()).removeView(this.floatView);
            }
            this.containerRef = new WeakReference<>(frameLayout);
            frameLayout.addView(this.floatView);
            return this;
        }
        this.containerRef = new WeakReference<>(frameLayout);
        return this;
    }

    public final NormalFloatView bindClickListener(FloatClickListener floatClickListener) {
        if (PatchProxy.isSupport(new Object[]{floatClickListener}, this, changeRedirect, false, "fbdb86bff737b59870128dda74994849", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{floatClickListener}, this, changeRedirect, false, "fbdb86bff737b59870128dda74994849");
        }
        // Without a view the listener is dropped and not kept; call createView first.
        if (this.floatView != null) {
            this.floatView.setFloatViewClickListener(floatClickListener);
        }
        return this;
    }

    /**
     * Adds to the remembered container, and does nothing if that was never set or has been
     * collected.
     */
    private void addToContainer(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "dd5594a7d75a2f1a8d3a5ccb62c97a3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "dd5594a7d75a2f1a8d3a5ccb62c97a3e");
        } else if (getContainer() == null) {
        } else {
            getContainer().addView(view);
        }
    }

    public final NormalFloatView createView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b497f3dd4b6b01bbdbf3e40415479fb3", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b497f3dd4b6b01bbdbf3e40415479fb3");
        }
        // Calling it twice keeps the first view; see createFloatingView.
        createFloatingView();
        return this;
    }

    public final NormalFloatView detachActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "23151efcf97c72c39a0ebe9ddd53a32a", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "23151efcf97c72c39a0ebe9ddd53a32a");
        }
        // Resolves the same root that attachActivity would have used, so the frame comparisons in
        // detachShow can match.
        detachShow(getActivityRoot(activity));
        return this;
    }

    @Override
    public final PopView destroy() {
        return destroyFloatView();
    }

    public final NormalFloatView destroyFloatView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c11ef6225b257d3d23b3066c0b741113", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c11ef6225b257d3d23b3066c0b741113");
        }
        // Removal is deferred, but the field is cleared now, so a createView in between builds a
        // new view while the task removes only the old one.
        this.handler.post(new DestroyTask(this));
        // The task was built on the line above, so it already holds the current view. Clearing the
        // field before building it would leave the task with null, and it would only log.
        this.floatView = null;
        return this;
    }

    public static FrameLayout containerViewOf(NormalFloatView normalFloatView) {
        // Static accessor that reads another instance's weakly held container.
        return normalFloatView.getContainer();
    }

    /** Removes the floating view from its container; posted to the main thread. */
    public static final class DestroyTask implements Runnable {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * The task removes only the view captured here, not whatever owner.floatView holds when it
         * runs.
         */
        public final NormalFloatView owner;
        public final FloatingView view;

        public DestroyTask(NormalFloatView owner) {
            this.owner = owner;
            this.view = owner.floatView;
        }

        @Override
        public final void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "513ab7073fde06aa65f054e406b3878f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "513ab7073fde06aa65f054e406b3878f");
            } else if (view == null) {
                QcsLogger.e(NormalFloatView.TAG, "destroy mEnFloatingView already null");
            } else {
                // Removed when it still sits in the reachable container, attached to a window or
                // not; otherwise the view is simply dropped.
                if (owner.getContainer() != null && view.getParent() == owner.getContainer()) {
                    // The content children are removed too before the view leaves its container.
                    view.removeAllViews();
                    owner.getContainer().removeView(view);
                }
                // The field is cleared only if it still holds the removed view.
                if (owner.floatView == view) {
                    owner.floatView = null;
                }
            }
        }
    }

    public static FloatingView floatViewOf(NormalFloatView normalFloatView) {
        // Static accessor for an instance's current floating view.
        return normalFloatView.floatView;
    }

    public static FloatingView clearFloatView(NormalFloatView instance, FloatingView view) {
        // The second argument is not read. The method always leaves the field null and returns
        // null.
        instance.floatView = null;
        return instance.floatView;
    }

    public final NormalFloatView detachShow(FrameLayout frameLayout) {
        if (PatchProxy.isSupport(new Object[]{frameLayout}, this, changeRedirect, false, "bf1255832d61c5f4c95a339994783ef6", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{frameLayout}, this, changeRedirect, false, "bf1255832d61c5f4c95a339994783ef6");
        } else if (this.floatView != null && frameLayout != null && this.floatView.getParent() == frameLayout) {
            frameLayout.removeView(this.floatView);
            // The container is forgotten only when it is this frame. Detaching some other
            // activity's root therefore does not lose track of where the view is shown.
            if (getContainer() == frameLayout) {
                this.containerRef = null;
            }
            return this;
        } else {
            if (getContainer() == frameLayout) {
                this.containerRef = null;
            }
            return this;
        }
    }

    @Override
    public final FloatingView getFloatView() {
        return this.floatView;
    }

    /**
     * Requires a created view: floatView is used without a null check. Old content is removed
     * before the new view is added, so only one content child remains.
     */
    public final NormalFloatView replaceContent(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "931b2f19e11ae65f8d5948d9037110cf", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "931b2f19e11ae65f8d5948d9037110cf");
        }
        this.floatView.removeAllViews();
        this.floatView.addView(view);
        return this;
    }

    public final NormalFloatView updateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{layoutParams}, this, changeRedirect, false, "bcbe4ec33b0aaca50937bfa0f934c784", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{layoutParams}, this, changeRedirect, false, "bcbe4ec33b0aaca50937bfa0f934c784");
        }
        // Stored first, so a later createView picks it up even when no view exists yet.
        this.layoutParams = layoutParams;
        if (this.floatView != null) {
            this.floatView.setLayoutParams(layoutParams);
        }
        return this;
    }

    @Override
    public final PopView setFloatView(FloatingView floatingView) {
        this.floatView = floatingView;
        return this;
    }

    @Override
    public final PopView setClickListener(FloatClickListener floatClickListener) {
        // Same body and dispatch key as bindClickListener; a change to one likely belongs in both.
        if (PatchProxy.isSupport(new Object[]{floatClickListener}, this, changeRedirect, false, "fbdb86bff737b59870128dda74994849", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{floatClickListener}, this, changeRedirect, false, "fbdb86bff737b59870128dda74994849");
        }
        if (this.floatView != null) {
            this.floatView.setFloatViewClickListener(floatClickListener);
        }
        return this;
    }

    @Override
    public final PopView setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Same as updateLayoutParams, with the interface's return type.
        if (PatchProxy.isSupport(new Object[]{layoutParams}, this, changeRedirect, false, "bcbe4ec33b0aaca50937bfa0f934c784", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{layoutParams}, this, changeRedirect, false, "bcbe4ec33b0aaca50937bfa0f934c784");
        }
        this.layoutParams = layoutParams;
        if (this.floatView != null) {
            this.floatView.setLayoutParams(layoutParams);
        }
        return this;
    }

    @Override
    public final PopView attachToActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "9c67d0ec73311ad9e8a28cec84ea12cb", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "9c67d0ec73311ad9e8a28cec84ea12cb");
        }
        // Same path as attachActivity.
        attachShow(getActivityRoot(activity));
        return this;
    }

    @Override
    public final PopView detachFromActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "23151efcf97c72c39a0ebe9ddd53a32a", 4611686018427387904L)) {
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "23151efcf97c72c39a0ebe9ddd53a32a");
        }
        // Same path as detachActivity.
        detachShow(getActivityRoot(activity));
        return this;
    }

    @Override
    public final PopView setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "931b2f19e11ae65f8d5948d9037110cf", 4611686018427387904L)) {
            // Same precondition as replaceContent: the view must already exist.
            return (NormalFloatView) PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "931b2f19e11ae65f8d5948d9037110cf");
        }
        this.floatView.removeAllViews();
        this.floatView.addView(view);
        return this;
    }

    FrameLayout getContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "fe5e30b8e07cfedc2a406262dfa722f2", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "fe5e30b8e07cfedc2a406262dfa722f2");
        }
        // Null when the view was never attached or its container was detached.
        if (this.containerRef == null) {
            return null;
        }
        return this.containerRef.get();
    }

    @Override
    public final PopView attachTo(FrameLayout frameLayout) {
        return attachShow(frameLayout);
    }

    @Override
    public final PopView detachFromContainer(FrameLayout frameLayout) {
        return detachShow(frameLayout);
    }

    private void createFloatingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "82f32053cb133753f6ff79188f483bc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "82f32053cb133753f6ff79188f483bc4");
            return;
        }
        // Locks on this instance, so two concurrent createView calls produce only one view. The
        // second caller sees a non-null field, logs, and leaves the first view in place.
        synchronized (this) {
            if (this.floatView != null) {
                QcsLogger.log(TAG, "createFloatingView mEnFloatingView is not null");
                return;
            }
            this.floatView = new FloatingView(AppContext.context);
            // Applies the stored params, either the default from the constructor or the last ones
            // passed to updateLayoutParams or setLayoutParams.
            this.floatView.setLayoutParams(this.layoutParams);
        }
    }

    private FrameLayout.LayoutParams createDefaultLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ba14fd8e65ae7f7cee67658d4e208081", 4611686018427387904L)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ba14fd8e65ae7f7cee67658d4e208081");
        }
        // The view sits in the bottom-start corner, which becomes bottom-right under
        // right-to-left layouts.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
        return layoutParams;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeRedirect, false, "110a0bc52442ff9cc38ff318e6739c31", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{activity}, this, changeRedirect, false, "110a0bc52442ff9cc38ff318e6739c31");
        } else if (activity == null) {
            QcsLogger.log(TAG, "getActivityRoot activity is null");
            return null;
        } else {
            try {
                // android.R.id.content is the window's content frame. A null window, or a content
                // view that is not a FrameLayout, throws, and the catch below turns that into
                // null.
                return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                QcsLogger.log(TAG, "getActivityRoot exception is:" + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
    }
}
