/*
 * Answers a Flutter-side query about whether the activity currently on top of the app is a Flutter
 * page. handleMessageNames and service declare the single message name, "topViewIsFlutterView",
 * and the "QcsrService" service this handler answers to. onMethodCall hands the callback to
 * replyFlutterState. That method asks ActivityTracker for the top activity, treats it as Flutter
 * when its class name contains "Flutter", logs the outcome and replies with the boolean.
 * register() adds an instance to the shared PluginRegistry.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.app.Activity;

import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.rider.plugins.PluginRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.MessageHandler;
import xservicekit.handler.MessageResult;

public final class FlutterActivityTypeHandler implements MessageHandler<Object> {

    /**
     * Static hook that PatchProxy checks at the start of each method; when it offers a
     * replacement, the call is forwarded there and its result returned, otherwise the method's own
     * body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Log tag used for both log lines in replyFlutterState.
     */
    private static final String channelTag = "Flutter-QcsrPageChannelService_ActivityType";
    public FlutterActivityTypeHandler() {

    }

    @Override
    public final List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e42fad919a63c2f96d366f505b1c963b", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e42fad919a63c2f96d366f505b1c963b");
        } else {
            List<String> list = new ArrayList();
            list.add("topViewIsFlutterView");
            return list;
        }
    }

    @Override
    public final Object getContext() {
        // The handler keeps no context: this always returns null and setContext ignores its
        // payload.
        return null;
    }

    @Override
    public final void setContext(Object payload) {
    }

    @Override
    public final String service() {
        return "QcsrService";
    }

    @Override
    public final boolean onMethodCall(String eventName, Map paramMap, MessageResult<Object> iCallback) {
        Object[] objArr = new Object[]{eventName, paramMap, iCallback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "194edb560ce4cb08d364c585bec33719", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "194edb560ce4cb08d364c585bec33719")).booleanValue();
        }
        // Every event name reaching this method gets the same reply, and true is returned after
        // the reply has been attempted.
        replyFlutterState(paramMap, iCallback);
        return true;
    }


    // Replies whether the activity currently on top is a Flutter one.
    private void replyFlutterState(Map paramMap, MessageResult<Object> iCallback) {
        if (PatchProxy.isSupport(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "b602703d3597ab7765eb36cf5aebdc81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "b602703d3597ab7765eb36cf5aebdc81");
        } else {
            // With a null callback nothing is looked up or logged.
            if (iCallback != null) {
                boolean isFlutter = false;
                Activity act = ActivityTracker.getInstance().getTopActivity();
                // For example, a top activity whose class name is "x.FlutterMainActivity" gives
                // true; a null top activity or a class name without "Flutter" leaves false. The
                // match is case-sensitive.
                if(act!=null && act.getClass()!= null && act.getClass().getName().contains("Flutter")){
                    QcsLogger.log(channelTag, "q4 flutter, act:"+act.getClass().getName());
                    isFlutter = true;
                }
                QcsLogger.log(channelTag, "q4 flutter, isFlutter Act:"+isFlutter);
                iCallback.success(isFlutter);
            }
        }
    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "db58f4f98f3613519d5e3a45961f7e0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "db58f4f98f3613519d5e3a45961f7e0b");
        } else {
            // Each call registers a new instance.
            PluginRegistry.getInstance().register(new FlutterActivityTypeHandler());

        }
    }

}
