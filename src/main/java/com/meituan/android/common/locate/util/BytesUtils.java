package com.meituan.android.common.locate.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Byte helpers, and the parsed fields of a BLE advertisement (its AD structures). */
public final class BytesUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** 16-bit service UUIDs, comma separated (AD types 0x02/0x03). */
    public String serviceUuids = "";
    /** Company id of the manufacturer data, hex (AD type 0xFF). */
    public String manufacturerName = "";
    /** Service data by 16-bit UUID (AD type 0x16). */
    public Map<String, Object> serviceDataMap = new LinkedHashMap<>();
    /** Not carried in the advertisement itself; -1. */
    public int channelIndex = -1;

    public static BytesUtils parse(byte[] record) {
        BytesUtils out = new BytesUtils();
        StringBuilder uuids = new StringBuilder();
        int i = 0;
        while (record != null && i < record.length) {
            int len = record[i] & 0xff;
            int end = i + 1 + len; // exclusive end of this AD structure
            if (len == 0 || end > record.length) {
                break;
            }
            int type = record[i + 1] & 0xff;
            int start = i + 2;
            if (type == 0x02 || type == 0x03) {
                for (int p = start; p + 1 < end; p += 2) {
                    if (uuids.length() > 0) {
                        uuids.append(',');
                    }
                    uuids.append(String.format("%04x", toInt(record[p + 1], record[p])));
                }
            } else if (type == 0xff && end - start >= 2) {
                out.manufacturerName = String.format("%04x", toInt(record[start + 1], record[start]));
            } else if (type == 0x16 && end - start >= 2) {
                byte[] data = new byte[end - start - 2];
                System.arraycopy(record, start + 2, data, 0, data.length);
                out.serviceDataMap.put(String.format("%04x", toInt(record[start + 1], record[start])), data);
            }
            i = end;
        }
        out.serviceUuids = uuids.toString();
        return out;
    }

    /** Big-endian unsigned 16-bit value of two bytes. */
    public static int toInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length; i++) {
            sb.append(HEX[(bytes[i] >> 4) & 0xf]).append(HEX[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /** Hex of the bytes, each byte two digits, space separated. */
    public static String formatBytes(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
