/*
 * Holds the observed attributes of one Wi-Fi access point, covering MAC, SSID, frequency, signal
 * strength, timing and encryption, as public mutable fields. The constructor sets only a few of
 * them, and other code fills the rest after construction. toString renders every field on a single
 * line of text.
 */
package com.meituan.android.common.locate.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WifiInfo2 {
    public static ChangeQuickRedirect redirect;
    public String mac;
    public int frequency;
    public String ssid;
    public int rssi;
    public long timestamp;
    public long lastUpdateUtcMills;
    public long age;
    public boolean connected;
    public boolean encrypted;
    public String encryptType;

    public WifiInfo2(boolean isConnected) {
        // The boolean is passed to the patch dispatch as a Byte of 1 or 0.
        Object[] objArr = {Byte.valueOf(isConnected ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e00d0410650eb18288c0887bcb28b39e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e00d0410650eb18288c0887bcb28b39e");
            // A dispatched call returns before any field is set, so rssi then stays 0 rather than
            // -113 and connected stays false.
            return;
        }
        // rssi starts at -113 instead of the int default of 0. The fields left unset keep Java
        // defaults: null strings, zero numbers and false flags.
        this.rssi = -113;
        this.lastUpdateUtcMills = 0L;
        this.encrypted = false;
        this.connected = isConnected;
    }

    @Override
    public final String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b7f67d1a1b7141881db1ba0a5b80288", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b7f67d1a1b7141881db1ba0a5b80288");
        }
        // Appending a null mac, ssid or encryptType prints the text "null", so the method never
        // fails on unfilled fields. The label reads WifiInfoModel, not the class name.
        StringBuilder sb = new StringBuilder();
        sb.append("WifiInfoModel{");
        sb.append("mac=");
        sb.append(this.mac);
        sb.append(", ssid='");
        sb.append(this.ssid);
        sb.append(", rssi=");
        sb.append(this.rssi);
        sb.append(", frequency=");
        sb.append(this.frequency);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", lastUpdateUtcMills=");
        sb.append(this.lastUpdateUtcMills);
        sb.append(", age=");
        sb.append(this.age);
        sb.append(", connected=");
        sb.append(this.connected);
        sb.append(",encrypt=");
        sb.append(this.encrypted);
        sb.append(",encrypttype=");
        sb.append(this.encryptType);
        sb.append('}');
        return sb.toString();
    }
}
