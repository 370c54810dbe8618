// Part of the stand-in for the fork's progressive decoding: decodes scan scanNumber on the
// executor.
package com.squareup.picasso.progressive;

public final class i$2 implements Runnable {
    private final i info;
    private final int scanNumber;
    private final int amount;

    public i$2(i info, int scanNumber, int amount) {
        this.info = info;
        this.scanNumber = scanNumber;
        this.amount = amount;
    }

    @Override
    public void run() {
        info.a(scanNumber, amount);
    }
}
