/*
 * Scans the segment directory once per start call. Each subdirectory is taken as a stream whose
 * .aac files are parsed into SegmentInfo and queued on MssUploader. Each cache file is read back
 * into URL records, deleted from disk and resubmitted through MssRecordManager as a recovery. stop
 * clears a volatile flag that the scan checks before each top-level entry, so an entry already
 * being handled is finished first.
 */
package com.meituan.mss;

import com.meituan.mss.net.UploadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The uploader's view of the segment directory. On start it hands every segment left there
 * (dir/&lt;streamId&gt;/&lt;start&gt;_&lt;end&gt;[_encrypt].aac) to the uploader and re-files the URL records
 * cached in dir/&lt;streamId&gt;.tc; stop ends the hand-over.
 */
public final class AudioSource {
    /**
     * Volatile, so a stop called from another thread is seen by a scan already running.
     */
    private volatile boolean running;

    public void start(String dirPath) {
        running = true;
        File dir = dirPath == null ? null : new File(dirPath);
        // A null path, a path that is not a directory or an unreadable one gives a null listing,
        // and start returns at once with running left true.
        File[] entries = dir == null ? null : dir.listFiles();
        if (entries == null) {
            return;
        }
        MssUploader uploader = MssUploader.getInstance();
        for (File entry : entries) {
            if (!running) {
                return;
            }
            if (entry.isDirectory()) {
                File[] segments = entry.listFiles();
                if (segments == null) {
                    continue;
                }
                for (File seg : segments) {
                    // The subdirectory's name is passed as the stream id. Files that
                    // SegmentInfo.parse rejects with null are skipped.
                    if (seg.isFile() && seg.getName().endsWith(".aac")) {
                        SegmentInfo info = SegmentInfo.parse(entry.getName(), seg.getAbsolutePath(), seg.getName());
                        if (info != null) {
                            uploader.uploadBean(info);
                        }
                    }
                }
            } else if (entry.getName().endsWith(UrlCacheFiles.CACHE_FILE_SUFFIX)) {
                // Strips the cache suffix from the file name to get back the stream id the records
                // belong to.
                String streamId = entry.getName().substring(0, entry.getName().length() - UrlCacheFiles.CACHE_FILE_SUFFIX.length());
                List<UploadRequest.UploadRequestItem> items = new ArrayList<>();
                for (String line : UrlCacheFiles.readUrlRecords(dirPath, streamId)) {
                    // Each record line is url;start;end. A line with too few fields or non-numeric
                    // times throws, and that line alone is dropped.
                    String[] fields = line.split(";");
                    try {
                        items.add(new UploadRequest.UploadRequestItem(fields[0], Long.parseLong(fields[1]), Long.parseLong(fields[2])));
                    } catch (RuntimeException ignored) {
                        // a damaged line is dropped
                    }
                }
                // The file is deleted before the resubmission. Records that fail again are
                // appended anew by submitRequest instead of adding to the old lines.
                UrlCacheFiles.deleteUrlFile(dirPath, streamId);
                if (!items.isEmpty()) {
                    MssReporter.reportCacheUrl(entry.getName());
                    // true marks this submission as a recovery in the success and failure reports.
                    MssRecordManager.getInstance().submitRequest(new UploadRequest(streamId, items), true);
                }
            }
        }
    }

    public void stop() {
        running = false;
    }
}
