/*
 * Hashes a string with a MessageDigest and renders the digest bytes as hex text. hashAndEncode
 * first strips a URL's query and fragment through UrlUtils, so URLs that differ only there give
 * the same result. digestToHex feeds the string's bytes to the digest, and toHex hands the whole
 * digest to toHexRange, which calls appendHexByte once per byte to add two characters each. Every
 * method first asks PatchProxy whether the shared quickRedirect redirects the call, and if so
 * returns the dispatched result instead of running its own body.
 */
package com.sankuai.ehcore.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class containing some static utility methods.
 */
public final class DigestUtils {

  /**
   * Redirect target that every method of the class passes to PatchProxy before running its own
   * body.
   */
  public static ChangeQuickRedirect quickRedirect;
  private static final char[] HEX_DIGITS = {};

  public static String digestToHex(String s) {
    if (PatchProxy
        .isSupport(new Object[]{s}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{s}, null, quickRedirect, true, "");
    }
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    // The digest stays null only when getInstance threw, so callers must handle a null return as
    // well as a hex string.
    if (digest == null) {
      return null;
    }
    // getBytes() uses the platform default charset, so the same text can hash differently under
    // different charsets; a null s throws here.
    digest.update(s.getBytes());
    return toHex(digest.digest());
  }


  public static String hashAndEncode(String url) {
    if (PatchProxy
        .isSupport(new Object[]{url}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{url}, null, quickRedirect, true, "");
    }
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    // Input that is empty, or that is empty after stripping, yields null rather than a digest.
    url = UrlUtils.stripQueryAndFragment(url);
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    return digestToHex(url);
  }

  /**
   * Converts the given bytes to a hex string representation.
   */
  private static String toHex(byte[] b) {
    if (PatchProxy
        .isSupport(new Object[]{b}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy
          .accessDispatch(new Object[]{b}, null, quickRedirect, true, "");
    }
    return toHexRange(b, 0, b.length);
  }

  /**
   * Converts the given byte range to a hex string representation.
   */
  private static String toHexRange(byte[] b, int start, int length) {
    if (PatchProxy.isSupport(new Object[]{b, start, length}, null, quickRedirect, true, "", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[]{b, start, length}, null, quickRedirect, true, "");
    }
    // The capacity is two characters per byte, so a 16-byte digest reserves exactly 32 characters.
    StringBuffer hexBuffer = new StringBuffer(2 * length);
    int end = start + length;
    for (int i = start; i < end; i++) {
      appendHexByte(b[i], hexBuffer);
    }
    return hexBuffer.toString();
  }

  /**
   * Appends the given byte as a 2 char hex number to the given buffer.
   */
  private static void appendHexByte(byte b, StringBuffer buffer) {
    if (PatchProxy
        .isSupport(new Object[]{new Byte(b), buffer}, null, quickRedirect, true, "", 4611686018427387904L)) {
      PatchProxy
          .accessDispatch(new Object[]{new Byte(b), buffer}, null, quickRedirect, true, "");
      return;
    }
    // Masking with 0xF0 before the shift removes sign extension: byte -1 widens to 0xFFFFFFFF, &
    // 0xF0 gives 0xF0, >> 4 gives 15, and the low nibble also gives 15, so both indexes stay in
    // 0..15.
    char highDigit = HEX_DIGITS[(b & 0xF0) >> 4];
    char lowDigit = HEX_DIGITS[b & 0x0F];
    buffer.append(highDigit);
    buffer.append(lowDigit);
  }

}
