// Stand-in for the navigation SDK's file upload service (a host) that takes route recordings: a
// pre-upload announces a file by name and size and gets a file id and the address to send it to;
// the upload sends the bytes there, which are kept when their size is the one announced, and is
// answered with the stored size and CRC-32. Requests it cannot take are refused.
package standin.upload;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import standin.backend.LocalBackend;

public final class FileUploadServer {
    private static final String UPLOAD_URL = "upload://reflux/";
    private static final FileUploadServer INSTANCE = new FileUploadServer();
    /** Announced files by id, as "name:size". */
    private final Map<String, String> announced = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static FileUploadServer getInstance() {
        return INSTANCE;
    }

    /** iRet 0 with the file id and upload address, or iRet 1 for a nameless or empty file. */
    public SCFilePreUploadV02Rsp preUpload(String fileName, long size) {
        SCFilePreUploadV02Rsp rsp = new SCFilePreUploadV02Rsp();
        if (fileName == null || fileName.isEmpty() || size <= 0) {
            rsp.iRet = 1;
            return rsp;
        }
        rsp.strFileId = LocalBackend.sha256(fileName + ":" + size).substring(0, 16);
        rsp.strUploadUrl = UPLOAD_URL + rsp.strFileId;
        announced.put(rsp.strFileId, fileName + ":" + size);
        return rsp;
    }

    /** Stores the bytes sent to an upload address; answers "size:crc32" (hex). */
    public String upload(String uploadUrl, byte[] body) throws IOException {
        String fileId = uploadUrl == null || !uploadUrl.startsWith(UPLOAD_URL) ? null : uploadUrl.substring(UPLOAD_URL.length());
        String file = fileId == null ? null : announced.get(fileId);
        if (file == null) {
            throw new IOException("no pre-upload for " + uploadUrl);
        }
        int colon = file.lastIndexOf(':');
        String size = file.substring(colon + 1);
        if (body == null || !String.valueOf(body.length).equals(size)) {
            throw new IOException("the body is not the announced " + size + " bytes");
        }
        announced.remove(fileId);
        files.put(file.substring(0, colon), body.clone());
        CRC32 crc = new CRC32();
        crc.update(body);
        return body.length + ":" + Long.toHexString(crc.getValue());
    }

    /** The bytes last stored under a file name, or null. */
    public byte[] file(String fileName) {
        byte[] b = files.get(fileName);
        return b == null ? null : b.clone();
    }
}
