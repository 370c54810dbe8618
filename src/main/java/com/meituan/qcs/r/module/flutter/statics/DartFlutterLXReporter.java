/*
 * Single shared reporter that routes each LXEvent to StaticsReporter according to its staticsType.
 * It uses the page key and cid carried by the event itself, not any stored page state. For that
 * reason attach, pageView and pageDisappear do nothing, and getPageCid refuses to answer. Every
 * event is logged before it is dispatched.
 */
package com.meituan.qcs.r.module.flutter.statics;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.plugins.bean.LXEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 单例上报类
 */
public class DartFlutterLXReporter extends AbsFlutterLxReporter {

    private static final String TAG = "Flutter-DartFlutterLXReporter";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly when the class loads. FlutterLXReporterFactory returns this same object for
     * every engine.
     */
    private static DartFlutterLXReporter sLxReporter = new DartFlutterLXReporter();

    public static DartFlutterLXReporter getInstance() {
        return sLxReporter;
    }

    /**
     * Left empty because one instance serves every Flutter page, and each event brings its own
     * pageInfoKey and cid.
     */
    @Override
    public void attach(Object pageInfoKey, String cid) {

    }

    @Override
    public String getPageCid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DartFlutterLXReporter.changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, false, "9c006e4d9f725c91b4c75061343106d7",
                4611686018427387904L)) {
            // With no patch redirect installed, this always throws, because this shared reporter
            // holds no page cid of its own.
            throw new RuntimeException("do not call this method in this class,try #LxEvent.getPageCid()#");
        }
        return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                "9c006e4d9f725c91b4c75061343106d7");
    }

    @Override
    public void handleLxEvent(@NonNull LXEvent lxEvent) {
        Object[] args = {lxEvent};
        ChangeQuickRedirect redirect = DartFlutterLXReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "62731ab97eccdf687d96ea0fd9db2524",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "62731ab97eccdf687d96ea0fd9db2524");
            return;
        }
        QcsLogger.log(TAG, "handleLxEvent:" + lxEvent);
        // Only these four types are reported. Any other staticsType matches no case, so the event
        // is logged and nothing is sent.
        switch (lxEvent.staticsType) {
            case STATICS_TYPE_MGE:
                // The two MGE types add flutter = "1" into the event's own params map before
                // reporting, so the map is changed in place. The two LX types pass params on
                // unchanged.
                lxEvent.params.put("flutter", "1");
                StaticsReporter.reportMge(lxEvent.pageInfoKey, lxEvent.cid, lxEvent.params);
                break;
            case STATICS_TYPE_MGE_CLICK:
                lxEvent.params.put("flutter", "1");
                StaticsReporter.reportMgeClick(lxEvent.pageInfoKey, lxEvent.cid, lxEvent.params);
                break;
            case STATICS_TYPE_LX:
                // For LX types the bid is passed as well, while the MGE calls above send only the
                // page key, cid and params.
                StaticsReporter.moduleView(lxEvent.pageInfoKey, lxEvent.bid, lxEvent.cid, lxEvent.params);
                break;
            case STATICS_TYPE_LX_CLICK:
                StaticsReporter.moduleClick(lxEvent.pageInfoKey, lxEvent.bid, lxEvent.cid, lxEvent.params);
                break;
        }
    }

    /**
     * Page lifecycle callbacks do nothing, since this shared instance is not tied to any single
     * page.
     */
    @Override
    public void pageView() {

    }

    @Override
    public void pageDisappear() {

    }
}
