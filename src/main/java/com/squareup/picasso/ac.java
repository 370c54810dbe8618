package com.squareup.picasso;

/**
 * Told the size an image request should load at (p and s answer Integer.MIN_VALUE for both, the
 * original size). Passport's ImageCallbackBase.handleResult only passes it on.
 */
public interface ac {
    void a(int width, int height);
}
