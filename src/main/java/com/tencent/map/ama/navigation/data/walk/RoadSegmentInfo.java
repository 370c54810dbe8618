package com.tencent.map.ama.navigation.data.walk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One road segment of a walking route, as the engine's fixed 200-byte record (little-endian):
 * segmentIndex (index of its last shape point), intersection (turn code at its end), roadLength,
 * distance (to its end), totalDistanceLeft, then roadName (64 bytes), action (32 bytes) and
 * nextRoadName (64 bytes), UTF-8, zero-padded.
 */
public class RoadSegmentInfo {
    public static final int SIZE = 20 + 64 + 32 + 64;
    public int segmentIndex;
    public int intersection;
    public int roadLength;
    public int distance;
    public int totalDistanceLeft;
    public String roadName = "";
    public String action = "";
    public String nextRoadName = "";

    public byte[] toBytes() {
        ByteBuffer b = ByteBuffer.allocate(SIZE).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(segmentIndex).putInt(intersection).putInt(roadLength).putInt(distance).putInt(totalDistanceLeft);
        putString(b, roadName, 64);
        putString(b, action, 32);
        putString(b, nextRoadName, 64);
        return b.array();
    }

    public static RoadSegmentInfo fromBytes(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        RoadSegmentInfo s = new RoadSegmentInfo();
        s.segmentIndex = b.getInt();
        s.intersection = b.getInt();
        s.roadLength = b.getInt();
        s.distance = b.getInt();
        s.totalDistanceLeft = b.getInt();
        s.roadName = getString(b, 64);
        s.action = getString(b, 32);
        s.nextRoadName = getString(b, 64);
        return s;
    }

    private static void putString(ByteBuffer b, String s, int size) {
        byte[] raw = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        int n = Math.min(raw.length, size - 1);
        while (n > 0 && n < raw.length && (raw[n] & 0xC0) == 0x80) {
            n--;
        }
        b.put(Arrays.copyOf(raw, n));
        b.put(new byte[size - n]);
    }

    private static String getString(ByteBuffer b, int size) {
        byte[] raw = new byte[size];
        b.get(raw);
        int n = 0;
        while (n < size && raw[n] != 0) {
            n++;
        }
        return new String(raw, 0, n, StandardCharsets.UTF_8);
    }
}
