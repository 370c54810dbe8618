/*
 * Persists frames a stream could not send, and holds in memory those it could not persist.
 * saveFrames drains the whole queue and names the segment after the tags of its first and last
 * packet. It runs trim with the new segment's byte size, then appends the packets' bytes to the
 * file. When the directory cannot be made or the write throws, the drained packets go to the held
 * list. poll later moves them into a caller's queue under the same lock.
 */
package com.meituan.rtmp.cache;

import com.meituan.mss.MssReporter;
import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;
import com.meituan.rtmp.file.FileWriter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Keeps frames that could not be sent: saveFrames writes them as one segment file
 * &lt;cachePath&gt;/&lt;key&gt;/&lt;first ms&gt;_&lt;last ms&gt;.aac (the layout the uploader picks up);
 * poll gives frames still held in memory. Before each save the cache keeps to the remote config:
 * segments older than fileDeleteDays days go, then the earliest recordings until the new segment
 * fits in fileCacheMaxSize MB (0: no limit).
 */
public final class FrameQueue {
    public volatile String cachePath;
    public volatile FileWriter2 fileWriter;
    public volatile String streamId;
    public volatile boolean stopped;
    private final List<AudioPacket> held = new ArrayList<>();

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public boolean saveFrames(String key, BlockingQueue<AudioPacket> frames) {
        if (cachePath == null || key == null || frames == null || frames.isEmpty()) {
            return false;
        }
        List<AudioPacket> list = new ArrayList<>();
        frames.drainTo(list);
        // The tags of the first and last drained packet bound the segment name; for example, 1000
        // and 5000 give 1000_5000.aac.
        long first = list.get(0).tag;
        long last = list.get(list.size() - 1).tag;
        File dir = new File(cachePath, key);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            keep(list);
            return false;
        }
        long size = 0;
        for (AudioPacket p : list) {
            size += p.length;
        }
        trim(size);
        File file = new File(dir, first + "_" + last + ".aac");
        // Opened in append mode, so a second save with the same first and last tags extends the
        // existing segment. On IOException the whole batch is kept, including bytes already
        // written.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            for (AudioPacket p : list) {
                out.write(p.data, 0, p.length);
            }
            return true;
        } catch (IOException e) {
            keep(list);
            return false;
        }
    }

    private void trim(long incoming) {
        RtmpConfig config = ConfigManager.getInstance().config;
        File[] dirs = new File(cachePath).listFiles(File::isDirectory);
        if (config == null || dirs == null) {
            return;
        }
        List<File> segments = new ArrayList<>();
        // The total starts with the incoming size, so room is made for the segment before it is
        // written.
        long total = incoming;
        for (File dir : dirs) {
            File[] files = dir.listFiles((d, name) -> name.endsWith(".aac"));
            for (File f : files == null ? new File[0] : files) {
                // For example, fileDeleteDays 7 removes files last modified more than 604800000 ms
                // ago. A value of 0 or less keeps files of any age.
                if (config.fileDeleteDays > 0 && System.currentTimeMillis() - f.lastModified() > config.fileDeleteDays * 86400000L) {
                    MssReporter.reportLocalFileTimeout(f.getAbsolutePath(), f.lastModified());
                    f.delete();
                } else {
                    segments.add(f);
                    total += f.length();
                }
            }
        }
        // Sorts oldest first by the start in the name; names without a parsable start count as 0
        // and go first.
        segments.sort(Comparator.comparingLong(FrameQueue::startOf));
        long max = config.fileCacheMaxSize * 1024L * 1024L;
        int deleted = 0;
        // For example, fileCacheMaxSize 10 gives a limit of 10485760 bytes. With 9.5 MB on disk
        // and a 1 MB segment incoming, the earliest segments are removed until the total is at
        // most the limit.
        for (; max > 0 && total > max && deleted < segments.size(); deleted++) {
            total -= segments.get(deleted).length();
            segments.get(deleted).delete();
        }
        if (deleted > 0) {
            MssReporter.reportLocalFileOverflow(total, deleted);
        }
    }

    /** The recording start (ms) a segment's name begins with. */
    private static long startOf(File segment) {
        try {
            return Long.parseLong(segment.getName().substring(0, segment.getName().indexOf('_')));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void keep(List<AudioPacket> list) {
        synchronized (held) {
            held.addAll(list);
        }
    }

    /**
     * Returns false when nothing is held or result is null, leaving held as it was. Otherwise it
     * moves all held frames into result at once.
     */
    public boolean poll(AudioConfig config, BlockingQueue<AudioPacket> result) {
        synchronized (held) {
            if (held.isEmpty() || result == null) {
                return false;
            }
            result.addAll(held);
            held.clear();
            return true;
        }
    }
}
