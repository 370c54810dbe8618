// Stand-in for the navigation SDK's file helpers, relative to its storage root.
package navi.sdk.common.util;

import android.content.Context;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static File getFile(Context context, String relativePath) {
        return new File(StorageUtil.getRoot(context), relativePath);
    }

    public static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }
}
