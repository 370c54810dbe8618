/*
 * Computes a signature string for a retrofit2 Request. buildSignature gathers the request URL,
 * method, Content-MD5 header and body content type, and passes them, with the caller's header list
 * and date, to CrashReport.sign. Both static methods first ask PatchProxy whether a patch handles
 * the call and, if so, return the dispatched result instead. A failure inside signing is printed,
 * and the method returns an empty string rather than throwing.
 */
package com.meituan.shadowsong.mss;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.util.ArrayList;
import java.util.List;

public final class S3Signer {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed list of query parameter names, filled once by the static block when the class loads.
   */
  private static List<String> subResources;

  static {
    S3Signer.subResources = new ArrayList<String>();
    S3Signer.subResources.add("acl");
    S3Signer.subResources.add("uploads");
    S3Signer.subResources.add("location");
    S3Signer.subResources.add("cors");
    S3Signer.subResources.add("logging");
    S3Signer.subResources.add("website");
    S3Signer.subResources.add("lifecycle");
    S3Signer.subResources.add("delete");
    S3Signer.subResources.add("uploadId");
    S3Signer.subResources.add("partNumber");
    S3Signer.subResources.add("response-content-type");
    S3Signer.subResources.add("response-content-language");
    S3Signer.subResources.add("response-expires");
    S3Signer.subResources.add("response-cache-control");
    S3Signer.subResources.add("response-content-disposition");
    S3Signer.subResources.add("response-content-encoding");
    S3Signer.subResources.add("domain");
    S3Signer.subResources.add("notification");
    S3Signer.subResources.add("policy");
    S3Signer.subResources.add("requestPayment");
    S3Signer.subResources.add("torrent");
    S3Signer.subResources.add("versionId");
    S3Signer.subResources.add("versioning");
    S3Signer.subResources.add("versions");
    S3Signer.subResources.add("security-token");
  }

  /**
   * Turns a missing body or a missing content type into an empty string, so the signer gets a
   * string instead of null; for example, a GET with no body yields "".
   */
  private static String getContentType(final RequestBody body) {
    final Object[] array = { body };
    final ChangeQuickRedirect changeQuickRedirect = S3Signer.changeQuickRedirect;
    return PatchProxy.isSupport(array, null, changeQuickRedirect, true, "6ad62ccadce925fb8228489a156c7af7", 4611686018427387904L) ? ((String)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "6ad62ccadce925fb8228489a156c7af7")) : ((body == null) ? "" : ((body.contentType() == null) ? "" : body.contentType()));
  }

  public static String buildSignature(final Request request, final String date, final List<Header> list) {
    final Object[] array = { request, date, list };
    final ChangeQuickRedirect changeQuickRedirect = S3Signer.changeQuickRedirect;
    if (PatchProxy.isSupport(array, null, changeQuickRedirect, true, "69514f907c58338ad8de9b14868558a4", 4611686018427387904L)) {
      return (String)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "69514f907c58338ad8de9b14868558a4");
    }
    // A request without a Content-MD5 header contributes an empty string, matching how
    // getContentType treats a missing content type.
    final String contentMd5 = (request.header("Content-MD5") == null) ? "" : request.header("Content-MD5");
    // Starts empty so that a failed sign call still leaves a non-null return value.
    String signature = "";
    try {
      // The argument order is URL, method, MD5, content type, extra headers, then date; the date
      // comes from the caller, so the same date must also be sent with the request.
      signature = CrashReport.sign(request.url(), request.method(), contentMd5, getContentType(request.body()), list, date);
    }
    catch (Exception ex) {
      // The exception is only printed; signature keeps its initial "", so callers see an empty
      // string on any signing failure.
      ex.printStackTrace();
    }
    return signature;
  }
}
