/* Stand-in for the player SDK's cache-size policy com.meituan.android.mtplayer.video.proxy.file.g: keeps at most N files in the cache dir, oldest deleted first. */
package com.meituan.android.mtplayer.video.proxy.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class g {
    private final int maxCount;

    public g(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Deletes the least recently modified files of dir beyond the limit. */
    public void a(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - maxCount; i++) {
            files[i].delete();
        }
    }
}
