/*
 * Decides whether to speak a reminder when the app comes back to the foreground after being in the
 * background during an ongoing order, and plays that reminder through the shared sound player.
 * Settings come from the switchBgConfig map in ConfigManager, and each one has a fallback. The
 * shown-once flag for the first tip and the background timestamp are kept in PreferenceStore.
 * checkAndRemind is the entry point: it checks the order status and the on/off switch, measures
 * the time since the stored timestamp, picks at most one RemindListener callback, and then
 * refreshes the timestamp. Each method first offers its call to PatchProxy and runs its own body
 * only when that check does not take it.
 */
package com.meituan.qcs.r.android.strategy.switchbg;

import com.meituan.qcs.android.voice.base.AudioPacket;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.tenant.android.R;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 切后台消息提醒控制类
 */
public final class SwitchBgController {
    /**
     * Consulted by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the log tag and as the prefix of the preference key for the first-tip flag.
     */
    public static final String SWITCH_BG_TAG = "switch_bg_";

    /**
     * Keys looked up in the switchBgConfig map; its values are strings and are parsed where a
     * number is needed.
     */
    public static final String TIME_INTERVAL_KEY = "timeInterval";
    public static final String IS_OPEN_KEY = "isOpen";
    public static final String FIRST_ALERT_KEY = "firstAlert";
    public static final String TIME_OUT_ALERT_KEY = "timeOutAlert";
    public static final String FIRST_TIPS_KEY = "is_first_tips";

    /**
     * Set to true by SwitchBgStrategy at registration when the gap since the stored background
     * time already reaches the interval; checkAndRemind consumes it only in its last branch and
     * clears it there.
     */
    boolean timeOutPending;

