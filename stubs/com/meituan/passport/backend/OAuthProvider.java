// Stand-in for the third-party sign-in apps (QQ, WeChat; hosts, not rebuilt): a user signed in to a
// provider on this device (signIn) can authorize; each authorization gives a one-off code that
// the backend stand-in turns back into the provider identity.
package com.meituan.passport.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class OAuthProvider {
    private static final Map<String, String> signedIn = new HashMap<>();
    private static final Map<String, String> avatars = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();

    private OAuthProvider() {
    }

    public static synchronized void signIn(String type, String openId, String avatarUrl) {
        signedIn.put(type, openId);
        avatars.put(type + "/" + openId, avatarUrl);
    }

    public static synchronized void signOut(String type) {
        signedIn.remove(type);
    }

    /** A fresh code for the identity signed in to the provider, or null when nobody is. */
    public static synchronized String authorize(String type) {
        String openId = signedIn.get(type);
        if (openId == null) {
            return null;
        }
        String code = UUID.randomUUID().toString();
        codes.put(type + "/" + code, openId);
        return code;
    }

    public static synchronized String identityOf(String type, String code) {
        return codes.get(type + "/" + code);
    }

    public static synchronized String avatarOf(String type, String openId) {
        return avatars.get(type + "/" + openId);
    }
}
