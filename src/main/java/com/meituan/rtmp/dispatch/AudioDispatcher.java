package com.meituan.rtmp.dispatch;

import com.meituan.robust.ChangeQuickRedirect;

/** Hands captured audio on to other listeners in the app (through RecordShareCenter). */
public final class AudioDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
}
