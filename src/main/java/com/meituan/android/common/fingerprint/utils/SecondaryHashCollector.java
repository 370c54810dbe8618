/*
 * Queries the media store for image rows and turns each row's name, size and modification time
 * into an MD5 hash, keeping that time beside it.
 */
package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meituan.android.common.fingerprint.info.HashInfo;
import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;

import java.util.ArrayList;

/**
 * The image counterpart of AudioHashCollector: hashes of the 5 oldest images (by date modified) in
 * external storage, and how many were found.
 */
public final class SecondaryHashCollector {
    private SecondaryHashCollector() {
    }

    public static HashInfoWithNumber collect(Context context) {
        ArrayList<HashInfo> list = new ArrayList<>();
        if (!PermissionChecker.checkPermission("android.permission.READ_EXTERNAL_STORAGE", context)) {
            // Without storage read permission it returns an empty list and a count of 0 without
            // querying.
            return new HashInfoWithNumber(list, 0);
        }
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", "_display_name", "date_modified", "_size"}, null, null, "date_modified asc limit 5");
            if (cursor != null) {
                // The count is the cursor's row count, taken before the loop, so it is reported
                // even if a later row fails.
                count = cursor.getCount();
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    long size = cursor.getLong(cursor.getColumnIndex("_size"));
                    long date = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    // The hash input is the three values concatenated; name "a.jpg", size 12 and
                    // date 345 give "a.jpg12345".
                    list.add(new HashInfo(HashUtil.hash(name + size + date), date));
                }
            }
        } catch (Throwable ignored) {
        } finally {
            if (cursor != null) {
                // Closed in finally, so an error mid-loop does not leak the cursor.
                cursor.close();
            }
        }
        return new HashInfoWithNumber(list, count);
    }
}
