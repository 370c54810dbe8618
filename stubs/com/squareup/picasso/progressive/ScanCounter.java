// Part of the stand-in for the fork's progressive decoding (the type of progressive.i's field c):
// reads JPEG markers chunk by chunk. a is 6 once the end-of-image marker is seen, b the frame kind
// (1 sequential, 2 progressive), c the scans begun, d the scans handed on for decoding.
package com.squareup.picasso.progressive;

public final class ScanCounter {
    static final int END_OF_IMAGE = 6;

    public int a;
    public int b;
    public int c;
    public int d;
    private boolean afterFF;

    /** Scans the state's latest chunk once; true when a finished scan is still to be handed on. */
    public boolean b(g state) {
        if (state.b == 0 && state.c != null && state.c.a != null) {
            scan(state.c.a, state.c.b);
            state.b = 1;
        }
        if (c - 1 > d) {
            d++;
            return true;
        }
        return false;
    }

    private void scan(byte[] data, int count) {
        for (int i = 0; i < count && i < data.length; i++) {
            int v = data[i] & 0xFF;
            if (!afterFF) {
                afterFF = v == 0xFF;
                continue;
            }
            if (v == 0xFF) {
                continue;
            }
            afterFF = false;
            if (v == 0xC2) {
                b = 2;
            } else if ((v == 0xC0 || v == 0xC1 || v == 0xC3) && b == 0) {
                b = 1;
            } else if (v == 0xDA) {
                c++;
            } else if (v == 0xD9) {
                a = END_OF_IMAGE;
            }
        }
    }
}
