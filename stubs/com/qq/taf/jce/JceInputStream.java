// Stand-in for the JCE (TAF) serialization input stream the route engines decode native
// callback structs with: a byte buffer to read from and the string encoding.
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public class JceInputStream {
    private ByteBuffer buffer = ByteBuffer.allocate(0);
    private String encoding = "GBK";

    public JceInputStream() {
    }

    public JceInputStream(byte[] data) {
        wrap(data);
    }

    public void wrap(byte[] data) {
        buffer = ByteBuffer.wrap(data == null ? new byte[0] : data);
    }

    public int setServerEncoding(String encoding) {
        this.encoding = encoding;
        return 0;
    }

    public String getServerEncoding() {
        return encoding;
    }

    public ByteBuffer getBs() {
        return buffer;
    }
}
