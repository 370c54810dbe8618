/*
 * Plain holder for an upload request's key, extra, id, note and type strings. The three-argument
 * constructor leaves requestNote and requestType null, and the five-argument one delegates to it
 * and then sets both.
 */
package com.meituan.qcs.r.module.xvoice.model;

import com.meituan.robust.ChangeQuickRedirect;

public final class VoiceUploadRequest {
    public static ChangeQuickRedirect patchRedirect;
    public String requestExtra;
    public String requestId;
    public String requestKey;
    public String requestNote;
    public String requestType;

    /**
     * The parameter order is key, extra, id, which differs from the order the fields are declared
     * in.
     */
    public VoiceUploadRequest(String requestKey, String requestExtra, String requestId) {
        this.requestExtra = requestExtra;
        this.requestId = requestId;
        this.requestKey = requestKey;
    }

    public VoiceUploadRequest(String requestKey, String requestExtra, String requestId, String requestNote, String requestType) {
        this(requestKey, requestExtra, requestId);
        this.requestNote = requestNote;
        this.requestType = requestType;
    }
}
