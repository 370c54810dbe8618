package com.squareup.okhttp.internal;

import static org.junit.Assert.*;

import com.squareup.okhttp.HttpUrl;

import java.util.concurrent.TimeUnit;

import okio.Buffer;

import org.junit.Test;

public class OkhttpInternalsTest {
    @Test
    public void hostHeaderDropsDefaultPortsAndHeadersBecomePrintable() throws Exception {
        assertEquals("h.invalid", j.a(HttpUrl.parse("https://h.invalid/x")));
        assertEquals("h.invalid:8443", j.a(HttpUrl.parse("https://h.invalid:8443/x")));
        assertEquals("a?b", j.c("a\nb"));
        assertEquals("5d41402abc4b2a76b9719d911017c592", j.a("hello"));

        Buffer source = new Buffer().writeUtf8("0123456789");
        assertTrue(j.b(source, 1, TimeUnit.SECONDS));
        assertEquals(0, source.size());
        assertFalse(source.timeout().hasDeadline());
    }
}
