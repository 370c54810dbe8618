/*
 * Reports the current battery charge as a percentage Float, read from the sticky battery-changed
 * broadcast through the holder's Context. get() checks three patch points in order before doing
 * the work: one on this class, one on the holder's instance method, and one on a static helper
 * that takes the Context.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provide the battery level
 */
public final class BatteryLevelProvider implements InfoProvider{
    private final BaseConfig holder;

    public BatteryLevelProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig contextHolder) {
        if (PatchProxy.isSupport(new Object[]{contextHolder}, null, patchRedirect, true, "30bb86d1fe2c25735781c16da31a0d88", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{contextHolder}, null, patchRedirect, true, "30bb86d1fe2c25735781c16da31a0d88");
        }
        return new BatteryLevelProvider(contextHolder);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d17fe9c64cd8efcc63c81b372b99df3b");
        }
        // patch points of the holder's own methods
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "b823d103b8568908548af152c855658b", 5188146770730811392L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "b823d103b8568908548af152c855658b");
        }
        // The context must be non-null, because registerReceiver is called on it directly.
        Context context = holder.context;
        float batteryLevel;
        if (PatchProxy.isSupport(new Object[]{context}, null, BaseConfig.patchRedirect, true, "07f8f4c67faa0378deef9e4a7cbe3902", 5188146770730811392L)) {
            batteryLevel = (Float) PatchProxy.accessDispatch(new Object[]{context}, null, BaseConfig.patchRedirect, true, "07f8f4c67faa0378deef9e4a7cbe3902");
        } else {
            // A null receiver registers nothing and only returns the last sticky broadcast, or
            // null when none is held.
            Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            // Integer division happens before widening to float. Level 37 with scale 100 gives
            // 37*100/100 = 37, so 37.0. Level 1 with scale 3 gives 100/3 = 33, so the fraction is
            // dropped. With no broadcast the result is 0.0, and a missing "scale" extra counts as
            // 100.
            batteryLevel = intent == null ? 0.0F : intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
        }
        // Autoboxed to Float to fit the Object return type.
        return batteryLevel;
    }
}
