// Stand-in for the navigation SDK's path helper: its files live under <app files>/navisdk.
package navsdk.core.base.util;

import android.content.Context;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getFilesPath(Context context) {
        return new File(context.getFilesDir(), "navisdk").getAbsolutePath();
    }
}
