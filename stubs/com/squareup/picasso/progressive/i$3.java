// Part of the stand-in for the fork's progressive decoding: in low-memory mode, decodes the
// given bytes alone and shows the image.
package com.squareup.picasso.progressive;

import android.graphics.BitmapFactory;

public final class i$3 implements Runnable {
    private final i info;
    private final byte[] data;
    private final int offset;
    private final int length;

    public i$3(i info, byte[] data, int offset, int length) {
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
