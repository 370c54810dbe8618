// Stand-in for the image loader's load target type under its renamed name (target.m). Callers
// only store and pass it on, so it has no members.
package com.bumptech.glide.request.target;

public interface m<R> {
}
