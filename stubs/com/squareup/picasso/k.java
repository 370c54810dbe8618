// Stand-in for the fork's request builder (com.squareup.picasso.k) that owns a request listener j;
// j only keeps it, so it has no members.
package com.squareup.picasso;

public class k<T, R> {
}
