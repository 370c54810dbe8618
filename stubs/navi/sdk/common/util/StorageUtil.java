// Stand-in for the navigation SDK's storage layout: its files live under <app files>/navisdk.
package navi.sdk.common.util;

import android.content.Context;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    public static File getRoot(Context context) {
        return new File(context.getFilesDir(), "navisdk");
    }

    /** Where navigation data recordings (reflux) are kept. */
    public static String getRefluxDirPath(Context context) {
        return new File(getRoot(context), "reflux").getAbsolutePath();
    }
}
