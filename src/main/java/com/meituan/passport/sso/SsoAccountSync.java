package com.meituan.passport.sso;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.KeyValueStore;
import com.meituan.passport.plugins.TokenCipher;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The session this app shares with the company's other apps on the device ("passport_sso"
 * store): user id, encrypted token, app name, last update time, the user and avatars by mobile.
 */
public final class SsoAccountSync {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String STORE = "passport_sso";

    private SsoAccountSync() {
    }

    public static KeyValueStore getStorage(Context context) {
        return context == null ? null : new PrefsKeyValueStore(context, STORE);
    }

    /** The shared session's user id, 0 when none is stored. */
    public static long getStoredUserId(Context context) {
        KeyValueStore storage = getStorage(context);
        return storage == null ? 0L : storage.get("KEY_PASSPORT_USER_ID", 0L);
    }

    public static void saveToken(Context context, String token, long userId) {
        KeyValueStore storage = getStorage(context);
        if (storage == null) {
            return;
        }
        storage.put("KEY_PASSPORT_USER_ID", userId);
        storage.put("KEY_PASSPORT_USER_TOKEN", new TokenCipher().encrypt(token));
        storage.put("KEY_PASSPORT_USER_APPNAME", context.getPackageName());
        storage.put("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis());
    }

    public static void saveUser(Context context, User user) {
        KeyValueStore storage = getStorage(context);
        if (storage != null && user != null) {
            storage.put("KEY_PASSPORT_USER", new Gson().toJson(user));
        }
    }

    public static void saveAvatar(Context context, String mobile, String avatarUrl) {
        KeyValueStore storage = getStorage(context);
        if (storage != null && mobile != null) {
            storage.put("KEY_PASSPORT_AVATAR_" + mobile, avatarUrl);
        }
    }
}