    public SwitchBgController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c659ae9050f37839016a8ff01750d58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c659ae9050f37839016a8ff01750d58");
        } else {
            timeOutPending = false;
        }
    }

    public final void setTimeOutPending(boolean timeOutPending) {

        this.timeOutPending = timeOutPending;
    }

    /**
     * 免打扰时间
     */
    public final long getTimeInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ebb364b10ca16fae4617c8bfa7402ff", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ebb364b10ca16fae4617c8bfa7402ff");
        }
        // Fallback used when the map or key is missing or the value cannot be parsed; it is
        // already in milliseconds (five minutes), unlike configured values, which are in minutes.
        String default300000 = "300000";

        Map<String, String> featureConfig = ConfigManager.getInstance().getConfig().switchBgConfig;
        if (featureConfig != null && featureConfig.containsKey(TIME_INTERVAL_KEY)) {
            String config_s = default300000;
            try {
                config_s = featureConfig.get(TIME_INTERVAL_KEY);
                // The configured value is in minutes, so "10" gives 10 * 60 * 1000 = 600000 ms; a
                // non-numeric or null value throws and the catch returns the fallback.
                return Integer.parseInt(config_s) * 60 * 1000L;
            } catch (Exception e) {
                CarrierLogger.log(SWITCH_BG_TAG, "getTimerInterval", e.getMessage() + "");
                return Long.parseLong(default300000);
            }
        }
        return Long.parseLong(default300000);
    }

    /**
     * 策略开启 或 关闭
     * @return 0 关闭
     */
    public final int getIsOpen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbe914e2046381bfaaf3351e0eb6f5da", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbe914e2046381bfaaf3351e0eb6f5da");
        }
        Map<String, String> featureConfig = ConfigManager.getInstance().getConfig().switchBgConfig;
        if (featureConfig != null && featureConfig.containsKey(IS_OPEN_KEY)) {
            // Stays 0 if parsing throws, so a malformed value such as "yes" counts as switched
            // off.
            int config_i = 0;
            String config_s = "0";
            try {
                config_s = featureConfig.get(IS_OPEN_KEY);
                config_i = Integer.parseInt(config_s);
                return config_i;
            } catch (Exception e) {
                CarrierLogger.log(SWITCH_BG_TAG, "getIsOpen", e.getMessage() + "");
                return config_i;
            }
        }
        // A missing map or key also means off; checkAndRemind treats every nonzero value,
        // including negatives, as on.
        return 0;
    }

    /**
     * Returns the configured first-reminder text as it is, or the bundled
     * switch_bg_firstFriendRemind string when the map or key is missing.
     */
    public final String getFirstAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34cb1b51447d1026817a4ef5612ecb2e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34cb1b51447d1026817a4ef5612ecb2e");
        }
        Map<String, String> featureConfig = ConfigManager.getInstance().getConfig().switchBgConfig;
        if (featureConfig != null && featureConfig.containsKey(FIRST_ALERT_KEY)) {
            String config_s = "";
            try {
                config_s = featureConfig.get(FIRST_ALERT_KEY);
                return config_s;
            } catch (Exception e) {
                CarrierLogger.log(SWITCH_BG_TAG, "getFirstAlert", e.getMessage() + "");
                return AppContext.context.getString(R.string.switch_bg_firstFriendRemind);
            }
        }

        return AppContext.context.getString(R.string.switch_bg_firstFriendRemind);
    }

    /**
     * Same lookup as getFirstAlert but for the timeout text; SwitchBgStrategy speaks this text for
     * both the timeout and the kill reminders.
     */
    public final String getTimeOutAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfe5c5053a659a5e4ae1a7e0639195e5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfe5c5053a659a5e4ae1a7e0639195e5");
        }

        Map<String, String> featureConfig = ConfigManager.getInstance().getConfig().switchBgConfig;
        if (featureConfig != null && featureConfig.containsKey(TIME_OUT_ALERT_KEY)) {
            String config_s = "";
            try {
                config_s = featureConfig.get(TIME_OUT_ALERT_KEY);
                return config_s;
            } catch (Exception e) {
                CarrierLogger.log(SWITCH_BG_TAG, "getTimeOutAlert", e.getMessage() + "");
                return AppContext.context.getString(R.string.switch_bg_timeOutRemind);
            }
        }

        return AppContext.context.getString(R.string.switch_bg_timeOutRemind);
    }


    /**
     * Returns true once markFirstTipsShown has run and false before; checkAndRemind plays the
     * first reminder while this is false.
     */
    public final boolean isFirstTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cc18825a940719cce858ec92525f5ce", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cc18825a940719cce858ec92525f5ce");
        }
        // The flag lives in preferences under "switch_bg_is_first_tips", so it persists across
        // launches and the first reminder is spoken only once until preferences are cleared.
        return PreferenceStore.getDefault().getBoolean(SWITCH_BG_TAG + FIRST_TIPS_KEY, false);
    }


    public final void markFirstTipsShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e78fa79b458b5922f8b2c00fa663628", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e78fa79b458b5922f8b2c00fa663628");
        } else {
            PreferenceStore.getDefault().putBoolean(SWITCH_BG_TAG + FIRST_TIPS_KEY, true);
        }
    }


    /**
     * Speaks playTxtResource through the shared player; time and tag are only written to the log
     * when playback finishes and do not change what is played.
     */
    public final void playRemind(String playTxtResource, final long time, final String tag) {
        if (PatchProxy.isSupport(new Object[]{playTxtResource, Long.valueOf(time), tag}, this, changeQuickRedirect, false, "808bc4934e35e78230d4d553c8097104", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{playTxtResource, Long.valueOf(time), tag}, this, changeQuickRedirect, false, "808bc4934e35e78230d4d553c8097104");
            return;
        }

        AudioSource.VoiceSoundBuilder vsb = new AudioSource.VoiceSoundBuilder();
        vsb.priority = 206;
        final AudioSource audioSource
                = vsb.addSource(2, playTxtResource).build();
        // Only errors and completion are logged; the other callbacks do nothing, so a cancelled or
        // interrupted reminder leaves no log entry here.
        audioSource.callback = new AudioPacket() {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public final void onPlayPrepare(AudioSource audioSource) {
            }

            @Override
            public final void onPlayError(AudioSource audioSource, String id1, int id2, String msg) {
                if (PatchProxy.isSupport(new Object[]{audioSource, id1, Integer.valueOf(id2), msg}, this, changeQuickRedirect, false, "27a29ba5c0bfc192e895583eecc0555b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{audioSource, id1, Integer.valueOf(id2), msg}, this, changeQuickRedirect, false, "27a29ba5c0bfc192e895583eecc0555b");
                    return;
                }
                CarrierLogger.log(SwitchBgController.SWITCH_BG_TAG, "onPlayError", "播报遇到错误 " + msg);
            }

            @Override
            public final void onPlayStart(AudioSource audioSource) {
            }

            @Override
            public final void onTotalPlayFinish(AudioSource audioSource) {
                if (PatchProxy.isSupport(new Object[]{audioSource}, this, changeQuickRedirect, false, "3c8896bf6e5e3573ac8e8714b82f79c6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{audioSource}, this, changeQuickRedirect, false, "3c8896bf6e5e3573ac8e8714b82f79c6");
                    return;
                }
                CarrierLogger.log(SwitchBgController.SWITCH_BG_TAG, "onTotalPlayFinish", "切后台时间为 " + time + ", " + tag);
            }

            @Override
            public final void onPlayCancel(AudioSource audioSource) {
            }

            @Override
            public final void onPlayInterrupt(AudioSource audioSource) {
            }

        };

        QcsSoundsPlayerHandler.getInstance().play(audioSource);
    }

    /**
     * 切后台是否需要提醒
     */
    public final boolean isOngoing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "101e9cfa5f8abea7db0126c34907604e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "101e9cfa5f8abea7db0126c34907604e");
        }
        return isOrderOngoing();
    }

    boolean isOrderOngoing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e29896c3127f29a5020355178d9ffc66", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e29896c3127f29a5020355178d9ffc66");
        }
        int orderStatus = GoingOrderManager.getInstance().getOrderStatus(OrderType.TYPE_ON_GOING);
        // Only statuses 3, 4 and 5 of the on-going order count; any other value makes
        // checkAndRemind return without reminding.
        return orderStatus == 3 || orderStatus == 4 || orderStatus == 5;
    }


    /**
     * Remind listener, determines which kind of resource would be played.
     */
    public interface RemindListener {
        void onFirstRemind(long time);

        void onTimeOutRemind(long time);

        void onKillRemind(long time);
    }

    /**
     * Relies on onBackground having stored a time; with no stored time the lookup defaults to now,
     * the gap is 0 and nothing plays.
     */
    public final void checkAndRemind(RemindListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "373b03417c36f41fbaf27b7b3dbba719", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "373b03417c36f41fbaf27b7b3dbba719");
            return;
        }
        // 有订单，并且策略开启才会触发
        if (!isOrderOngoing() || getIsOpen() == 0) {
            return;
        }

        final long now = System.currentTimeMillis();
        // The gap is measured from the last stored time, which onBackground writes and which this
        // method rewrites at its end.
        long time = PreferenceStore.getDefault().getLong(
                SwitchBgStrategy.BACKGROUND_TIME_KEY, now);

        // Catches both a missing timestamp and a clock set backwards; returning here also skips
        // rewriting the timestamp.
        if ((now - time) <= 0) {
            return;
        }

        // The branches are exclusive and ordered: the first reminder wins even after a long
        // absence, then the timeout, then a pending kill reminder. For example, with a 300000 ms
        // interval and the tip already shown, a 400000 ms gap calls onTimeOutRemind(400000), while
        // a 60000 ms gap calls onKillRemind(60000) only if timeOutPending is set and otherwise
        // plays nothing.
        if (!isFirstTips()) {
            listener.onFirstRemind(now - time);
            // Marked only after the listener returns, so a listener that throws leaves the first
            // reminder pending for the next check.
            markFirstTipsShown();
        } else if ((now - time) >= getTimeInterval()) {
            listener.onTimeOutRemind(now - time);
        } else if (timeOutPending) {
            listener.onKillRemind(now - time);
            // Cleared so the kill reminder is spoken only once per flag set at registration.
            timeOutPending = false;
        }

        // Rewritten even when no branch fired, so the next gap counts from this return to the
        // foreground.
        PreferenceStore.getDefault().putLong(
                SwitchBgStrategy.BACKGROUND_TIME_KEY, System.currentTimeMillis());
    }
}
