package com.meituan.android.cipstorage;

/**
 * Adds listeners and async put and get to KeyValueStore. Async results arrive only through
 * ResultCallback, so callers must not expect the value when the call returns.
 */
public interface AsyncStorage extends KeyValueStore {


    /**
     * 添加存储监听器
     */
    void addListener(StorageListener listener);

    /**
     * 移除存储监听器
     */
    void removeListener(StorageListener listener);

    /**
     * 异步保存KV数据
     *
     * @param key:        存储key
     * @param value:      存储value
     * @param serializer: 序列化方法
     * @param listener:   回调接口
     */
    <T> void putAsync(String key, T value, Serializer<T> serializer, ResultCallback<T> listener);

    /**
     * 异步获取KV数据
     *
     * @param key:        存储key
     * @param serializer: 反序列化方法
     * @param listener:   回调接口
     */
    <T> void getAsync(String key, Serializer<T> serializer, ResultCallback<T> listener);
}
