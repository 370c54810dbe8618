/*
 * Turns a content-change notification into a message on a given Handler. The constructor hands
 * that same Handler to ContentObserver, so onChange runs on that Handler's thread and queues a new
 * Message back to it. Each method first asks PatchProxy whether a replacement applies; if one
 * does, the call goes there and the body is skipped.
 */
package com.meituan.passport;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HandlerContentObserver extends ContentObserver {

    public static ChangeQuickRedirect patchRedirect;
    private Handler handler;

    public HandlerContentObserver(Handler handler) {
        super(handler);
        if (PatchProxy.isSupport(new Object[]{handler}, this, patchRedirect, false, "c9e635af61a3723b713fed583e8346d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{handler}, this, patchRedirect, false, "c9e635af61a3723b713fed583e8346d1");
            return;
        }
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (PatchProxy.isSupport(new Object[]{selfChange ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "5e7ec810a72f8a468cdd80c8f3a5f7ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selfChange ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "5e7ec810a72f8a468cdd80c8f3a5f7ff");
            return;
        }
        // The message has no what code and no payload, so the receiver learns only that some
        // change happened, not which Uri changed or whether it was self-caused.
        Message message = new Message();
        handler.sendMessage(message);
    }


}
