package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.TraceKeyProvider;
import com.sankuai.xm.im.message.bean.ImMessage;

public final class IMClient$5 implements TraceKeyProvider<ImMessage> {
    public static ChangeQuickRedirect patchRedirect;
    public final IMClient this$0;

    public IMClient$5(IMClient iMClient) {
        this.this$0 = iMClient;
    }

    /**
     * Trace key for a message is its UUID alone, so messages sharing a UUID share a trace key. A
     * null message throws.
     */
    @Override
    public final String getKey(ImMessage imMessage) {
        Object[] objArr = {imMessage};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1e262f5c435636417125bbc20fb7c5db", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1e262f5c435636417125bbc20fb7c5db") : imMessage.getMsgUuid();
    }
}
