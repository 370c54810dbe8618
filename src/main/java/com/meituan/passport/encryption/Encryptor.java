/*
 * Encrypts text with RSA public keys and returns Base64 output; a private-key decrypt path is also
 * provided. The three public methods map null or empty input to "" and any failure to null.
 * Everything else goes to the nested RsaCipher. RsaCipher decodes a Base64 key into a key object
 * and runs the javax.crypto Cipher over the UTF-8 bytes in blocks sized from the key modulus. The
 * blocks are joined and then Base64-encoded. Every method first asks PatchProxy whether the call
 * is redirected and returns the dispatched result when it is.
 */
package com.meituan.passport.encryption;

import com.meituan.passport.utils.IOUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.Base64Utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption helpers.
 */

public final class Encryptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encrypts with the built-in default public key.
     *
     * @param key The contents to be encrypted
     * @return The encrypted string, "" for empty input, or null on failure
     */
    public static String encryptWithDefaultKey(String key) {
        // When PatchProxy.isSupport accepts this call, the result of PatchProxy.accessDispatch is
        // returned and the body below does not run.
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
        } else {
            String result = null;
            // Both null and zero-length input take the else branch and return "", so RsaCipher
            // never receives empty data from here.
            if (key != null && key.length() > 0) {
                try {
                    result = RsaCipher.encrypt(key, EncryptionConstants.DEFAULT_PUBLIC_KEY);
                } catch (Exception e) {
                    // Any exception from parsing the key or running the cipher returns null,
                    // because result has not been assigned yet. Callers can therefore tell a
                    // failure (null) from empty input ("").
                    return result;
                }
            } else {
                result = "";
            }

            return result;
        }
    }

    /**
     * Encrypts with the built-in default public key.
     *
     * @param key The contents to be encrypted
     * @return The encrypted string, "" for empty input, or null on failure
     */
    public static String encryptWithDefaultKeyLegacy(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, true, "");
        } else {
            String result = null;
            if (key != null && key.length() > 0) {
                try {
                    // Follows the same path as encryptWithDefaultKey, with the same key and the
                    // same "" and null results.
                    result = RsaCipher.encrypt(key, EncryptionConstants.DEFAULT_PUBLIC_KEY);
                } catch (Exception e) {
                    return result;
                }
            } else {
                result = "";
            }

            return result;
        }
    }

    /**
     * Use the RSA algorithm to encrypt
     *
     * @param key The contents to be encrypted
     * @param publicKey RSA publicKey
     * @return The encrypted string, "" for empty input, or null on failure
     */
    public static String encrypt(String key, String publicKey) {
        if (PatchProxy.isSupport(new Object[]{key, publicKey}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{key, publicKey}, null, changeQuickRedirect, true, "");
        } else {
            String result = null;
            if (key != null && key.length() > 0) {
                try {
                    // The key comes from the caller as a Base64 string. A malformed key throws
                    // inside RsaCipher and ends up as a null return.
                    result = RsaCipher.encrypt(key, publicKey);
                } catch (Exception e) {
                    return result;
                }
            } else {
                result = "";
            }

            return result;
        }
    }

    /**
     * RSA encryption and decryption with Base64-encoded keys and data.
     */
    static final class RsaCipher {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static final String TRANSFORMATION = "RSA/None/PKCS1Padding";
        private static final String ALGORITHM = "RSA";
        private static final String CHARSET = "UTF-8";

        public RsaCipher() {
        }

        private static RSAPublicKey parsePublicKey(String publicKey) throws Exception {
            if (PatchProxy.isSupport(new Object[]{publicKey}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (RSAPublicKey)PatchProxy.accessDispatch(new Object[]{publicKey}, null, changeQuickRedirect, true, "");
            } else {
                try {
                    // The Base64-decoded bytes must be an X.509 SubjectPublicKeyInfo encoding,
                    // which is what X509EncodedKeySpec expects.
                    byte[] keyBytes = Base64Utils.decode(publicKey);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    return (RSAPublicKey)keyFactory.generatePublic(keySpec);
                } catch (NoSuchAlgorithmException e) {
                    throw new Exception("", e);
                } catch (InvalidKeySpecException e) {
                    throw new Exception("", e);
                } catch (NullPointerException e) {
                    throw new Exception("\u516c\u94a5\u6570\u636e\u4e3a\u7a7a", e);
                }
            }
        }

        private static RSAPrivateKey parsePrivateKey(String privateKey) throws Exception {
            if (PatchProxy.isSupport(new Object[]{privateKey}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (RSAPrivateKey)PatchProxy.accessDispatch(new Object[]{privateKey}, null, changeQuickRedirect, true, "");
            } else {
                try {
                    // The Base64-decoded bytes must be a PKCS#8 private key encoding, which is
                    // what PKCS8EncodedKeySpec expects.
                    byte[] keyBytes = Base64Utils.decode(privateKey);
                    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    return (RSAPrivateKey)keyFactory.generatePrivate(keySpec);
                } catch (NoSuchAlgorithmException e) {
                    throw new Exception("", e);
                } catch (InvalidKeySpecException e) {
                    throw new Exception("", e);
                } catch (NullPointerException e) {
                    throw new Exception("\u79c1\u94a5\u6570\u636e\u4e3a\u7a7a", e);
                }
            }
        }

        public static String encrypt(String data, String publicKey) throws Exception {
            if (PatchProxy.isSupport(new Object[]{data, publicKey}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (String)PatchProxy.accessDispatch(new Object[]{data, publicKey}, null, changeQuickRedirect, true, "");
            } else {
                // Block sizes are counted in UTF-8 bytes, not characters, so a multi-byte
                // character can span two blocks.
                byte[] plainBytes = data.getBytes("UTF-8");
                RSAPublicKey pubKey = parsePublicKey(publicKey);
                // The modulus bit length sets the block size in doCipher. For example, a 2048-bit
                // key gives 256 bytes per block.
                int keyLength = pubKey.getModulus().bitLength();
                Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE. The same value goes to doCipher so that it picks
                // the padded block size.
                cipher.init(1, pubKey);
                // The ciphertext blocks are concatenated, and that single byte array is
                // Base64-encoded.
                return Base64Utils.encode(doCipher(cipher, 1, plainBytes, keyLength));
            }
        }

        public static String decrypt(String data, String privateKey) throws Exception {
            if (PatchProxy.isSupport(new Object[]{data, privateKey}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (String)PatchProxy.accessDispatch(new Object[]{data, privateKey}, null, changeQuickRedirect, true, "");
            } else {
                // The input must be the Base64 form of concatenated ciphertext blocks, as encrypt
                // produces.
                byte[] cipherBytes = Base64Utils.decode(data);
                RSAPrivateKey priKey = parsePrivateKey(privateKey);
                int keyLength = priKey.getModulus().bitLength();
                Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
                // Mode 2 is Cipher.DECRYPT_MODE, so doCipher reads whole modulus-sized blocks.
                cipher.init(2, priKey);
                byte[] decrypted = doCipher(cipher, 2, cipherBytes, keyLength);
                // The bytes are decoded as UTF-8 only after all blocks are joined, so a character
                // split across blocks comes back whole.
                return new String(decrypted, "UTF-8");
            }
        }

        /**
         * Runs the cipher block by block; encryption blocks leave 11 bytes for PKCS#1 padding.
         */
        private static byte[] doCipher(Cipher cipher, int opMode, byte[] datas, int keySize) throws Exception {
            if (PatchProxy.isSupport(new Object[]{cipher, new Integer(opMode), datas, new Integer(keySize)}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
                return (byte[])PatchProxy.accessDispatch(new Object[]{cipher, new Integer(opMode), datas, new Integer(keySize)}, null, changeQuickRedirect, true, "");
            } else {
                int maxBlock = 0;
                // Worked example with a 2048-bit key: decryption reads 2048 / 8 = 256-byte blocks,
                // while encryption takes 256 - 11 = 245 plaintext bytes per block.
                if (opMode == 2) {
                    maxBlock = keySize / 8;
                } else {
                    maxBlock = keySize / 8 - 11;
                }

                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offSet = 0;

                // offSet is recomputed as i * maxBlock after each block, so it steps by maxBlock
                // each pass. For example, 500 plaintext bytes with a 2048-bit key become blocks of
                // 245, 245 and 10 bytes, giving 768 ciphertext bytes. Empty input skips the loop
                // and yields an empty array.
                for (int i = 0; datas.length > offSet; offSet = i * maxBlock) {
                    byte[] buff;
                    if (datas.length - offSet > maxBlock) {
                        // Each doFinal call handles one block and resets the cipher, so the next
                        // block starts fresh under the same key.
                        buff = cipher.doFinal(datas, offSet, maxBlock);
                    } else {
                        buff = cipher.doFinal(datas, offSet, datas.length - offSet);
                    }

                    out.write(buff, 0, buff.length);
                    ++i;
                }

                byte[] resultDatas = out.toByteArray();
                // The stream is closed only after toByteArray has copied its contents.
                IOUtils.close(out);
                return resultDatas;
            }
        }
    }
}
