/*
 * Receives progress of a chunked transfer as current-of-total counts, then a completion call.
 */
package com.meituan.android.cipstorage;

public interface ChunkProgressObserver {
    public void onProgress(TransferChunk chunk, int current, int total);
    public void onComplete(TransferChunk chunk, int current, int total);
}
