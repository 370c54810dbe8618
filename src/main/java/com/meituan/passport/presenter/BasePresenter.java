/*
 * Base for presenters that hold their view only through a weak reference and a dynamic proxy. The
 * constructor attaches the view at once: attachView builds the proxy from every interface found on
 * the view's class chain, and getView hands that proxy out. Each proxied call checks isAttached
 * and forwards to the live view, or is dropped and returns null once detachView has run or the
 * view has been collected. The runOnMainThread helpers use the same attachment check before
 * running work on the main looper. Every method first offers its call to PatchProxy and skips its
 * own body when a redirect takes it.
 */
package com.meituan.passport.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.passport.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;

public abstract class BasePresenter<VIEW> implements PresenterView<VIEW> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by all presenters; posts always land on the main looper whatever thread created the
     * class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private boolean destroyed;
    private boolean attached;
    /**
     * Holds the only reference to the real view, as a weak one; both the proxy and isAttached read
     * through it.
     */
    private ViewInvocationHandler viewHandler;
    /**
     * The proxy from attachView, not the view object itself, so only interface methods can be
     * reached through it.
     */
    private VIEW view;

    public BasePresenter(VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d0c020a5836388446e44059e01c77a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d0c020a5836388446e44059e01c77a42");
            return;
        }
        this.destroyed = false;
        this.attached = false;
        attachView(view);
    }

    /**
     * These lifecycle hooks are empty and final, so subclasses cannot attach behaviour to them.
     */
    @Override
    @CallSuper
    public final void onStart() {
    }

    @Override
    @CallSuper
    public final void onStop() {
    }

    @Override
    @CallSuper
    public final void onPause() {
    }

    /**
     * Accepts an Activity, a support Fragment or a framework Fragment; any other view type, or a
     * null view, yields null, and a Fragment not yet added also yields null from getActivity.
     */
    private Activity resolveActivity(VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "77f643a27c5f0baee5058cb1dfbe979b", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "77f643a27c5f0baee5058cb1dfbe979b");
        }
        Activity activity = null;
        if (view != null) {
            if (view instanceof Activity) {
                activity = (Activity) view;
            } else if (view instanceof Fragment) {
                activity = ((Fragment) view).getActivity();
            } else if (view instanceof android.app.Fragment) {
                activity = ((android.app.Fragment) view).getActivity();
            }
        }
        return activity;
    }

    public final Activity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abba5b974f2bca88007458415f74ee81", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abba5b974f2bca88007458415f74ee81");
        }
        // The activity field is only ever cleared, so after the constructor this branch derives
        // the activity from whatever view the weak reference still holds, even after detachView,
        // because attached is never reset.
        if (activity == null && attached) {
            return resolveActivity((VIEW) viewHandler.viewOf(viewHandler));
        }
        return activity;
    }

    public final void runOnMainThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "eb28315c6c52978ea45e4d082ff4d8e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "eb28315c6c52978ea45e4d082ff4d8e1");
            return;
        }
        runOnMainThreadIfAttached(runnable, true);
    }

    /**
     * The attachment check happens at call time only; a runnable posted from a background thread
     * still runs later even if the view detaches meanwhile. With onlyIfAttached false it runs
     * regardless.
     */
    public final void runOnMainThreadIfAttached(Runnable runnable, boolean onlyIfAttached) {
        if (PatchProxy.isSupport(new Object[]{runnable, onlyIfAttached ? (byte)1 : 0}, this, patchRedirect, false, "d70b6bd6411c100793bd5d99d1e4b700", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable, onlyIfAttached ? (byte)1 : 0}, this, patchRedirect, false, "d70b6bd6411c100793bd5d99d1e4b700");
            return;
        }
        if (onlyIfAttached && !isAttached()) {
            return;
        }
        // Off the main thread the work is queued; on it the runnable runs synchronously before
        // this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public final void runOnMainThreadDelayed(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, patchRedirect, false, "b8aff8db7f37dc50ed4c3edc630a5785", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, patchRedirect, false, "b8aff8db7f37dc50ed4c3edc630a5785");
            return;
        }
        if (!isAttached()) {
            return;
        }
        // The delay applies only on the main thread: called there, the runnable runs about 100 ms
        // later; called from a worker thread it is posted with no delay.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, 100L);
        }
    }

    @Override
    @CallSuper
    public final void attachView(@NonNull VIEW view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d3510303a43636aec220eefd1e72a76f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d3510303a43636aec220eefd1e72a76f");
            return;
        }
        // attachView sets attached but leaves destroyed untouched, so after detachView isAttached
        // stays false even if a new view is attached.
        this.attached = true;
        viewHandler = new ViewInvocationHandler(view);
        // The view is wrapped in a proxy so calls after detach or collection are dropped.
        this.view = (VIEW) Proxy.newProxyInstance(getClass().getClassLoader(), getProxyInterfaces(view.getClass()), viewHandler);
    }

    private Class<?>[] getProxyInterfaces(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, patchRedirect, false, "9107de5a464bf009b494e1aa36535f07", 4611686018427387904L)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{cls}, this, patchRedirect, false, "9107de5a464bf009b494e1aa36535f07");
        }
        return new HashSet<>(Arrays.asList(collectInterfaces(cls))).toArray(new Class[0]);
    }

    /**
     * getInterfaces returns only the interfaces a class declares directly, so the method recurses
     * up the superclass chain until Object, whose superclass is null, and combines each level's
     * interfaces with CollectionUtils.concat.
     */
    private Class<?>[] collectInterfaces(Class<?> cls) {
        if (PatchProxy.isSupport(new Object[]{cls}, this, patchRedirect, false, "2d73021c1c879ffbd8d2b392aa75fdd2", 4611686018427387904L)) {
            return (Class[]) PatchProxy.accessDispatch(new Object[]{cls}, this, patchRedirect, false, "2d73021c1c879ffbd8d2b392aa75fdd2");
        }
        Class<?>[] interfaces = cls.getInterfaces();
        if (cls.getSuperclass() != null) {
            Class<?>[] collectInterfaces = collectInterfaces(cls.getSuperclass());
            return collectInterfaces != null ? CollectionUtils.concat(interfaces, new Class[][]{collectInterfaces}) : interfaces;
        }
        return interfaces;
    }

    @Override
    public final boolean isAttached() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81acce64272d81e700282f973a8603ae", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81acce64272d81e700282f973a8603ae")).booleanValue();
        }
        // True only when a view was attached, detachView has not run, a handler exists and its
        // weak reference still yields a view.
        return (!attached || destroyed || viewHandler == null || !viewHandler.isViewAlive(viewHandler)) ? false : true;
    }

    @Override
    public final VIEW getView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7ba697d767c35ef054dd3c9680e17506", 4611686018427387904L)) {
            return (VIEW) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7ba697d767c35ef054dd3c9680e17506");
        }
        System.out.println(this.view);
        return this.view;
    }

    @Override
    @CallSuper
    public final void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e8e06c1ada371043f4f9a966d365256c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e8e06c1ada371043f4f9a966d365256c");
            return;
        }
        // Only marks the presenter destroyed; the weak reference and proxy stay, but isAttached
        // now fails, so the proxy drops every later call.
        destroyed = true;
        activity = null;
    }

    public final boolean isRetained() {
        return false;
    }

    /**
     * Invocation handler behind the view proxy; it owns the weak reference so the presenter never
     * keeps the view from being collected.
     */
    final class ViewInvocationHandler implements InvocationHandler {
        public static ChangeQuickRedirect patchRedirect;
        public WeakReference<VIEW> viewRef;

        /**
         * Reads the reference of the handler passed in rather than of this instance; getActivity
         * passes the presenter's own handler.
         */
        public Object viewOf(BasePresenter.ViewInvocationHandler viewInvocationHandler) {
            if (PatchProxy.isSupport(new Object[0], viewInvocationHandler, patchRedirect, false, "945bf8955578a0ff8713a7edc6764ae8", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[0], viewInvocationHandler, patchRedirect, false, "945bf8955578a0ff8713a7edc6764ae8");
            }
            return viewInvocationHandler.viewRef.get();
        }

        public boolean isViewAlive(BasePresenter.ViewInvocationHandler viewInvocationHandler) {
            if (PatchProxy.isSupport(new Object[0], viewInvocationHandler, patchRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], viewInvocationHandler, patchRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac")).booleanValue();
            }
            // False when the reference is missing or the view has already been collected.
            return (viewInvocationHandler.viewRef == null || viewInvocationHandler.viewRef.get() == null) ? false : true;
        }

        private boolean hasLiveView() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f86cebf2e59acf88ab7e2fa5148613ac")).booleanValue();
            }
            return (this.viewRef == null || this.viewRef.get() == null) ? false : true;
        }

        private VIEW currentView() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "945bf8955578a0ff8713a7edc6764ae8", 4611686018427387904L)) {
                return (VIEW) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "945bf8955578a0ff8713a7edc6764ae8");
            }
            return this.viewRef.get();
        }

        public ViewInvocationHandler(VIEW view) {
            if (PatchProxy.isSupport(new Object[]{BasePresenter.this, view}, this, patchRedirect, false, "b85f89ddb8422e1524752f6ffababc26", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{BasePresenter.this, view}, this, patchRedirect, false, "b85f89ddb8422e1524752f6ffababc26");
            } else {
                this.viewRef = new WeakReference<>(view);
            }
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (PatchProxy.isSupport(new Object[]{proxy, method, args}, this, patchRedirect, false, "27faf3c7df778cfeca0da37c0677fb56", 4611686018427387904L)) {
                return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, patchRedirect, false, "27faf3c7df778cfeca0da37c0677fb56");
            }
            // Two checks are needed: the presenter may be detached while the view is still alive,
            // and the view may be collected between the isAttached test and the get.
            if (BasePresenter.this.isAttached()) {
                VIEW currentView = this.viewRef.get();
                if (currentView != null) {
                    return method.invoke(currentView, args);
                }
            }
            // Dropped calls are only logged and answered with null, so callers of the proxy must
            // tolerate a null result.
            System.out.println("ignore method call:" + method.getName());
            return null;
        }
    }
}
