package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.backend.PushServer;

/** Sends report messages to the push server; the ones it could not deliver wait for the next send. */
public final class PushSender {
    private static PushSender instance;
    private final Context context;
    private final java.util.List<String> pending = new java.util.ArrayList<>();

    private PushSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushSender getInstance(Context context) {
        if (instance == null) {
            instance = new PushSender(context);
        }
        return instance;
    }

    /** Sends msg and anything left over; returns how many went out. */
    public synchronized int send(String msg) {
        if (msg != null) {
            pending.add(msg);
        }
        int sent = 0;
        while (!pending.isEmpty() && PushServer.get().report(context.getPackageName(), pending.get(0))) {
            pending.remove(0);
            sent++;
        }
        return sent;
    }
}
