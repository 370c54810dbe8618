package com.meituan.android.common.dfingerprint.store;

import android.content.Context;

/** Keeps the device-fingerprint id, its lifetime and when it was received, in preferences. */
public class SyncStoreManager extends BaseSharedPref {
    public SyncStoreManager(Context context) {
        super(context, "dfp_id_store");
    }

    public void saveId(String id, long intervalHours, long receivedAt) {
        prefs.edit().putString("dfp_id", id).putLong("interval", intervalHours).putLong("time", receivedAt).commit();
    }

    public String getId() {
        return prefs.getString("dfp_id", null);
    }

    /** Whether an id is stored and still inside its lifetime at now. */
    public boolean isValid(long now) {
        return getId() != null && now < prefs.getLong("time", 0) + prefs.getLong("interval", 0) * 3600_000L;
    }
}
