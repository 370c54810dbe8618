/*
 * Callback that UuidProvider.buildUuid keeps and notifies when the uuid changes.
 */
package com.meituan.banma.base.common.uuid;

public interface UuidCallback {

    void onUuidChanged();

    void onUuidReceived(String uuid);
}
