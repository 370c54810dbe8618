package com.tencent.map.ama.navigation.data;

/**
 * Receives the callbacks of the native route-guidance engine.
 */
public interface NavEngineApi {
    /** A native engine callback: type, payload and payload length. Returns whether it was taken. */
    boolean onEngineCallback(int type, byte[] data, int length);
}
