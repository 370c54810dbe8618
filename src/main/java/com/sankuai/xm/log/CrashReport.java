package com.sankuai.xm.log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Record framing of encrypted SDK log files: a 4-byte big-endian length header, then the data.
 * This build writes its log in plain text (ExceptionHandler.isEncrypted() is false) and carries
 * no key, so decode gives null and encrypted files come out as parse errors.
 */
public final class CrashReport {
    private static final CrashReport INSTANCE = new CrashReport();
    private static final int HEADER_LENGTH = 4;
    private static final int MAX_DATA_LENGTH = 1024 * 1024;

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    /** The device key of old-format files; none is kept in this build. */
    public static String getDeviceIdKey() {
        return "";
    }

    public static int getHeaderLength() {
        return HEADER_LENGTH;
    }

    public static int getMaxDataLength() {
        return MAX_DATA_LENGTH;
    }

    /** The length a header announces; -1 when the header is incomplete. */
    public static int parseDataLength(ByteBuffer header) {
        ((Buffer) header).flip();
        if (header.remaining() < HEADER_LENGTH) {
            return -1;
        }
        return header.getInt();
    }

    public static String parseData(ByteBuffer data) {
        ((Buffer) data).flip();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    /** No key is available here, so no record can be decoded. */
    public String decode(String data, boolean newKey) {
        return null;
    }
}
