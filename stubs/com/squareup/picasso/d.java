// Stand-in for the fork's stream-to-bitmap decoder (com.squareup.picasso.d) that q wraps:
// a(in, width, height) decodes the stream for the requested size.
package com.squareup.picasso;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public interface d {
    Bitmap a(InputStream inputStream, int width, int height) throws IOException;
}
