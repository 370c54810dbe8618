/*
 * Carries a finished parse result from the worker thread back to its ParseTask.
 * SkeletonData.ParseTask.postResult wraps the task and its decoded list in this runnable and posts
 * it to the main thread, where run hands both to deliverResult.
 */
package com.sankuai.ehcore.skeleton.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ParseResultRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * The constructor stores this reference as given, so the task and this runnable share the same
     * list object.
     */
    private final List results;
    private final SkeletonData.ParseTask task;

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b225e95b676f7a397f6f0b11e8019dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b225e95b676f7a397f6f0b11e8019dec");
        } else {
            // The task is both receiver and argument because deliverResult reads the callback and
            // the outer session from its task parameter.
            this.task.deliverResult(this.task, this.results);
        }
    }

    public ParseResultRunnable(SkeletonData.ParseTask task, List results) {
        this.task = task;
        this.results = results;
    }

    /**
     * Factory called by postResult; it returns the patch's Runnable when PatchProxy reports
     * support, otherwise a new instance.
     */
    public static Runnable create(SkeletonData.ParseTask argTask, List argResults) {
        return (Runnable) (PatchProxy
                .isSupport(new Object[]{argTask, argResults}, null, patchRedirect, true, "2da60c7deb99640054470229ffcd95d2",
                        4611686018427387904L) ? PatchProxy
                        .accessDispatch(new Object[]{argTask, argResults}, null, patchRedirect, true,
                                "2da60c7deb99640054470229ffcd95d2") : new ParseResultRunnable(argTask, argResults));
    }

}
