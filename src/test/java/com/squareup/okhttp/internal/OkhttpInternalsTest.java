/*
 * Pins the expected results of static calls on j for URLs, strings and a buffer, and checks the
 * timed call against a slow source that keeps within its time limit.
 */
package com.squareup.okhttp.internal;

import static org.junit.Assert.*;

import com.squareup.okhttp.HttpUrl;

import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

import org.junit.Test;

public class OkhttpInternalsTest {
    @Test
    public void hostHeaderDropsDefaultPortsAndHeadersBecomePrintable() throws Exception {
        // The two URLs differ only in the explicit port 8443, so these results fix how the port
        // appears in the result.
        assertEquals("h.invalid", j.a(HttpUrl.parse("https://h.invalid/x")));
        assertEquals("h.invalid:8443", j.a(HttpUrl.parse("https://h.invalid:8443/x")));
        assertEquals("a?b", j.c("a\nb"));
        assertEquals("5d41402abc4b2a76b9719d911017c592", j.a("hello"));

        // A ten-byte buffer is expected to be empty afterwards, and its timeout is expected to
        // carry no deadline once the call returns.
        Buffer source = new Buffer().writeUtf8("0123456789");
        assertTrue(j.b(source, 1, TimeUnit.SECONDS));
        assertEquals(0, source.size());
        assertFalse(source.timeout().hasDeadline());
    }

    @Test
    public void discardWaitsAsLongAsItIsTold() {
        // Each read sleeps 100 ms and gives one byte. The fourth read returns -1, so the source
        // ends after about 400 ms, well inside the 5000 ms allowed. throwIfReached makes every
        // read honour any deadline set on the source's timeout.
        Source slow = new Source() {
            final Timeout timeout = new Timeout();
            int reads;

            @Override public long read(Buffer sink, long byteCount) throws java.io.IOException {
                timeout.throwIfReached();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new java.io.InterruptedIOException();
                }
                if (++reads > 3) {
                    return -1;
                }
                sink.writeUtf8("x");
                return 1;
            }

            @Override public Timeout timeout() { return timeout; }

            @Override public void close() { }
        };
        assertTrue(j.a(slow, 5000, TimeUnit.MILLISECONDS));
    }
}
