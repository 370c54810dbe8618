package com.meituan.android.cipstorage;

import java.io.File;

public interface FileSizeProvider {

    long measureSize(ExceptionEvent event, File file);

    /**
     * The default size is read through MMKV.b(file).b() for the given file.
     */
    FileSizeProvider DEFAULT = new FileSizeProvider() {
        @Override
        public final long measureSize(ExceptionEvent e, File file) {
            return MMKV.b(file).b();
        }
    };
}
