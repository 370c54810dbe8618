// Stand-in for the fork's progressive-decoding chunk (progressive.o): a the bytes of one read,
// b how many of them there are.
package com.squareup.picasso.progressive;

public final class o {
    public final byte[] a;
    public final int b;

    public o(byte[] data, int count) {
        this.a = data;
        this.b = count;
    }
}
