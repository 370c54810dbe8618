/*
 * Runnable that deletes every locally stored session matching one channel and category, and
 * optionally the messages for that same pair, on whatever thread runs it. All inputs are fixed at
 * construction, and run does the deletions, logs the pair, then reports success with null.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.utils.LogUtils2;

public final class SessionDeleteChannelTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final short channel;
    private final int category;
    private final boolean clearMessageCache;
    private final SessionProcessor sessionProcessor;
    private final Callback callback;

    public SessionDeleteChannelTask(SessionProcessor sessionProcessor, short channel, int category, boolean clearMessageCache, Callback callback) {
        this.sessionProcessor = sessionProcessor;
        this.channel = channel;
        this.category = category;
        this.clearMessageCache = clearMessageCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04f5a362e9cc9621fa6c4a6eac961135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04f5a362e9cc9621fa6c4a6eac961135");
            return;
        }
        // Sessions go first, then messages only when clearMessageCache is true. No failure path
        // exists here, and callback is invoked without a null check, so callers must supply one.
        DBProxy.getInstance().sessionCache.deleteSessionsByChannel(channel, category);
        if (clearMessageCache) {
            DBProxy.getInstance().messageCache.deleteMessagesByChannel(channel, category);
        }
        LogUtils2.info("SessionProcessor::deleteAllSessionByChannel success channel:" + channel + " category:" + category);
        callback.onSuccess(null);
    }
}
