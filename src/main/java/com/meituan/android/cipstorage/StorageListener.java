/*
 * Notified when one key changes or when every key under an id is cleared.
 */
package com.meituan.android.cipstorage;

public interface StorageListener {

    /**
     * 某个key发生变化时的回调
     */
    void onStorageChanged(String id, StorageResult result, String key);

    /**
     * 某个id下的全部key被清除时的回调
     */
    void onAllRemoved(String id, StorageResult result);
}
