/*
 * Wraps a download stream so that each read reports progress for its key and passes the read data
 * to a shared progressive decoder. That decoder queues or runs scan and chunk decode tasks for the
 * same key. Every read goes through super.read first, so the caller gets the bytes and count the
 * raw stream returned.
 */
package com.squareup.picasso;

import android.text.TextUtils;

import com.squareup.picasso.progressive.i.ScanDecodeTask;
import com.squareup.picasso.progressive.i.ChunkDecodeTask;

import java.io.IOException;
import java.io.InputStream;

public final class i implements h {

    /**
     * Shared by every instance and every wrapped source, so data from all downloads passes through
     * this one object.
     */
    static com.squareup.picasso.progressive.f a = new com.squareup.picasso.progressive.f();

    @Override
    public final InputStream a(String key, long totalSize, InputStream inputStream) {
        if (TextUtils.isEmpty(key)) {
            return inputStream;
        }
        // Any failure while building the wrapper falls back to the raw stream, so the download
        // continues untracked.
        try {
            okio.Source rawSource = okio.Okio.source(inputStream);
            return okio.Okio.buffer(a(rawSource, key, totalSize)).inputStream();
        } catch (Throwable ignored) {
            return inputStream;
        }
    }

    /**
     * 根据url，跟踪source下载的进度
     *
     * @param rawSource rawSource
     * @param key key
     * @param size 是内容的大小
     */
    private okio.Source a(okio.Source rawSource, final String key, final long size) {
        final com.squareup.picasso.progressive.i info = new com.squareup.picasso.progressive.i(key, size);

        // report that nothing has been read yet
        final x.c_2 tracker = x.b.a;
        // Reports zero bytes with the end flag false before the first read.
        tracker.a(key, 0L, size, false);
        return new okio.ForwardingSource(rawSource) {
            long totalBytesRead = 0L;

            @Override
            public final long read(okio.Buffer sink, long byteCount) throws IOException {
                // Delegate.
                long bytesRead = super.read(sink, byteCount);
                //当前下载了多少字节
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                tracker.a(key, totalBytesRead, size, bytesRead == -1L);
                if (info == null) return bytesRead;
                if (!info.h_2) return bytesRead;
                com.squareup.picasso.progressive.o result;
                try {
                    result = com.squareup.picasso.i.a.a(sink);
                } catch (OutOfMemoryError error) {
                    if (!info.i_3) {
                        info.i_3 = true;
                        info.b();
                    }
                    result = com.squareup.picasso.i.a.a(sink);
                }
                if (info != null && result != null) {
                    if (!info.h_2) {
                        String cacheKey = info.f;
                        com.squareup.picasso.progressive.h.b.a().b(cacheKey);
                        info.a();
                    } else {
                        com.squareup.picasso.progressive.g state = info.d;
                        state.c = result;
                        // Only a result with data and a positive length advances the count: b =
                        // 4096 adds 4096 to state.a and resets state.b to 0.
                        if (result.a != null && result.b > 0) {
                            state.b = 0;
                            state.a += (long) result.b;
                        }

                        // With i_3 set, one ChunkDecodeTask goes to executor info.a, and only when
                        // info.e is non-null. Otherwise the result is queued under the list's own
                        // lock.
                        if (info.i_3) {
                            info.b();
                            if (info.e != null) {
                                info.a.execute(new ChunkDecodeTask(info,
                                        info.d.c == null ? null : info.d.c.a,
                                        0,
                                        info.d.c == null ? 0 : info.d.c.b));
                            }
                        } else {
                            // queue the data for processing
                            synchronized (info.b_3) {
                                info.b_3.add(result);
                            }
                        }
                        try {
                            while (true) {
                                // Each pass takes scan number c.d and amount c.c - 1, decoding
                                // inline when i_3 is set or else submitting a ScanDecodeTask. The
                                // loop stops when c.a is 6 or c.b(state) returns false.
                                if (info.c.a == 6 || !info.c.b(info.d)) {
                                    break;
                                }
                                final int scanNumber = info.c.d;
                                final int amount = info.c.c - 1;
                                if (info.i_3) {
                                    info.a(scanNumber, amount);
                                } else {
                                    info.a.execute(new ScanDecodeTask(info, scanNumber, amount));
                                }
                            }
                            // Decoding continues only while c.b exceeds 1 and c.a is not 6;
                            // otherwise the key's cache entry is removed.
                            info.h_2 = (info.c.b > 1) && (info.c.a != 6);
                            if (!info.h_2) {
                                String cacheKey = info.f;
                                com.squareup.picasso.progressive.h.b.a().b(cacheKey);
                                info.a();
                            } else {
                                // Shuts down once the next scan number reaches a positive g: g = 3
                                // with c.d = 2 gives 3 >= 3.
                                if (info.g > 0 && info.c.d + 1 >= info.g) {
                                    info.a.shutdown();
                                    info.a();
                                }
                            }
                        } catch (Exception e) {
                            // Errors are only printed, so the read still returns its byte count.
                            e.printStackTrace();
                        }
                    }
                }
                return bytesRead;
            }
        };
    }
}
