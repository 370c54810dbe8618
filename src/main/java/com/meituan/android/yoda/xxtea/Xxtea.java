/*
 * XXTEA block cipher over 32-bit little-endian words. encrypt packs the bytes into words and
 * appends the plain length as an extra word, then runs the rounds. decrypt does the reverse and
 * uses that trailing word to cut the output back to the original byte count. key turns a text into
 * the four key words.
 */
package com.meituan.android.yoda.xxtea;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * XXTEA (corrected block TEA) on byte arrays; the plain length is kept in the last word so
 * decryption returns exactly the bytes encrypted. The key is the UTF-8 of a text, cut or
 * zero-padded to 16 bytes.
 */
final class Xxtea {
    private static final int DELTA = 0x9E3779B9;

    private Xxtea() {
    }

    static int[] key(String text) {
        // The UTF-8 bytes are cut or zero-padded to 16 and become 4 words. For example "abc" gives
        // 3 bytes followed by 13 zero bytes.
        return toInts(Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16), false);
    }

    static byte[] encrypt(byte[] data, int[] key) {
        if (data.length == 0) {
            // Empty input comes back as the same array, with no length word added.
            return data;
        }
        return toBytes(encrypt(toInts(data, true), key), false);
    }

    static byte[] decrypt(byte[] data, int[] key) {
        if (data.length == 0 || data.length % 4 != 0) {
            // Valid ciphertext is always whole words, since encrypt emits (words + 1) × 4 bytes.
            return null;
        }
        return toBytes(decrypt(toInts(data, false), key), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // The round count falls as the block grows. Three words (n = 2) give 6 + 52 / 3 = 23
        // rounds.
        int rounds = 6 + 52 / (n + 1);
        int sum = 0;
        int z = v[n];
        int y;
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int rounds = 6 + 52 / (n + 1);
        // Starts from the sum that encryption ended with. Taking DELTA off once per round brings
        // it back to zero after the same number of rounds.
        int sum = rounds * DELTA;
        int y = v[0];
        int z;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            // Walks the words in the reverse order of encryption, subtracting the same mix values.
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean withLength) {
        // Rounds the byte count up to whole words. 5 bytes give n = 2, plus the length word makes
        // 3 ints, with result[2] = 5.
        int n = (data.length + 3) >>> 2;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit 8 × (i % 4), so the first byte is the least
            // significant.
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            // The stored length must fit in the words before the length word. With 3 words (n =
            // 12), m may be at most 8; anything else gives null.
            if (m < 0 || m > n - 4) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
