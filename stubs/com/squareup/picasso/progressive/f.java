// Stand-in for the fork's chunk reader (progressive.f): a(sink) copies the bytes a read has just
// put in the sink, leaving the sink as it is; null when the sink is empty.
package com.squareup.picasso.progressive;

public final class f {
    public o a(okio.Buffer sink) {
        long size = sink.size();
        if (size <= 0) {
            return null;
        }
        byte[] bytes = sink.snapshot().toByteArray();
        return new o(bytes, bytes.length);
    }
}
