package com.meituan.android.aurora;

import android.app.Application;

/** A start-up task run by AuroraScheduler with the application it was set up with. */
public abstract class AuroraTask extends AnchorTask {

    protected AuroraTask(String id) {
        super(id);
    }

    public abstract void execute(Application application);

    @Override
    protected final void run() {
        execute(AuroraScheduler.getInstance().context);
    }
}
