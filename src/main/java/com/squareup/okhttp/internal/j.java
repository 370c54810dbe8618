package com.squareup.okhttp.internal;

import com.squareup.okhttp.HttpUrl;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.ByteString;
import okio.Source;

/** Junk drawer of utility methods. */
public final class j {

    public static final byte[] a = new byte[0];
    public static final String[] b = new String[0];
    public static final Charset c = Charset.forName("UTF-8");
    private j() {}

    /**
     * Checks an array against an offset and byte count.
     *
     * @param length
     *     the length of the array to be checked.
     * @param offset
     *     the {@code offset}, which must be between 0 and {@code length}.
     * @param count
     *     the {@code count} which must be greater than or equal to 0 and not be outside the array.
     *
     * @throws ArrayIndexOutOfBoundsException
     *     when an inconsistency was found.
     */
    public static void a(
            final long length, final long offset, final long count) {
        // OR-ing keeps the sign bit, so this is negative if either value is. Checking length -
        // offset avoids overflow in offset + count. For example, length 10, offset 8 and count 3
        // throws.
        if ((offset | count) < 0 || offset > length || length - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * Returns true if two possibly-null objects are equal.
     */
    public static boolean a(final Object a, final Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null. */
    public static void a(final Closeable closeable) {
        // Runtime exceptions still propagate, so programming errors are not hidden; only checked
        // exceptions are swallowed.
        if (closeable != null)
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
    }

    /**
     * Closes 'socket', ignoring any checked exceptions and AssertionErrors caused by a
     * getsockname failure. Does nothing if 'socket' is null.
     */
    public static void a(final Socket socket) {
        if (socket != null)
            try {
                socket.close();
            } catch (AssertionError rethrown) {
                // Only the getsockname AssertionError is swallowed; any other AssertionError is
                // rethrown.
                if (!a(rethrown)) {
                    throw rethrown;
                }
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
    }

    /** Closes 'serverSocket', ignoring any checked exceptions. Does nothing if 'serverSocket' is null. */
    public static void a(final ServerSocket serverSocket) {
        if (serverSocket != null)
            try {
                serverSocket.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
    }

    /**
     * Closes 'a' and 'b'. If either close throws an exception, that exception will propagate
     * only after both closes have run to completion. If both close methods throw exceptions,
     * the exception from 'a' will be thrown.
     */
    public static void a(final Closeable a, final Closeable b) throws IOException {
        // The first failure is remembered, but b is still closed; when both fail, a's exception is
        // the one thrown.
        Throwable thrown = null;
        try {
            a.close();
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            b.close();
        } catch (Throwable e) {
            if (thrown == null) thrown = e;
        }
        if (thrown == null) return;
        if (thrown instanceof IOException) throw (IOException) thrown;
        if (thrown instanceof RuntimeException) throw (RuntimeException) thrown;
        if (thrown instanceof Error) throw (Error) thrown;
        // Anything left is a checked exception other than IOException, which this signature cannot
        // rethrow directly.
        throw new AssertionError(thrown);
    }

    /** Discards 'source' within 'timeout' units of 'timeUnit', returning false on any failure. */
    public static boolean a(final Source source, final int timeout, final TimeUnit timeUnit) {
        try {
            return b(source, timeout, timeUnit);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Attempts to exhaust 'source', returning true if successful. The source's deadline is
     * limited to 'timeout' while reading and restored afterwards.
     */
    public static boolean b(final Source source, final int timeout, final TimeUnit timeUnit) throws IOException {
        final long now = System.nanoTime();
        // Time left on the existing deadline, or Long.MAX_VALUE when there is none, so that min
        // picks the timeout.
        final long originalDuration = source.timeout().hasDeadline() ? source.timeout().deadlineNanoTime() - now : Long.MAX_VALUE;
        // If the old deadline is 5s away and the timeout is 1s, the new deadline is now plus 1s. A
        // timeout longer than the old deadline never extends it.
        source.timeout().deadlineNanoTime(Math.min(originalDuration, timeUnit.toNanos(timeout)) + now);
        try {
            final okio.Buffer skipBuffer = new okio.Buffer();
            // Reads in chunks of at most 2048 bytes until the read returns -1.
            while (source.read(skipBuffer, 2048L) != -1L) {
                skipBuffer.clear();
            }
            return true;
        } catch (InterruptedIOException e) {
            // An expired deadline surfaces as InterruptedIOException and is reported as false
            // rather than thrown.
            return false;
        } finally {
            // Restores the deadline to its earlier state: cleared if there was none, otherwise the
            // same absolute time as before.
            if (originalDuration == Long.MAX_VALUE) {
                source.timeout().clearDeadline();
            } else {
                source.timeout().deadlineNanoTime(now + originalDuration);
            }
        }
    }

    public static String a(final String s) {
        try {
            // The MD5 digest is 16 bytes, so the hex string is always 32 characters.
            return ByteString.of(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5, SHA-1 and UTF-8 must exist on every Java platform, so this is not expected to
            // happen.
            throw new AssertionError(e);
        }
    }

    public static String b(final String s) {
        try {
            // The SHA-1 digest is 20 bytes, which encode to 28 Base64 characters including
            // padding.
            return ByteString.of(MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))).base64();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static ByteString a(final ByteString s) {
        try {
            return ByteString.of(MessageDigest.getInstance("SHA-1").digest(s.toByteArray()));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> List<T> a(final List<T> list) {
        // Copies first, so later changes to the argument never show through the returned list.
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    public static <T> List<T> a(final T... elements) {

        // Clones the varargs array, so the caller's array cannot change the list afterwards.
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }

    public static <K, V> Map<K, V> a(final Map<K, V> map) {
        // LinkedHashMap keeps the source map's iteration order in the copy.
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }

    public static ThreadFactory a(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public final Thread newThread(final Runnable runnable) {
                // Every thread from this factory gets the same name.
                final Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    /** Returns an array containing only elements found in {@code first} and also in {@code second}. */
    public static <T> T[] a(final Class<T> arrayType, final T[] first, final T[] second) {
        // Order follows first, and duplicates in first repeat. For example, first [A, B, A] and
        // second [A] give [A, A], and each element comes from second.
        final List<T> result = a(first, second);
        // Array.newInstance creates an array of the right runtime type, which a generic T[] cannot
        // be created as directly.
        return result.toArray((T[]) Array.newInstance(arrayType, result.size()));
    }

    private static <T> List<T> a(final T[] first, final T[] second) {
        final List<T> result = new ArrayList<T>();
        for (final T a : first) {
            for (final T b : second) {
                if (a.equals(b)) {
                    result.add(b);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the host header host name for {@code url}.
     */
    public static String a(final HttpUrl url) {
        // The port is appended only when it differs from HttpUrl.a's value for this url, as in
        // "host:8080".
        return url.port() == HttpUrl.defaultPort(url.scheme()) ? url.host() : url.host() + ":" + url.port();
    }

    /**
     * Replaces control characters and non-ASCII code points in the provided {@code string}
     * with '?'. Returns the string itself if there is nothing to replace.
     */
    public static String c(final String s) {

        int i = 0;
        final int length = s.length();
        // Scans without allocating; a copy is made only at the first code point that is not
        // printable ASCII.
        for (; i < length; ) {
            final int c = s.codePointAt(i);
            if (c > 0x1f && c < 0x7f) {
                // charCount moves past surrogate pairs whole, so a supplementary character becomes
                // a single '?'.
                i += Character.charCount(c);
            } else {
                final okio.Buffer out = new okio.Buffer();
                // Everything before i is already printable ASCII and is kept as it is.
                out.writeUtf8(s, 0, i);
                while (i < length) {
                    final int image = s.codePointAt(i);
                    out.writeUtf8CodePoint(image > 0x1f && image < 0x7f ? image : '?');
                    i += Character.charCount(image);
                }
                return out.readUtf8();
            }
        }
        return s;
    }

    /**
     * Returns true if 'assertionError' has a cause and its message mentions a getsockname failure.
     */
    public static boolean a(final AssertionError assertionError) {
        // Both a cause and a message must be present, and the message check is a substring match.
        return assertionError.getCause() != null && assertionError.getMessage() != null && assertionError.getMessage().contains("getsockname failed");
    }

    public static boolean a(final String[] array, final String name) {
        // A linear, case-sensitive search; a null name matches a null element.
        return Arrays.asList(array).contains(name);
    }

    public static String[] b(final String[] array, final String value) {
        // Returns a new array one element longer and leaves the input unchanged.
        final String[] newArray = new String[array.length + 1];
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[newArray.length - 1] = value;
        return newArray;
    }
}
