/*
 * Builds the navigation platform views that Flutter requests. The factory keeps the registrar it
 * is constructed with. For each create call it returns a new FlutterNaviView that carries the
 * fixed view type string, the id Flutter assigns and the decoded creation args.
 */
package com.meituan.qcsflutternavi;

import android.content.Context;

import com.meituan.qcs.qcsfluttermap.QcsMapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public final class NaviViewFactory extends PlatformViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The platform view type the Dart side asks for. */
    public static final String VIEW_TYPE = "qcs_navi_view";
    /**
     * Kept from the constructor and passed into every view; create also reads its activity for
     * logging.
     */
    private PluginRegistry.Registrar registrar;

    public NaviViewFactory(PluginRegistry.Registrar registrar) {
        // StandardMessageCodec decodes the Dart-side creation arguments, so a Dart map reaches
        // create as a Java Map.
        super(StandardMessageCodec.INSTANCE);
        Object[] args = {registrar};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "82491c938a9832cba66a6190caa0b62b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "82491c938a9832cba66a6190caa0b62b");
            return;
        }
        QcsMapLogger.debug("[QcsMapFactory] PlatformViewFactory init");
        this.registrar = registrar;
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object creationArgs) {
        Object[] args = {context, Integer.valueOf(viewId), creationArgs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7ad11e8513252f4df798445ef628eddc", 4611686018427387904L)) {
            return (PlatformView) PatchProxy.accessDispatch(args, this, redirect, false, "7ad11e8513252f4df798445ef628eddc");
        }
        QcsMapLogger.debug("[QcsNaviFactory] PlatformViewFactory create > id: " + viewId);
        QcsMapLogger.debug("[QcsNaviFactory] PlatformViewFactory mRegistrar.activity(): " + this.registrar.activity());
        // creationArgs is cast to a Map without a check, and FlutterNaviView later requires an
        // "options" key in it.
        return new FlutterNaviView(context, this.registrar, VIEW_TYPE, viewId, (Map) creationArgs);
    }
}
