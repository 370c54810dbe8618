package com.meituan.android.cipstorage;

import java.io.File;

public interface FileSizeProvider {

    long measureSize(ExceptionEvent event, File file);

    /**
     * The default size is the size on disk (FileSizes.sizeOf) for the given file.
     */
    FileSizeProvider DEFAULT = new FileSizeProvider() {
        @Override
        public final long measureSize(ExceptionEvent e, File file) {
            return FileSizes.sizeOf(file);
        }
    };
}
