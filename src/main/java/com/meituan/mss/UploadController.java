package com.meituan.mss;

/** The upload engine as XVoice hands it out. */
public interface UploadController {
    void startUpload(String streamId);

    void uploadFile(String keyName, String filePath);

    void retryFailedBeans();

    void stop();
}
