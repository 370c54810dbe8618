/*
 * Uses a ContentProvider purely as a meeting point between processes. Nothing is stored: query,
 * insert and getType return null, and delete reports 0 rows. A caller updates a URI made by
 * buildUri, and the provider calls notifyChange on it so that content observers registered for
 * that URI are told.
 */
package com.meituan.passport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Cross-process signal of passport: an update on buildUri(process, what) notifies the observers of
 * that URI (HandlerContentObserver) in every process. It stores nothing.
 */
public class PassportContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.meituan.qcs.tenant.android.passport";

    public static Uri buildUri(String processName, int what) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(processName == null ? "" : processName).appendPath(String.valueOf(what)).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // With no context yet, no one is notified, but the update still reports one row.
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
