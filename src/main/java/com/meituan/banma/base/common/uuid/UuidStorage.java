/*
 * Read and write access to a persisted uuid, supplied through UuidProvider.setStorage.
 */
package com.meituan.banma.base.common.uuid;

public interface UuidStorage {
    String getUuid();

    void setUuid(String uuid);
}
