package com.meituan.passport.addifun.information;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Hot-patch hook of the avatar update (AvatarSyncCallback checks it before storing the avatar).
 */
public final class AvatarUpdateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AvatarUpdateHelper() {
    }
}
