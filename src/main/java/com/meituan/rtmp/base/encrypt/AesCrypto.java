/*
 * Encrypts and decrypts whole files and byte arrays with AES in CTR mode. The file methods stream
 * through a 1 KB buffer: encryptFile reads plaintext through a CipherInputStream, and decryptFile
 * writes plaintext through a CipherOutputStream. Both file methods build the IV by reversing the
 * key, so the key alone undoes the other. The byte methods take an explicit IV and use no padding.
 * Each method logs the exception cause and reports failure instead of throwing: the file methods
 * return false and the byte methods return null.
 */
package com.meituan.rtmp.base.encrypt;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.rtmp.base.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private static final String LOG_TAG = "XVoice:AES";
    private static final String TRANSFORMATION_PKCS5 = "AES/CTR/PKCS5Padding";
    private static final String TRANSFORMATION_NO_PADDING = "AES/CTR/NoPadding";

    /**
     * Needs non-empty paths and an existing source; the target directory is created and the target
     * file is overwritten. Because the IV is the reversed key and AES needs a 16-byte IV, only a
     * 16-byte key gets past cipher.init; any other length ends in the catch and returns false.
     */
    public static boolean encryptFile(String sourceFilePath, String targetFileDir, String targetFileName, byte[] key) {
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(targetFileDir)
                || TextUtils.isEmpty(targetFileName)) {
            QcsLogger.e(LOG_TAG, "encrypt empty path");
            return false;
        }

        FileOutputStream fileOS = null;
        CipherInputStream readS = null;
        try {
            if (!new File(sourceFilePath).exists()) {
                QcsLogger.e(LOG_TAG, "encrypt source file not exist");
                return false;
            }

            FileUtils.makeDirsPath(targetFileDir);
            File targetFile = new File(targetFileDir, targetFileName);
            fileOS = new FileOutputStream(targetFile);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS5);
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(reverseBytes(key)));
            readS = new CipherInputStream(new FileInputStream(new File(sourceFilePath)), cipher);
            int length;
            byte[] buffer = new byte[1024];
            // read returns -1 only at end of stream, after the CipherInputStream has emitted the
            // cipher's final bytes, so the loop must run until -1.
            while ((length = (readS.read(buffer))) != -1) {
                fileOS.write(buffer, 0, length);
                fileOS.flush();
            }
        } catch (Exception e) {
            // Only the cause is logged; an exception without a cause logs just the prefix.
            QcsLogger.e(LOG_TAG, "encrypt error:" + (e.getCause() == null ? "" : e.getCause().toString()));
            return false;
        } finally {
            FileUtils.closeQuietly(fileOS);
            FileUtils.closeQuietly(readS);
        }
        return true;
    }

    public static boolean decryptFile(String sourceFilePath, String targetFileDir, String targetFileName, byte[] key) {
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(targetFileDir)
                || TextUtils.isEmpty(targetFileName)) {
            QcsLogger.e(LOG_TAG, "decrypt empty path");
            return false;
        }

        FileInputStream fileInputStream = null;
        CipherOutputStream cipherOutputStream = null;

        try {
            if (!new File(sourceFilePath).exists()) {
                QcsLogger.e(LOG_TAG, "decrypt source file not exist");
                return false;
            }

            FileUtils.makeDirsPath(targetFileDir);
            File targetFile = new File(targetFileDir, targetFileName);
            fileInputStream = new FileInputStream(sourceFilePath);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS5);
            SecretKey secretKey = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(reverseBytes(key)));
            cipherOutputStream = new CipherOutputStream(new FileOutputStream(targetFile), cipher);
            int count;
            byte[] bytes = new byte[1024];

            // The >= 0 test also accepts zero-length reads, which write nothing; the loop ends at
            // -1.
            while ((count = fileInputStream.read(bytes)) >= 0) {
                cipherOutputStream.write(bytes, 0, count);
                cipherOutputStream.flush();
            }
        } catch (Exception e) {
            QcsLogger.e(LOG_TAG, "decrypt error:" + (e.getCause() == null ? "" : e.getCause().toString()));
            return false;
        } finally {
            FileUtils.closeQuietly(fileInputStream);
            // Closing the CipherOutputStream runs the cipher's final step, so the last plaintext
            // bytes reach the target file only here, after the loop.
            FileUtils.closeQuietly(cipherOutputStream);
        }
        return true;
    }

    /**
     * Example: {1, 2, 3} becomes {3, 2, 1}; null or empty input is returned as is, not copied.
     */
    private static byte[] reverseBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        byte[] res = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            res[bytes.length - 1 - i] = bytes[i];
        }
        return res;
    }

    /**
     * CTR without padding keeps the length, so 5 bytes in gives 5 bytes out; iv must be 16 bytes,
     * or the call logs and returns null.
     */
    public static byte[] encryptBytes(@NonNull byte[] bytes, @NonNull byte[] key, @NonNull byte[] iv) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_NO_PADDING);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv));
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            QcsLogger.e(LOG_TAG, "trans encrypt error:" + getCauseMessage(e));
        }
        return result;
    }

    /**
     * CTR decryption applies the same keystream XOR as encryption, so the same key and iv invert
     * encryptBytes.
     */
    public static byte[] decryptBytes(@NonNull byte[] bytes, @NonNull byte[] key, @NonNull byte[] iv) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_NO_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(iv));
            result = cipher.doFinal(bytes);
        } catch (Exception e) {
            QcsLogger.e(LOG_TAG, "trans decrypt error:" + getCauseMessage(e));
        }
        return result;
    }

    private static String getCauseMessage(Exception e) {
        return e.getCause() == null ? "" : e.getCause().toString();
    }
}
