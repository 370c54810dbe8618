// Stand-in for the fork's per-request resource listener (com.squareup.picasso.aa): told of a
// failure (exception, model, first) or a ready resource (resource, model, from memory, first);
// its answer is the request listener's answer.
package com.squareup.picasso;

public interface aa<T, R> {
    boolean a(Exception exception, T model, boolean isFirstResource);

    boolean a(R resource, T model, boolean isFromMemoryCache, boolean isFirstResource);
}
