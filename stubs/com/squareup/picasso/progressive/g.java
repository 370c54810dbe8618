// Stand-in for the fork's progressive-decoding state (progressive.g): a bytes received so far,
// b 0 while the latest chunk c has not been scanned yet.
package com.squareup.picasso.progressive;

public final class g {
    public long a;
    public int b;
    public o c;
}
