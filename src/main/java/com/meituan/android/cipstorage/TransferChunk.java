package com.meituan.android.cipstorage;

/** One piece of a chunked transfer, as reported to a ChunkProgressObserver. */
public class TransferChunk {
}
