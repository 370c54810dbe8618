package com.meituan.rtmp.cache;

import com.meituan.rtmp.AudioPacket;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.file.FileWriter2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Keeps frames that could not be sent: saveFrames writes them as one segment file
 * &lt;cachePath&gt;/&lt;key&gt;/&lt;first ms&gt;_&lt;last ms&gt;.aac (the layout the uploader picks up);
 * poll gives frames still held in memory.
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
        long first = list.get(0).tag;
        long last = list.get(list.size() - 1).tag;
        File dir = new File(cachePath, key);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            keep(list);
            return false;
        }
        File file = new File(dir, first + "_" + last + ".aac");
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

    private void keep(List<AudioPacket> list) {
        synchronized (held) {
            held.addAll(list);
        }
    }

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
