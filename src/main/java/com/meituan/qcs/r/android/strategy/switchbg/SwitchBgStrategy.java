/*
 * Connects SwitchBgController to app lifecycle events through one shared controller instance.
 * registerBackgroundListener first compares the stored background time with the timeout interval
 * to flag a pending kill reminder, then adds an ActivityTracker listener. On background that
 * listener stores the current time while an order is ongoing. On foreground it runs checkAndRemind
 * and turns each chosen case into a playRemind call with its text and a log tag.
 */
package com.meituan.qcs.r.android.strategy.switchbg;

import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.app.AppLifecycleListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 切后台消息提醒策略
 */
public final class SwitchBgStrategy {
    /**
     * Preference key holding the last background time in milliseconds; it is written here and in
     * SwitchBgController.checkAndRemind.
     */
    public static final String BACKGROUND_TIME_KEY = "enter_background_time";

    /**
     * A single controller is shared by every listener, so the timeOutPending flag set at
     * registration is seen by later foreground checks.
     */
    private static SwitchBgController controller = new SwitchBgController();

    public static ChangeQuickRedirect changeQuickRedirect;

    public static SwitchBgController getController() {
        return controller;
    }

    /**
     * Each call adds another lifecycle listener, so it should run once; otherwise every return to
     * the foreground plays its reminder more than once.
     */
    public static void registerBackgroundListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0bbe2404e6d0a75d89e41275e6cb027c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0bbe2404e6d0a75d89e41275e6cb027c");
            return;
        }

        if (!TextUtils.equals("tenant", "kuai")
                && !TextUtils.equals("tenant", "tenant")) {

            return;
        }

        // The stored time survives a restart, so a gap of at least the interval here flags the
        // kill reminder for the next foreground check; with no stored time the lookup defaults to
        // now and nothing is flagged.
        final long now = System.currentTimeMillis();
        long time = PreferenceStore.getDefault().getLong(BACKGROUND_TIME_KEY, now);
        if (now - time >= controller.getTimeInterval()) {
            controller.setTimeOutPending(true);
        }

        ActivityTracker.getInstance().addListener(new AppLifecycleListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3d00d329b5e64661ff3f20f05d7fb7b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3d00d329b5e64661ff3f20f05d7fb7b");
                    return;
                }
                // The kill and timeout reminders speak the same getTimeOutAlert text; only the tag
                // in the finish log tells them apart.
                SwitchBgStrategy.getController().checkAndRemind(new SwitchBgController.RemindListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onFirstRemind(long time) {
                        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "6ad1fb7c80a73e8aca09ce5111545c97", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "6ad1fb7c80a73e8aca09ce5111545c97");
                            return;
                        }
                        SwitchBgStrategy.getController().playRemind(SwitchBgStrategy.getController().getFirstAlert(),
                                time, "firstFriendRemind");
                    }

                    @Override
                    public final void onKillRemind(long time) {
                        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "15028e96c5003b84898fb3ddfc05ac00", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "15028e96c5003b84898fb3ddfc05ac00");
                            return;
                        }
                        SwitchBgStrategy.getController().playRemind(SwitchBgStrategy.getController().getTimeOutAlert(),
                                time, "killAppRemind");
                    }

                    @Override
                    public final void onTimeOutRemind(long time) {
                        if (PatchProxy.isSupport(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "c33490015e10a8c5bdd4e190b0b3db95", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{Long.valueOf(time)}, this, changeQuickRedirect, false, "c33490015e10a8c5bdd4e190b0b3db95");
                            return;
                        }
                        SwitchBgStrategy.getController().playRemind(SwitchBgStrategy.getController().getTimeOutAlert(),
                                time, "timeOutRemind");
                    }
                });
            }

            @Override
            public final void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3bf86d612b5966a3b2e72587b7cd880d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3bf86d612b5966a3b2e72587b7cd880d");
                    return;
                }
                // 切后台的时候保留当前时间
                if (SwitchBgStrategy.getController().isOngoing()) {
                    PreferenceStore.getDefault().putLong(BACKGROUND_TIME_KEY, System.currentTimeMillis());
                }
            }
        });
    }
}
