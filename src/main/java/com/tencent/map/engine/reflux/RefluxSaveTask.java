/*
 * Saves a reflux head through the manager's saveHead on a background thread. It clears the
 * manager's mTask only when that save succeeds; after an exception mTask is left as it was.
 */
package com.tencent.map.engine.reflux;

import android.os.AsyncTask;

import com.tencent.navi.surport.logutil.TLog;

public class RefluxSaveTask
extends AsyncTask<Void, Void, Void> {
    final RefluxManager manager;
    final RefluxHead head;

    RefluxSaveTask(RefluxManager mgr, RefluxHead head) {
        this.manager = mgr;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        try {
            this.manager.saveHead(this.head);
        }
        catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
        this.manager.mTask = null;
        return null;
    }
}
