/*
 * Completion callback that sends processor's session range from..to unless notify is set;
 * SessionBatchTask sends the range only in the opposite case, when its notify is true.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;

public final class NotifyCallback extends IMClient.OperationCallback<Void> {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    public final boolean notify;

    /**
     * from and to are handed to notifyRange unchanged; no ordering between them is checked.
     */
    public final int from;

    public final int to;

    public NotifyCallback(SessionProcessor processor, boolean notify, int from, int to) {
        this.processor = processor;
        this.notify = notify;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void onResult(Void result) {
        Object[] objArr = new Object[]{result};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "533f7dfd5e11b8ca439530feadcbfa43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "533f7dfd5e11b8ca439530feadcbfa43");
            return;
        }
        // notify here means the range was already sent (see notifyWhenSynced), so notifyRange runs
        // only when it is false.
        if (!notify) {
            SessionProcessor.notifyRange(processor, from, to);
        }
    }
}
