// Stand-in for the fork's bitmap transformation type (com.squareup.picasso.af), which the
// transformation base e implements; no member of it is called.
package com.squareup.picasso;

public interface af {
}
