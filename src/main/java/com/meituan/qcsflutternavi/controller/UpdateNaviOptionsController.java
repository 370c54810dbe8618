/*
 * Applies navigation options sent from Dart to the view. handleCall parses the "options" argument
 * and records it through NaviOptionApplier. It then passes NaviBridge.applyOptions the new
 * options, the options previously given through setNaviOption, and whether the map has loaded.
 * Finally it copies the stored options into the shared OnMapLoadedProxy. release sets both the
 * stored options and the proxy to null, after which handleCall treats the map as loaded and skips
 * the proxy update.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.NaviOptionApplier;
import com.meituan.qcsflutternavi.bin.OnMapLoadedProxy;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class UpdateNaviOptionsController extends NaviMethodController {
    public static ChangeQuickRedirect redirector4;
    /**
     * Options supplied by setNaviOption and passed as the second options argument to applyOptions;
     * handleCall itself never assigns this field.
     */
    public NaviOptions naviOption;
    /**
     * Proxy shared with other code; it may be null, and handleCall checks for that before each
     * use.
     */
    private OnMapLoadedProxy session;

    public UpdateNaviOptionsController(NaviView naviView, OnMapLoadedProxy onMapLoadedProxy) {
        super(naviView);
        Object[] objArr = {naviView, onMapLoadedProxy};
        ChangeQuickRedirect changeQuickRedirect = redirector4;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6e3b448ec4abb074d9409b0174e5846c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6e3b448ec4abb074d9409b0174e5846c");
        } else {
            // The proxy is stored only when the guard does not take over, so a dispatched
            // constructor leaves session null.
            this.session = onMapLoadedProxy;
        }
    }

    @Override
    public final void handleCall(MethodCall methodCall) {
        Object[] objArr = {methodCall};
        ChangeQuickRedirect changeQuickRedirect = redirector4;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d7a3f4e2d2303333120a90acea299c5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d7a3f4e2d2303333120a90acea299c5b");
            return;
        }
        super.handleCall(methodCall);
        NaviLog.log("UpdateNaviOptionsController call");
        // parseOptions can yield null; the null is still recorded and applied, and the log below
        // prints "null" for it.
        NaviOptions naviOptions = NaviBridge.parseOptions(methodCall.argument("options"));
        NaviOptionApplier.setNaviOption(naviOptions, true);
        StringBuilder sb = new StringBuilder("UpdateNaviOptionsController call tInfoNaviOption: ");
        sb.append(naviOptions == null ? "null" : naviOptions.toString());
        NaviLog.log(sb.toString());
        NaviView naviView = this.naviView;
        NaviOptions naviOptions2 = this.naviOption;
        OnMapLoadedProxy onMapLoadedProxy = this.session;
        // Without a proxy the map counts as loaded (true), so the options are applied as if
        // loading had finished.
        NaviBridge.applyOptions(naviView, naviOptions, naviOptions2, onMapLoadedProxy != null ? onMapLoadedProxy.mapLoaded : true);
        OnMapLoadedProxy onMapLoadedProxy2 = this.session;
        // The proxy receives this controller's stored options, which are the value last passed to
        // setNaviOption.
        if (onMapLoadedProxy2 != null) {
            onMapLoadedProxy2.infoNaviOption = this.naviOption;
        }
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirector4;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70861cf600fd41772d600aeb81486647", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70861cf600fd41772d600aeb81486647");
            return;
        }
        // The base release runs before the references are dropped.
        super.release();
        this.naviOption = null;
        this.session = null;
    }

    /**
     * Call this before handleCall so that the stored options reach applyOptions and the proxy;
     * until it is called, null is passed for them.
     */
    public final void setNaviOption(NaviOptions naviOptions) {
        this.naviOption = naviOptions;
    }
}
