// Stand-in for the image loader's resource decoder (load.d): a(source, w, h) decodes, a() is the
// decoder's id.
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.j;

import java.io.IOException;

public interface d<T, Z> {
    j<Z> a(T source, int width, int height) throws IOException;

    String a();
}
