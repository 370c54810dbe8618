/*
 * Single-method interface that writes a message under a given bid for a context.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;

public interface OfflineLogWriter {
    void write(Context context, String bid, String msg);
}
