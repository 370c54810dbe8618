// Stand-in for the image loader's request listener under its renamed name (request.e): told of a
// failed load (exception, model, target, first) and of a ready resource (resource, model, target,
// from memory cache, first); true means the listener handled the result itself.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.m;

public interface e<T, R> {
    boolean a(Exception exception, T model, m<R> target, boolean isFirstResource);

    boolean a(R resource, T model, m<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
