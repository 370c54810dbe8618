/*
 * Holds two endpoint URL constants, one plain HTTP and one HTTPS, plus a nested set of HTTP header
 * name strings; it has no behaviour of its own.
 */
package com.meituan.shadowsong.mss;

import com.meituan.robust.ChangeQuickRedirect;

public final class S3Config {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String corpEndpoint = "http://storage-corp.example";
  public static final String endpoint = "https://storage.example";

  /**
   * Header names are plain literals; S3Signer reads Content-MD5 through its own literal rather
   * than through this constant.
   */
  public static final class HeaderNames {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String authorization = "Authorization";
    public static final String contentMd5 = "Content-MD5";
    public static final String contentType = "Content-Type";
    public static final String date = "Date";
    public static final String host = "Host";
  }
}
