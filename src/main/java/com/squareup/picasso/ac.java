package com.squareup.picasso;

/**
 * Outcome of one image request as the loader hands it on (b/p/s.a(ac), passport's
 * ImageCallbackBase.handleResult). No member of it is read by any caller.
 */
public final class ac {
}
