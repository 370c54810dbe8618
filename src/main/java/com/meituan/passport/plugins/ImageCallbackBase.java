/*
 * Abstract AudioConfig.Callback whose subclasses implement handleResult to receive a Picasso ac
 * result.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.picasso.ac;

public abstract class ImageCallbackBase implements AudioConfig.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void handleResult(ac result);
}
