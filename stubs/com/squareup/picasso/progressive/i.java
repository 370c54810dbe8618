// Stand-in for the fork's per-download progressive decoding (progressive.i). When the registry h
// has a target for the key, h_2 is on: chunks queued in b_3 are gathered and decoded on executor
// a after each finished scan, and each partial bitmap is shown on target e. i_3 is the low-memory
// mode (decode on the reading thread); b() drops what is held, a() ends the decoding.
package com.squareup.picasso.progressive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.ad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class i {
    public final ExecutorService a;
    public final List<o> b_3 = new ArrayList<>();
    public final ScanCounter c = new ScanCounter();
    public final g d = new g();
    public final ad e;
    public final String f;
    public final int g;
    public boolean h_2;
    public boolean i_3;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean ended;

    public i(String key, long size) {
        this.f = key;
        Object[] entry = h.b.a().entryFor(key);
        this.e = entry == null ? null : (ad) entry[0];
        this.g = entry == null ? 0 : (Integer) entry[1];
        this.h_2 = e != null;
        this.a = h_2 ? Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "progressive-decode");
                t.setDaemon(true);
                return t;
            }
        }) : null;
    }

    /** Decodes all bytes received so far (amount finished scans) and shows the image. */
    public void a(int scanNumber, int amount) {
        if (ended || amount <= 0) {
            return;
        }
        byte[] bytes;
        synchronized (b_3) {
            for (o chunk : b_3) {
                received.write(chunk.a, 0, chunk.b);
            }
            b_3.clear();
            bytes = received.toByteArray();
        }
        show(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    void show(final Bitmap bitmap) {
        if (bitmap == null || ended || e == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                e.onBitmapLoaded(bitmap, Picasso.LoadedFrom.NETWORK);
            }
        });
    }

    /** Ends the decoding: nothing more is shown, the executor stops and the held bytes are let go. */
    public void a() {
        ended = true;
        if (a != null) {
            a.shutdown();
        }
        b();
    }

    /** Lets go of the queued and gathered bytes. */
    public void b() {
        synchronized (b_3) {
            b_3.clear();
            received.reset();
        }
    }

    /** Decodes scan scanNumber on the executor. */
    public static final class ScanDecodeTask implements Runnable {
        private final i info;
        private final int scanNumber;
        private final int amount;

        public ScanDecodeTask(i info, int scanNumber, int amount) {
            this.info = info;
            this.scanNumber = scanNumber;
            this.amount = amount;
        }

        @Override
        public void run() {
            info.a(scanNumber, amount);
        }
    }

    /** In low-memory mode, decodes the given bytes alone and shows the image. */
    public static final class ChunkDecodeTask implements Runnable {
        private final i info;
        private final byte[] data;
        private final int offset;
        private final int length;

        public ChunkDecodeTask(i info, byte[] data, int offset, int length) {
            this.info = info;
            this.data = data;
            this.offset = offset;
            this.length = length;
        }

        @Override
        public void run() {
            if (data != null && length > 0) {
                info.show(BitmapFactory.decodeByteArray(data, offset, length));
            }
        }
    }
}
