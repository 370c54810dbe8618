// Stand-in for the fork's download stream hook (com.squareup.picasso.h): a(key, totalSize, in)
// gives the stream the loader reads the image bytes from.
package com.squareup.picasso;

import java.io.InputStream;

public interface h {
    InputStream a(String key, long totalSize, InputStream inputStream);
}
