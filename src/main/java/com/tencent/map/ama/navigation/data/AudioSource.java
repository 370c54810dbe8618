package com.tencent.map.ama.navigation.data;

/**
 * Receives the native engine's callbacks: a type, a sub-code, a text and raw data. Returns
 * whether the callback was taken.
 */
public interface AudioSource {
    boolean handleCallback(int type, int code, String text, byte[] data);
}
