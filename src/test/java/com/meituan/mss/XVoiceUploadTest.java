/*
 * These tests check the segment uploader and the AES file helpers it relies on. setUp initialises
 * the streaming SDK, captures numeric reports from ReportGateway as "type:code" strings, and
 * initialises XVoice before any upload. Segments are written under filesDir/xvoice/<stream>/.
 * Because uploadFile works asynchronously, the tests poll ObjectStore or the file system through
 * waitUntil. The start and end numbers in a segment name appear in the stored record, and a name
 * ending in _encrypt marks an AES-encrypted file whose key SecretKeyStore holds under that file's
 * path.
 */
package com.meituan.mss;

import android.app.Application;

import com.meituan.rtmp.base.encrypt.AesCrypto;
import com.meituan.rtmp.base.encrypt.SecretKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import standin.storage.ObjectStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: segment upload to the storage stand-in, and the AES file crypto it relies on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XVoiceUploadTest {
    private File dir;
    /**
     * A thread-safe list, because reports may be added from the upload thread while a test reads
     * them.
     */
    private final java.util.List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as XVoiceManager.init does: the streaming SDK first, then the uploader
        com.meituan.crtmp.XVoiceGlobal.init(app, null, () -> true);
        // Only the numeric form of a report is captured; string reports are dropped.
        com.meituan.rtmp.base.report.ReportGateway.setCallback(new com.meituan.rtmp.base.report.CrashReport() {
            public void report(int type, int code, int e1, int e2, int value) {
                reports.add(type + ":" + code);
            }

            public void report(String key, String message) {
            }
        });
        // "qcsraudio" becomes the first part of every object key and record URL the tests look up.
        XVoice.initialize(app, "qcsraudio", "qcs.r.android");
        dir = new File(app.getFilesDir(), "xvoice");
    }

    /**
     * Creates the stream folder if needed, then writes the bytes to dir/stream/name.
     */
    private File segment(String stream, String name, byte[] data) throws IOException {
        File d = new File(dir, stream);
        d.mkdirs();
        File f = new File(d, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    /**
     * Polls up to 100 × 50 ms, about 5 s, and returns silently on timeout, so the assertions that
     * follow report any failure.
     */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void segmentIsUploadedRecordedAndDeleted() throws Exception {
        byte[] audio = "aac-frames".getBytes();
        File f = segment("s1", "100_200.aac", audio);
        XVoice.uploadFile("s1", f.getPath());
        waitUntil(() -> !ObjectStore.getInstance().records("s1").isEmpty());
        assertArrayEquals(audio, ObjectStore.getInstance().get("qcsraudio", "s1/100_200.aac"));
        // The record holds the object URL, then the start and end parsed from the name 100_200,
        // separated by semicolons.
        assertEquals(Arrays.asList("mss://qcsraudio/s1/100_200.aac;100;200"), ObjectStore.getInstance().records("s1"));
        waitUntil(() -> !f.exists());
        assertFalse(f.exists());
        // A report of type 1 with code 200 is expected after the successful upload.
        assertTrue(reports.toString(), reports.contains("1:200"));
    }

    @Test
    public void encryptedSegmentIsDecryptedWithItsStoredKeyBeforeUpload() throws Exception {
        byte[] audio = "secret-audio".getBytes();
        // The plain file only feeds the encryption and is deleted before upload, so the uploader
        // sees only the encrypted copy.
        File plain = segment("s2", "plain.tmp", audio);
        byte[] key = SecretKeyStore.getInstance().generateKey();
        File enc = new File(plain.getParentFile(), "300_400_encrypt.aac");
        assertTrue(AesCrypto.encryptFile(plain.getPath(), enc.getParent(), enc.getName(), key));
        plain.delete();
        // Stored under the encrypted file's path, which is how the uploader finds the key for
        // decryption.
        SecretKeyStore.getInstance().putKey(enc.getPath(), key);
        XVoice.uploadFile("s2", enc.getPath());
        // The _encrypt suffix is dropped from the object key, so 300_400_encrypt.aac is stored as
        // s2/300_400.aac.
        waitUntil(() -> ObjectStore.getInstance().get("qcsraudio", "s2/300_400.aac") != null);
        assertArrayEquals(audio, ObjectStore.getInstance().get("qcsraudio", "s2/300_400.aac"));
    }

    @Test
    public void refusedUploadIsRetriedThenKeptEncryptedForLater() throws Exception {
        // An empty segment, which the store refuses; after the retries, the plain file should be
        // replaced by an encrypted copy with a stored 16-byte AES-128 key and nothing uploaded.
        File f = segment("s3", "500_600.aac", new byte[0]);
        XVoice.uploadFile("s3", f.getPath());
        File enc = new File(f.getParentFile(), "500_600_encrypt.aac");
        waitUntil(() -> enc.exists() && !f.exists());
        assertTrue(enc.exists());
        assertFalse(f.exists());
        assertEquals(16, SecretKeyStore.getInstance().getKey(enc.getPath()).length);
        assertNull(ObjectStore.getInstance().get("qcsraudio", "s3/500_600.aac"));
    }

    @Test
    public void refusedRecordDoesNotLoseTheRecordsAfterIt() {
        // The first item has an empty URL and is refused; the second must still be recorded, in
        // order.
        MssRecordManager.getInstance().submitRequest(new com.meituan.mss.net.UploadRequest("s4", Arrays.asList(
                new com.meituan.mss.net.UploadRequest.UploadRequestItem("", 1, 2),
                new com.meituan.mss.net.UploadRequest.UploadRequestItem("mss://qcsraudio/s4/3_4.aac", 3, 4))), true);
        assertEquals(Arrays.asList("mss://qcsraudio/s4/3_4.aac;3;4"), ObjectStore.getInstance().records("s4"));
    }

    @Test
    public void aesRoundTripAndWrongKey() throws Exception {
        File src = segment("aes", "in.bin", "hello voice".getBytes());
        // A 16-byte key, so AES-128.
        byte[] key = "0123456789abcdef".getBytes();
        assertTrue(AesCrypto.encryptFile(src.getPath(), src.getParent(), "enc.bin", key));
        byte[] cipher = Files.readAllBytes(new File(src.getParent(), "enc.bin").toPath());
        assertFalse(Arrays.equals("hello voice".getBytes(), cipher));
        assertTrue(AesCrypto.decryptFile(new File(src.getParent(), "enc.bin").getPath(), src.getParent(), "out.bin", key));
        assertArrayEquals("hello voice".getBytes(), Files.readAllBytes(new File(src.getParent(), "out.bin").toPath()));
        // CTR mode: a wrong key still "decrypts", into other bytes
        assertTrue(AesCrypto.decryptFile(new File(src.getParent(), "enc.bin").getPath(), src.getParent(), "bad.bin", "fedcba9876543210".getBytes()));
        assertFalse(Arrays.equals("hello voice".getBytes(), Files.readAllBytes(new File(src.getParent(), "bad.bin").toPath())));
        // A missing input file yields false rather than an exception.
        assertFalse(AesCrypto.decryptFile(new File(src.getParent(), "missing.bin").getPath(), src.getParent(), "x.bin", key));
    }
}
