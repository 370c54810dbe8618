/*
 * Builds a record of one stored audio segment: its bucket and path as given, plus start and end
 * times and an encryption flag read from the file name, or null when the times are not numbers.
 */
package com.meituan.mss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

public final class SegmentInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String bucket;
    public boolean encrypted;
    public long endTime;

    public String path;

    public int sequence;
    public long startTime;

    public static SegmentInfo parse(String bucket, String filePath, String fileName) {
        Object[] objArr = {bucket, filePath, fileName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d28fb70fbb069500b7559c29e60b59e0", RobustBitConfig.DEFAULT_VALUE)) {
            return (SegmentInfo) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d28fb70fbb069500b7559c29e60b59e0");
        }
        SegmentInfo segment = new SegmentInfo();
        segment.path = filePath;
        segment.bucket = bucket;
        try {
            // Removes ".aac" and splits on underscores; "100_250_encrypt.aac" gives start 100, end
            // 250 and encrypted true, while "100_250.aac" leaves encrypted false.
            String[] timeRange = fileName.replace(".aac", "").split("_");
            // With fewer than two parts, such as "clip.aac", the record is still returned, with
            // both times 0 and encrypted false.
            if (timeRange != null && timeRange.length >= 2) {
                segment.startTime = Long.parseLong(timeRange[0]);
                segment.endTime = Long.parseLong(timeRange[1]);
                segment.encrypted = timeRange.length >= 3 && "encrypt".equals(timeRange[2]);
            }
            return segment;
        } catch (NumberFormatException e) {
            // A non-numeric time such as "abc_250" yields null rather than a partly filled record,
            // so callers must check for null.
            return null;
        }
    }
}
