package com.tencent.map.ama.protocol.common;

/**
 * The upload service's answer to a pre-upload request: 0 and where to send the file, or an
 * error.
 */
public class SCFilePreUploadV02Rsp {
    public int iRet;
    public String strUploadUrl;
    public String strFileId;
}
