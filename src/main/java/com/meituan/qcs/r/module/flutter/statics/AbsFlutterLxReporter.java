/*
 * Base class for reporters that pass Flutter analytics events to the native page tracker.
 * Subclasses supply attach and handleLxEvent, and each instance starts with a shared parameter map
 * that flags the data as coming from Flutter.
 */
package com.meituan.qcs.r.module.flutter.statics;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.plugins.bean.LXEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsFlutterLxReporter extends PageTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * After the constructor runs normally, this map holds the single entry isFlutter = "1". If a
     * patch redirect takes over the constructor, the early return skips that setup and the map
     * stays null.
     */
    protected Map<String, Object> flutterParams;

    public AbsFlutterLxReporter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = AbsFlutterLxReporter.changeQuickRedirect;
        // When PatchProxy finds a redirect for this constructor, the call goes there and the
        // default setup below does not run.
        if (PatchProxy.isSupport(args, this, redirect, false, "d36e772cb73967681d2e5d72b6012b56",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d36e772cb73967681d2e5d72b6012b56");
            return;
        }
        flutterParams = new HashMap<>();
        flutterParams.put("isFlutter", "1");
    }

    /**
     * 提供给Flutter侧单例逻辑关联页面信息
     * @param pageInfoKey 页面信息
     * @param cid 页面cid
     */
    public abstract void attach(Object pageInfoKey, String cid);

    public abstract void handleLxEvent(@NonNull LXEvent lxEvent);
}
