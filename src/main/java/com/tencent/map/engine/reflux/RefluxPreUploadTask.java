/*
 * Asks the manager for a pre-upload response off the main thread. On the main thread it then
 * either posts that response and the head to the manager's uiHandler as message 3 or reports
 * onUploadFailed through the callback. The raw AsyncTask overrides only cast and delegate to the
 * typed doInBackground and handleResult. On both paths preUploadTask is cleared at the end.
 */
package com.tencent.map.engine.reflux;

import android.os.AsyncTask;
import android.os.Message;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.navi.surport.logutil.TLog;

public class RefluxPreUploadTask
extends AsyncTask {
    final RefluxHead head;
    final RefluxManager manager;

    RefluxPreUploadTask(RefluxManager mgr, RefluxHead head) {
        this.manager = mgr;
        this.head = head;
    }

    protected SCFilePreUploadV02Rsp doInBackground(Void ... params) {
        try {
            return this.manager.preUpload(this.manager.context, this.head);
        }
        catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            // Returning null is how an exception reaches handleResult as an upload failure.
            return null;
        }
    }

    protected void handleResult(SCFilePreUploadV02Rsp sCFilePreUploadV02Rsp) {
        super.onPostExecute(sCFilePreUploadV02Rsp);
        if (sCFilePreUploadV02Rsp != null && this.manager.uiHandler != null) {
            // Dropping any queued message 3 first leaves only the newest pre-upload result
            // waiting.
            this.manager.uiHandler.removeMessages(3);
            Message msg = this.manager.uiHandler.obtainMessage(3);
            // The receiver of message 3 finds the response at index 0 and the head at index 1.
            msg.obj = new Object[]{sCFilePreUploadV02Rsp, this.head};
            this.manager.uiHandler.sendMessage(msg);
        } else if (this.manager.callback != null) {
            this.manager.callback.onUploadFailed();
        }
        this.manager.preUploadTask = null;
    }

    @Override
    protected Object doInBackground(Object[] objectArray) {
        return this.doInBackground((Void[])objectArray);
    }

    @Override
    protected void onPostExecute(Object object) {
        this.handleResult((SCFilePreUploadV02Rsp)object);
    }
}
