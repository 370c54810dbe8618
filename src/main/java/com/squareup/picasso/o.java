/*
 * Extends p with the ImageView passed in, returned by a().
 */
package com.squareup.picasso;

import android.widget.ImageView;

public final class o extends p {
    ImageView a;

    public o(ImageView imageView) {
        this.a = imageView;
    }

    final ImageView a() {
        return a;
    }

}
