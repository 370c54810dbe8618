/*
 * Uploads recorded audio segment files through a shared UploadScheduler and decides what happens
 * to each file after success or failure. Callers first set the directory with setDirPath, then
 * call startUpload, which merges remote config, starts the file cache and creates a fixed thread
 * pool; only after that do uploadBean and uploadFile submit work. On success the segment's URL is
 * recorded and the local file is deleted; on failure the segment is retried up to maxRetryCount
 * times, and after that an .aac segment is AES-encrypted and parked in failedBeans until
 * retryFailedBeans is called. Every method first checks for an installed patch redirect and, if
 * PatchProxy accepts it, runs that instead of its own body.
 */
package com.meituan.mss;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.mss.net.UploadRequest;
import com.meituan.rtmp.base.Logger2;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;
import com.meituan.rtmp.base.encrypt.AesCrypto;
import com.meituan.rtmp.base.encrypt.SecretKeyStore;
import com.meituan.rtmp.base.report.ReportGateway;
import com.meituan.rtmp.base.report.TrafficReporter;
import com.meituan.rtmp.base.report.XVoiceBusReporter;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.base.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MssUploader implements UploadController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first startUpload, started with dirPath in initExecutor and stopped in stop;
     * it is kept across restarts.
     */
    public AudioSource fileCache;
    String dirPath;
    /**
     * One listener shared by every upload, direct or from the pool; its failure path can call
     * uploadBean again, which makes the retry loop.
     */
    UploadScheduler.UploadListener callback;
    /**
     * Created once and never shut down, so a startUpload after stop reuses the same pool and keeps
     * its original thread count.
     */
    private ExecutorService executor;
    /**
     * Read by the failure callback; defaults to 2 and is replaced only by a positive value from
     * config.
     */
    int maxRetryCount;
    /**
     * Volatile because it is written by startUpload and stop and read in uploadBean from whatever
     * thread calls it, including upload callbacks.
     */
    public volatile boolean running;
    /**
     * Defaults to 1 and only matters when the pool is first built.
     */
    private int threadCount;
    /**
     * Holds the positive remote-config overrides that startUpload copies in before initExecutor
     * applies them.
     */
    private UploadConfig config;
    /**
     * Encrypted segments that ran out of retries; thread-safe because failure callbacks add to it
     * while retryFailedBeans may be draining it.
     */
    ConcurrentLinkedQueue<SegmentInfo> failedBeans;

    /**
     * Returns the single instance kept by MssUploaderHolder; the private constructor means no
     * other instance can exist.
     */
    public static MssUploader getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a patch is installed for this method, PatchProxy handles the call and its result is
        // returned in place of the normal path.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "67ef0d041338d7c30c0c6363d6d89a6d", 4611686018427387904L)) {
            return (MssUploader) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "67ef0d041338d7c30c0c6363d6d89a6d");
        }
        return MssUploaderHolder.getInstance();
    }

    /**
     * Sets defaults of one thread, two retries and not running; the pool and file cache stay null
     * until startUpload.
     */
    private MssUploader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f20f43a4aa9e20671ca001fcc77e0f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f20f43a4aa9e20671ca001fcc77e0f9");
            return;
        }
        this.threadCount = 1;
        this.maxRetryCount = 2;
        this.running = false;
        this.config = new UploadConfig();
        this.callback = new UploadScheduler.UploadListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onSuccess(String url, SegmentInfo segmentInfo) {
                Object[] objArr2 = {url, segmentInfo};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false, "8405bbc901e9d530935136f6bbf4ea5c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false, "8405bbc901e9d530935136f6bbf4ea5c");
                } else if (segmentInfo != null) {
                    MssRecordManager instance = MssRecordManager.getInstance();
                    String streamId = segmentInfo.bucket;
                    long startTime = segmentInfo.startTime;
                    long endTime = segmentInfo.endTime;
                    Object[] objArr3 = {url, streamId, new Long(startTime), new Long(endTime)};
                    ChangeQuickRedirect changeQuickRedirect2 = MssRecordManager.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr3, instance, changeQuickRedirect2, false, "4e9cbf857a87386007105df2d8835430", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr3, instance, changeQuickRedirect2, false, "4e9cbf857a87386007105df2d8835430");
                    } else {
                        // The request carries exactly one item, the URL with this segment's start
                        // and end time, keyed by the segment's bucket.
                        List<UploadRequest.UploadRequestItem> arrayList = new ArrayList<>();
                        arrayList.add(new UploadRequest.UploadRequestItem(url, startTime, endTime));
                        UploadRequest uploadRequest = new UploadRequest(streamId, arrayList);
                        MssReporter.reportMssUrl(streamId, url, startTime, endTime, false);
                        instance.submitRequest(uploadRequest, false);
                    }
                    // The length is read for the traffic report before the file is deleted; after
                    // the delete it would read as 0.
                    File file = new File(segmentInfo.path);
                    ReportGateway.reportEvent(1, ReportGateway.CODE_OK, 0);
                    TrafficReporter.getInstance().reportTraffic(file.length(), 0L, segmentInfo.bucket, segmentInfo.startTime * 1000L, 1);
                    if (file.exists()) {
                        file.delete();
                    }
                    // A re-uploaded segment was decrypted from a file named like rec_1.aac to
                    // rec_1_encrypt.aac, so that encrypted copy is removed too; note that replace
                    // changes every ".aac" in the path, not only the extension.
                    if (!TextUtils.isEmpty(segmentInfo.path) && segmentInfo.path.endsWith(".aac")) {
                        String encryptedPath = segmentInfo.path.replace(".aac", "_encrypt.aac");
                        File encryptedFile = new File(encryptedPath);
                        if (encryptedFile.exists()) {
                            boolean deleted = encryptedFile.delete();
                            // The stored key is removed only when the encrypted file was actually
                            // deleted, so a file that could not be deleted can still be decrypted
                            // later.
                            if (deleted) {
                                SecretKeyStore keyStore = SecretKeyStore.getInstance();
                                Object[] objArr4 = {encryptedPath};
                                ChangeQuickRedirect changeQuickRedirect3 = SecretKeyStore.changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr4, keyStore, changeQuickRedirect3, false, "10b3d2f89e7168d5867c32a9b1704998", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr4, keyStore, changeQuickRedirect3, false, "10b3d2f89e7168d5867c32a9b1704998");
                                } else if (keyStore.preferences != null) {
                                    keyStore.preferences.edit().remove(encryptedPath).apply();
                                }
                            }
                            XVoiceLogger.logMss("encryptFile delete:" + deleted);
                        }
                    }
                }
            }

            @Override
            public final void onFailure(String message, SegmentInfo segmentInfo, boolean httpError, UploadScheduler.UploadResult uploadResult) {
                Object[] objArr2 = {message, segmentInfo, Byte.valueOf(httpError ? (byte) 1 : 0), uploadResult};
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect, false, "cf1ac308499eeda7a4fe6e754c598d63", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect, false, "cf1ac308499eeda7a4fe6e754c598d63");
                } else if (segmentInfo != null) {
                    segmentInfo.sequence++;
                    // Taken now because the out-of-retries path below may delete the original file
                    // before the traffic report at the end; when httpError is false the reported
                    // size is 0.
                    long fileLength = httpError ? new File(segmentInfo.path).length() : 0L;
                    if (segmentInfo.sequence > MssUploader.this.maxRetryCount) {
                        String streamId = segmentInfo.bucket;
                        String filePath = segmentInfo.path;
                        int failCount = segmentInfo.sequence;
                        Object[] objArr3 = {streamId, filePath, Integer.valueOf(failCount)};
                        ChangeQuickRedirect changeQuickRedirect2 = MssReporter.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect2, true, "109580df05193cd564c4605871f39dba", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect2, true, "109580df05193cd564c4605871f39dba");
                        } else {
                            XVoiceLogger.logMss("mss upload fail max times, streamId : " + streamId + ", filePath : " + filePath + "failCount : " + failCount + ", code : -7005");
                            Map<String, Object> extras = new HashMap<>();
                            extras.put("filePath", filePath);
                            extras.put("failCount", Integer.valueOf(failCount));
                            extras.put("voice-id", streamId);
                            MssReporter.reportEvent(-7005, extras);
                        }
                        XVoiceBusReporter xVoiceBusReporter = XVoiceBusReporter.getInstance();
                        String segmentStreamId = segmentInfo.bucket;
                        Object[] objArr4 = {segmentStreamId};
                        ChangeQuickRedirect changeQuickRedirect3 = XVoiceBusReporter.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr4, xVoiceBusReporter, changeQuickRedirect3, false, "9448e13ad888f0601d9b0be277fefbd6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr4, xVoiceBusReporter, changeQuickRedirect3, false, "9448e13ad888f0601d9b0be277fefbd6");
                        } else if (!xVoiceBusReporter.paused && segmentStreamId != null && segmentStreamId.equals(xVoiceBusReporter.streamId)) {
                            ReportGateway.reportEvent(3, -5005, 0);
                        }
                        // Out of retries: keep an encrypted copy of the segment and queue it for a later re-upload
                        if (!TextUtils.isEmpty(segmentInfo.path) && segmentInfo.path.endsWith(".aac")) {
                            String encryptedPath = segmentInfo.path.replace(".aac", "_encrypt.aac");
                            File file = new File(encryptedPath);
                            // If an encrypted copy already exists it is not encrypted again; the
                            // existing file is queued as it is.
                            if (!file.exists()) {
                                long encryptStart = SystemClock.elapsedRealtime();
                                byte[] key = SecretKeyStore.getInstance().generateKey();
                                boolean encrypted = AesCrypto.encryptFile(segmentInfo.path, file.getParent(), file.getName(), key);
                                long encryptCost = SystemClock.elapsedRealtime() - encryptStart;
                                MssReporter.reportFileEncrypt(encrypted, encryptCost, segmentInfo.bucket, 1, 0);
                                // The original is deleted and the key saved only after encryption
                                // succeeded; if it failed, the original stays and, without an
                                // encrypted file, nothing is queued.
                                if (encrypted) {
                                    SecretKeyStore keyStore = SecretKeyStore.getInstance();
                                    Object[] objArr7 = {encryptedPath, key};
                                    ChangeQuickRedirect changeQuickRedirect5 = SecretKeyStore.changeQuickRedirect;
                                    if (PatchProxy.isSupport(objArr7, keyStore, changeQuickRedirect5, false, "781fa9b7580ddeafdb8a1a2443aa07eb", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr7, keyStore, changeQuickRedirect5, false, "781fa9b7580ddeafdb8a1a2443aa07eb");
                                    } else if (keyStore.preferences != null) {
                                        // The key is saved as Base64 in preferences under the
                                        // encrypted file's path, which is the lookup key
                                        // decryptBean later passes to getKey.
                                        keyStore.preferences.edit().putString(encryptedPath, Base64.encodeToString(key, Base64.DEFAULT)).apply();
                                    }
                                    String originalPath = segmentInfo.path;
                                    Object[] objArr8 = {originalPath};
                                    ChangeQuickRedirect changeQuickRedirect6 = FileUtils.patchRedirect;
                                    if (PatchProxy.isSupport(objArr8, null, changeQuickRedirect6, true, "10c4b1003760fb97332a10582f5d9e31", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr8, null, changeQuickRedirect6, true, "10c4b1003760fb97332a10582f5d9e31");
                                    } else if (!TextUtils.isEmpty(originalPath)) {
                                        FileUtils.deleteFile(new File(originalPath));
                                    }
                                }
                                XVoiceLogger.logMss("encrypt s:" + encrypted + ",c:" + encryptCost + ",f:" + encryptedPath);
                            }
                            // Only the encrypted file is queued, so a non-.aac segment or a failed
                            // encryption is dropped here after its last failure.
                            if (file.exists()) {
                                MssUploader.this.enqueueFailBean(SegmentInfo.parse(segmentInfo.bucket, file.getAbsolutePath(), file.getName()));
                            }
                        }
                    } else {
                        String streamId = segmentInfo.bucket;
                        String filePath = segmentInfo.path;
                        int failCount = segmentInfo.sequence;
                        Object[] objArr5 = {streamId, filePath, Integer.valueOf(failCount)};
                        ChangeQuickRedirect changeQuickRedirect4 = MssReporter.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr5, null, changeQuickRedirect4, true, "2d7139d8606f980132b099efa762ba4a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr5, null, changeQuickRedirect4, true, "2d7139d8606f980132b099efa762ba4a");
                        } else {
                            XVoiceLogger.logMss("mss upload retry, streamId : " + streamId + ", filePath : " + filePath + ", failCount : " + failCount);
                        }
                        // The same SegmentInfo, with its raised sequence, goes back through
                        // uploadBean, so it is dropped if the uploader was stopped or the file is
                        // gone.
                        MssUploader.this.uploadBean(segmentInfo);
                    }
                    // HTTP details are reported only when the scheduler supplied a positive status
                    // code; traffic is still reported for any HTTP error.
                    if (httpError) {
                        if (uploadResult != null && uploadResult.httpCode > 0) {
                            int httpCode = uploadResult.httpCode;
                            ReportGateway.reportEvent(1, httpCode, 0);
                            HashMap<String, Object> extras = new HashMap<>();
                            extras.put("httpcode", Integer.valueOf(httpCode));
                            extras.put("scode", uploadResult.sCode);
                            extras.put("sfile", uploadResult.sFile);
                            ReportGateway.reportCode("xvoice_common", 2006, extras);
                        }
                        TrafficReporter.getInstance().reportTraffic(fileLength, 0L, segmentInfo.bucket, segmentInfo.startTime * 1000L, 1);
                    }
                }
            }
        };
        this.failedBeans = new ConcurrentLinkedQueue<>();
    }

    /**
     * Also copies the path into MssRecordManager; startUpload copies it again, so setting it
     * before that call is what matters.
     */
    public final void setDirPath(String dirPath) {
        Object[] objArr = new Object[]{dirPath};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4a1b695cee4b3ab227d46106a0a37b92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4a1b695cee4b3ab227d46106a0a37b92");
            return;
        }
        this.dirPath = dirPath;
        MssRecordManager.getInstance().dirPath = this.dirPath;
    }

    @Override
    public final void uploadFile(String keyName, String filePath) {
        Object[] objArr = new Object[]{keyName, filePath};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fce0165683fe776818d534484c90b188", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fce0165683fe776818d534484c90b188");
        } else {
            uploadFileIfExists(keyName, filePath);
        }
    }

    @Override
    public final void retryFailedBeans() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d0a56675444cc8a8b9fb27387726560", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d0a56675444cc8a8b9fb27387726560");
            return;
        }
        try {
            int size = this.failedBeans.size();
            Object[] objArr2 = new Object[]{Integer.valueOf(size)};
            ChangeQuickRedirect changeQuickRedirect2 = MssReporter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "20b998d2c594160ad3e6008476b50f02", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "20b998d2c594160ad3e6008476b50f02");
            } else {
                XVoiceLogger.logMss("reUpload fal mss file, fileSize : " + size);
            }
            // Polls until the queue is empty, so segments added by callbacks during the drain are
            // uploaded in the same pass.
            while (true) {
                SegmentInfo segmentInfo = this.failedBeans.poll();
                if (segmentInfo != null) {
                    uploadBean(segmentInfo);
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder("Mss onStreamConnectSuccess exception:");
            stringBuilder.append(e.getCause() != null ? e.getCause().toString() : "");
            XVoiceLogger.logMssError(stringBuilder.toString());
        }
    }

    /**
     * Resetting sequence gives the parked segment a full retry budget when it is uploaded again.
     */
    private void enqueueFailBean(SegmentInfo segmentInfo) {
        Object[] objArr = new Object[]{segmentInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ebed9772deaa8b48828e6e4ead37bc12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ebed9772deaa8b48828e6e4ead37bc12");
            return;
        }
        try {
            segmentInfo.sequence = 0;
            this.failedBeans.offer(segmentInfo);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder("addFailBean exception:");
            stringBuilder.append(e.getCause() != null ? e.getCause().toString() : "");
            XVoiceLogger.logMssError(stringBuilder.toString());
        }
    }

    @Override
    public final void startUpload(String streamId) {
        Object[] objArr = new Object[]{streamId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "375a12c7338a30e74e4fe5e63bf365be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "375a12c7338a30e74e4fe5e63bf365be");
        } else if (TextUtils.isEmpty(this.dirPath)) {
            Logger2.warn("[upload] dir path is empty");
        } else {
            MssReporter.currentStreamId = streamId;
            RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
            if (rtmpConfig != null) {
                // Only positive config values override, so a 0 or missing setting keeps the
                // current value.
                if (rtmpConfig.uploadThreadSize > 0) {
                    this.config.threadCount = rtmpConfig.uploadThreadSize;
                }
                if (rtmpConfig.uploadRetryCount > 0) {
                    this.config.maxRetryCount = rtmpConfig.uploadRetryCount;
                }
                if (rtmpConfig.urlReportRetryCount > 0) {
                    MssRecordManager.getInstance().urlRetryCount = rtmpConfig.urlReportRetryCount;
                }
            }
            MssRecordManager.getInstance().dirPath = this.dirPath;
            // The cache object is created once and restarted on later calls.
            if (this.fileCache == null) {
                this.fileCache = new AudioSource();
            }
            initExecutor(this.config);
        }
    }

    /**
     * Builds the pool on the first call only, then on every call applies the retry limit, marks
     * the uploader running and starts the file cache.
     */
    private void initExecutor(UploadConfig uploadConfig) {
        Object[] objArr = new Object[]{uploadConfig};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9602c62e788823f35d756297eb1d293b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9602c62e788823f35d756297eb1d293b");
            return;
        }
        // A thread count changed in config after the first start has no effect, because the pool
        // is not rebuilt.
        if (this.executor == null) {
            Logger2.info("[upload] init executor");
            if (uploadConfig != null && uploadConfig.threadCount > 0) {
                this.threadCount = uploadConfig.threadCount;
            }
            this.executor = Executors.newFixedThreadPool(this.threadCount);
        }
        if (uploadConfig != null && uploadConfig.maxRetryCount > 0) {
            this.maxRetryCount = uploadConfig.maxRetryCount;
        }
        this.running = true;
        this.fileCache.start(this.dirPath);
    }

    /**
     * A null or empty path is ignored silently; an existing file is parsed into a segment and
     * uploaded, and a parse that yields null is dropped.
     */
    public final void uploadFileIfExists(String keyName, String filePath) {
        Object[] objArr = new Object[]{keyName, filePath};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b11721b71a76eb59a3bef4fafdb298dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b11721b71a76eb59a3bef4fafdb298dc");
            return;
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                SegmentInfo segment = SegmentInfo.parse(keyName, filePath, file.getName());
                if (segment != null) {
                    uploadBean(segment);
                }
            } else {
                MssReporter.reportFileNotExists(keyName, filePath);
            }
        }
    }

    /**
     * Bypasses the pool and the running check: decryption and the scheduler call run on the
     * caller's thread.
     */
    public final void enqueueUpload(SegmentInfo segmentInfo) {
        Object[] objArr = new Object[]{segmentInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "686f81c38cec96752e55dda40d3e69c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "686f81c38cec96752e55dda40d3e69c5");
        } else {
            UploadScheduler.getInstance().upload(decryptBean(segmentInfo), this.callback);
        }
    }

    /**
     * Silently drops a null segment, a call before startUpload created the pool, or a path whose
     * file no longer exists; after stop it only reports.
     */
    public void uploadBean(SegmentInfo segmentInfo) {
        Object[] objArr = new Object[]{segmentInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6dc696766bcd7fbebbce4f5895bbbb78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6dc696766bcd7fbebbce4f5895bbbb78");
        } else if (segmentInfo != null && this.executor != null) {
            if (!TextUtils.isEmpty(segmentInfo.path) && new File(segmentInfo.path).exists()) {
                if (this.running) {
                    // Decryption runs on the calling thread before submit, so the pool task
                    // receives the plain file path.
                    this.executor.submit(new UploadTask(decryptBean(segmentInfo)));
                } else {
                    MssReporter.reportStartAfterStop();
                }
            }
        }
    }

    /**
     * Unencrypted segments and encrypted ones whose file is missing come back unchanged. Otherwise
     * the file is decrypted with its stored key, trying twice; success returns a segment for the
     * decrypted file, and two failures delete both files and return null.
     */
    SegmentInfo decryptBean(SegmentInfo segmentInfo) {
        Object[] objArr = new Object[]{segmentInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a6cdcbc03c9b0e247b05ab411753dc8e", 4611686018427387904L)) {
            return (SegmentInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a6cdcbc03c9b0e247b05ab411753dc8e");
        } else if (segmentInfo == null || !segmentInfo.encrypted) {
            return segmentInfo;
        } else {
            int retry = 1;
            String encryptedPath = segmentInfo.path;
            File file = new File(encryptedPath);
            if (!file.exists()) {
                return segmentInfo;
            }
            // For example rec_1_encrypt.aac becomes rec_1.aac, the file name the segment had
            // before encryption.
            String decryptedPath = encryptedPath.replaceAll("_encrypt", "");
            File decryptedFile = new File(decryptedPath);
            long decryptStart = SystemClock.elapsedRealtime();
            // The key is looked up by the encrypted path, the same key the failure callback saved
            // when it created this file.
            byte[] key = SecretKeyStore.getInstance().getKey(encryptedPath);
            boolean decrypted = AesCrypto.decryptFile(encryptedPath, decryptedFile.getParent(), decryptedFile.getName(), key);
            MssReporter.reportFileEncrypt(decrypted, SystemClock.elapsedRealtime() - decryptStart, segmentInfo.bucket, 2, 0);
            // One more attempt when the first decryption fails
            if (!decrypted) {
                long retryStart = SystemClock.elapsedRealtime();
                decrypted = AesCrypto.decryptFile(encryptedPath, decryptedFile.getParent(), decryptedFile.getName(), key);
                MssReporter.reportFileEncrypt(decrypted, SystemClock.elapsedRealtime() - retryStart, segmentInfo.bucket, 2, 1);
            } else {
                retry = 0;
            }
            // retry is 0 when the first attempt worked and 1 when the second one did; the
            // encrypted file is kept until onSuccess deletes it.
            if (decrypted) {
                XVoiceLogger.logInfo("decrypt", "s:" + decrypted + "retry:" + retry + ",f:" + encryptedPath);
                return SegmentInfo.parse(segmentInfo.bucket, decryptedFile.getAbsolutePath(), decryptedFile.getName());
            }
            // After two failed attempts the partial output and the encrypted input are both
            // removed, so the segment is lost.
            FileUtils.deleteFile(decryptedFile);
            FileUtils.deleteFile(file);
            return null;
        }
    }

    @Override
    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c76bf02f72d3032b416dadea04b87bcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c76bf02f72d3032b416dadea04b87bcf");
            return;
        }
        MssReporter.reportUploadStop();
        this.running = false;
        if (this.fileCache != null) {
            this.fileCache.stop();
        }
    }

    /**
     * Runs on a pool thread with a segment that uploadBean has already decrypted.
     */
    final class UploadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        private SegmentInfo segmentInfo;

        public UploadTask(SegmentInfo segmentInfo) {
            Object[] objArr = {MssUploader.this, segmentInfo};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab70cb034480d8ea158fd2e6e32319fb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab70cb034480d8ea158fd2e6e32319fb");
                return;
            }
            this.segmentInfo = segmentInfo;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b3c1e7ee87950f30297836ce8b4cd51d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b3c1e7ee87950f30297836ce8b4cd51d");
                return;
            }
            // Results come back through the shared callback, which may resubmit the segment to
            // this same pool.
            UploadScheduler.getInstance().upload(this.segmentInfo, MssUploader.this.callback);
        }
    }

    /**
     * The nested holder creates the instance when it is first loaded by getInstance, and the JVM's
     * class initialisation makes that creation happen once even across threads.
     */
    static final class MssUploaderHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static MssUploader instance = new MssUploader();

        public MssUploaderHolder() {
        }

        public static MssUploader getInstance() {
            return instance;
        }
    }
}
