package com.meituan.android.common.dfingerprint.interfaces;

/** Encrypts and decrypts the fingerprint SDK's stored and sent data. */
public interface ICypher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
