/*
 * Uploads a finished reflux file in the background by passing a pre-upload response and head to
 * the manager's uploadFile. It then, on the main thread, notifies the manager's callback and
 * clears the manager's mTask.
 */
package com.tencent.map.engine.reflux;

import android.os.AsyncTask;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.navi.surport.logutil.TLog;

public class RefluxFinishTask
extends AsyncTask<Void, Void, Void> {
    final RefluxHead head;
    final SCFilePreUploadV02Rsp preUploadRsp;
    final RefluxManager manager;

    RefluxFinishTask(RefluxManager mgr, SCFilePreUploadV02Rsp preUploadRsp, RefluxHead head) {
        this.manager = mgr;
        this.preUploadRsp = preUploadRsp;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void ... params) {
        try {
            this.manager.uploadFile(this.preUploadRsp, this.head);
        }
        catch (Exception e) {
            // A failure is only logged: onPostExecute still runs afterwards, so callback.onFinish
            // fires even when uploadFile threw.
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void param) {
        super.onPostExecute(param);
        if (this.manager.callback != null) {
            this.manager.callback.onFinish();
        }
        this.manager.mTask = null;
    }
}
