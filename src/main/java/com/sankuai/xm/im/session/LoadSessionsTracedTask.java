/*
 * Loads sessions of a short type through loadSessions on a DBRunnable, converting them with
 * convertSessions and false, unlike the loaders that pass true. The work is wrapped in a trace
 * span captured when the task was created. The span is begun before the query and ended after
 * delivery; if anything throws, the span is failed and the throwable is rethrown.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DBRunnable;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.trace.TraceSpan;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.List;

public final class LoadSessionsTracedTask extends DBRunnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    public final short type;

    public final Callback callback;

    /**
     * Captured when the task is constructed, on the creating thread, so run later continues that
     * trace wherever it executes.
     */
    private TraceSpan tracer = Tracing.capture();

    public LoadSessionsTracedTask(SessionProcessor processor, short type, Callback callback) {
        this.processor = processor;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ff4cf143ccd080993676988acbe32a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ff4cf143ccd080993676988acbe32a6");
            return;
        }
        try {
            Tracing.begin(tracer);
            List<DBSession> dbSessionList = DBProxy.getInstance().sessionDBProxy.loadSessions(type);
            if (callback != null) {
                callback.onSuccess(SessionProcessor.convertSessions(processor, dbSessionList, false));
            }
            // Reached only when the query and the callback finish without throwing; otherwise fail
            // takes the place of end.
            Tracing.end(tracer);
        } catch (Throwable e) {
            Tracing.fail(tracer, e);
            throw e;
        }
    }
}
