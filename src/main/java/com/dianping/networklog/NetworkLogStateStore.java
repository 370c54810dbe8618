/*
 * Keeps an integer state per key in the "sp_encrypt" shared preferences and turns it into a 0/1
 * log flag. The key is the current time as a string. getStateAndReport calls getLogFlag, which
 * calls resolveAndSaveState. That method reads the stored state, combines it with the caller's
 * wasSpecialUser value and the key's membership in the ConfigCenter whitelist, then writes the
 * result back and returns it. getPrefKey shapes every key, so CrashReport.rolloverKeys decides
 * which entries reads, writes and removals touch. Every method first offers its arguments to
 * PatchProxy through patchRedirect and returns the dispatched result when a patch takes over.
 */
package com.dianping.networklog;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkLogStateStore {
    /**
     * When PatchProxy reports that this hook supports a call, that method's own body below the
     * check is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Computes the new state for the current-time key and stores it before returning, so callers
     * always see a value that is already queued for saving.
     */
    private static int resolveAndSaveState(int wasSpecialUser) {
        Object[] objArr = {Integer.valueOf(wasSpecialUser)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a7f817cbc8856e4510eefa3c8b649330", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a7f817cbc8856e4510eefa3c8b649330")).intValue();
        }
        // The key is the current time from TimeSource as a decimal string, so each call reads and
        // writes the entry for that moment.
        String uuid = String.valueOf(TimeSource.now());
        Context context = CrashReport.getContext();
        Object[] objArr2 = {context, uuid};
        ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
        // This is the same read as loadState, written inline under the same patch identifier. An
        // absent key yields 0, and mode 0 equals MODE_PRIVATE.
        int savedState = PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "246492c0f2caeee4519d17731476a69e", 5188146770730811392L) ? ((Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "246492c0f2caeee4519d17731476a69e")).intValue() : TimeSource.getPreferences(context, "sp_encrypt", 0).getInt(getPrefKey(uuid), 0);
        int state;
        // For a special user the state is 2 only when the key is whitelisted and a nonzero state
        // was stored, and 0 otherwise. Example: whitelisted with stored 1 gives 2; whitelisted
        // with stored 0 gives 0.
        if (wasSpecialUser == 1) {
            state = (isInWhitelist(uuid) && savedState != 0) ? 2 : 0;
        } else {
            // For other users a key outside the whitelist becomes 1, and a whitelisted key keeps
            // its stored value, so stored 2 stays 2.
            state = !isInWhitelist(uuid) ? 1 : savedState;
        }
        Context context2 = CrashReport.getContext();
        Object[] objArr3 = {context2, uuid, state};
        ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
        // This is the same write as saveState, inlined. apply() commits asynchronously, so the
        // return does not wait for the disk write.
        if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect3, true, "65337746f1e7634a9ee108d1fbe2e8f5", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect3, true, "65337746f1e7634a9ee108d1fbe2e8f5");
        } else {
            android.content.SharedPreferences.Editor edit = TimeSource.getPreferences(context2, "sp_encrypt", Context.MODE_PRIVATE).edit();
            edit.putInt(getPrefKey(uuid), state);
            edit.apply();
        }
        return state;
    }

    public static int getLogFlag(int wasSpecialUser) {
        Object[] objArr = {Integer.valueOf(wasSpecialUser)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5e57c6e503883cc30c316918b95bc6a5", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5e57c6e503883cc30c316918b95bc6a5")).intValue();
        }
        int state = resolveAndSaveState(wasSpecialUser);
        // Only state 1 maps to flag 0, while states 0 and 2 both give 1. Example: wasSpecialUser 0
        // with a key outside the whitelist gives state 1, so the flag is 0.
        if (state != 1) {
            return 1;
        }
        return 0;
    }

    public static int getStateAndReport(int wasSpecialUser) {
        Object[] objArr = {Integer.valueOf(wasSpecialUser)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4cd2e22e5e187301787ae1fbe06b4acf", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4cd2e22e5e187301787ae1fbe06b4acf")).intValue();
        }
        int flag = getLogFlag(wasSpecialUser);
        // The flag is reported after the state was saved, and the caller gets the same flag that
        // was reported.
        StateReporter.Holder.instance.report(flag);
        return flag;
    }

    private static boolean isInWhitelist(String uuid) {
        Object[] objArr = {uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c61d6358b0f22f5d18bc83b14b6a490", 5188146770730811392L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c61d6358b0f22f5d18bc83b14b6a490")).booleanValue();
        } else {
            // Membership is an exact string match on the time-based key.
            return ConfigCenter.getInstance().whitelist.contains(uuid);
        }
    }

    static String getPrefKey(String uuid) {
        Object[] objArr = {uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "51ef0db29f389ef0d311dc6976728d00", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "51ef0db29f389ef0d311dc6976728d00");
        }
        // Example: with rolloverKeys set, key 12345 becomes 12345.rollover, so entries written
        // under one setting are not read under the other.
        return CrashReport.rolloverKeys ? uuid + ".rollover" : uuid;
    }

    public static void clearExpiredEntries(Context context, long newVersionTime) {
        Object[] objArr = {context, Long.valueOf(newVersionTime)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ded0511db5e37b9aaf8eaab3466027e3", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ded0511db5e37b9aaf8eaab3466027e3");
            return;
        }
        SharedPreferences prefs = TimeSource.getPreferences(context, "sp_encrypt", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        // All removals go through one editor, which is applied once after the loop. An entry is
        // dropped when its key's time is at or below newVersionTime.
        for (String key : prefs.getAll().keySet()) {
            try {
                if (Long.parseLong(TimeSource.timeOfKey(key)) <= newVersionTime) {
                    editor.remove(key);
                }
            } catch (Exception e) {
                // keys that do not hold a time are left in place
            }
        }
        editor.apply();
    }

    public static void removeState(Context context, String uuid) {
        Object[] objArr = {context, uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d4f59c5540f0512f2804b28903337713", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d4f59c5540f0512f2804b28903337713");
            return;
        }
        android.content.SharedPreferences.Editor editor = TimeSource.getPreferences(context, "sp_encrypt", Context.MODE_PRIVATE).edit();
        // The key goes through getPrefKey, so which entry is removed depends on rolloverKeys at
        // call time.
        editor.remove(getPrefKey(uuid));
        editor.apply();
    }

    /**
     * Stores flag under the prefixed key; resolveAndSaveState performs this write inline under the
     * same patch identifier.
     */
    private static void saveState(Context context, String uuid, int flag) {
        Object[] objArr = {context, uuid, Integer.valueOf(flag)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "65337746f1e7634a9ee108d1fbe2e8f5", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "65337746f1e7634a9ee108d1fbe2e8f5");
            return;
        }
        android.content.SharedPreferences.Editor editor = TimeSource.getPreferences(context, "sp_encrypt", Context.MODE_PRIVATE).edit();
        editor.putInt(getPrefKey(uuid), flag);
        editor.apply();
    }

    private static int loadState(Context context, String uuid) {
        Object[] objArr = {context, uuid};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "246492c0f2caeee4519d17731476a69e", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "246492c0f2caeee4519d17731476a69e")).intValue();
        }
        // Returns 0 when no state was saved for the key.
        return TimeSource.getPreferences(context, "sp_encrypt", Context.MODE_PRIVATE).getInt(getPrefKey(uuid), 0);
    }
}
