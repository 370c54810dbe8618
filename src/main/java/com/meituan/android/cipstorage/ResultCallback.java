package com.meituan.android.cipstorage;

/**
 * T matches the Serializer given to putAsync or getAsync. onResultWithValue also carries the
 * decoded value.
 */
public interface ResultCallback<T> {

    /**
     * 异步回调接口
     *
     * @param success: 最终是否执行成功
     * @param id:      存储id
     * @param result:  存储结果
     * @param key:     存储key
     */
    void onResult(boolean success, String id, StorageResult result, String key);

    /**
     * 异步回调接口，带对应的值
     *
     * @param success: 是否成功获取到对应的值
     * @param id: 存储id
     * @param result: 存储结果
     * @param key: 存储key
     * @param value: 对应的值
     */
    void onResultWithValue(boolean success, String id, StorageResult result, String key, T value);
}
