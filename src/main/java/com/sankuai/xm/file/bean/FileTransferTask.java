package com.sankuai.xm.file.bean;

/** One file upload or download: the local file, its remote side, kind (9 = upload) and caller's tag. */
public class FileTransferTask {
    public static final int TYPE_UPLOAD = 9;

    public final String localPath;
    public final String name;
    public final int transferType;
    public final int tag;
    public final RemoteInfo remoteInfo = new RemoteInfo();

    public FileTransferTask(String localPath, String name, int transferType, int tag) {
        this.localPath = localPath;
        this.name = name;
        this.transferType = transferType;
        this.tag = tag;
    }

    /** Where the file lives on the file server once uploaded. */
    public static class RemoteInfo {
        public String url;
    }
}
