/*
 * Builds a web page fragment's argument bundle.
 */
package com.meituan.qcs.r.module.knb;

import android.os.Bundle;

import com.sankuai.meituan.android.knb.WebHostFragment;

/** Arguments of a web page fragment. */
public final class KnbArguments {
    private KnbArguments() {
    }

    public static Bundle fromUrl(String url) {
        Bundle bundle = new Bundle();
        // Only the URL is set; any other fragment argument stays absent.
        bundle.putString(WebHostFragment.ARG_URL, url);
        return bundle;
    }
}
