package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.TraceKeyProvider;
import com.sankuai.xm.im.session.entry.SessionEntry;

public final class IMClient$6 implements TraceKeyProvider<SessionEntry> {
    public static ChangeQuickRedirect patchRedirect;
    public final IMClient this$0;

    public IMClient$6(IMClient iMClient) {
        this.this$0 = iMClient;
    }

    /**
     * Key is type, subType and message UUID joined by colons, e.g. type 1, subType 2, UUID "abc"
     * gives "1:2:abc". Both the entry and its message must be non-null.
     */
    @Override
    public final String getKey(SessionEntry sessionEntry) {
        Object[] objArr = {sessionEntry};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10977b5d3c9cfa3e2afe47739dc56ff2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10977b5d3c9cfa3e2afe47739dc56ff2");
        }
        return sessionEntry.type + ":" + sessionEntry.subType + ":" + sessionEntry.message.getMsgUuid();
    }
}
