/*
 * Contract for Wi-Fi control: takes an Application and Activity, then connects to an SSID,
 * reporting through WifiListener or, with a password, through WifiStateCallback.
 */
package com.meituan.qcs.r.module.wifi;

import android.app.Activity;
import android.app.Application;

public interface WifiController {

    void initialize();

    void bindActivity(Activity activity);

    void setApplication(Application application);

    boolean isEnabled();

    void connect(final String ssid, WifiListener listener);

    void connectWithCallback(final String ssid, String pwd, WifiStateCallback wifiStateCallback);

    boolean isSaved(final String ssid);

    void disconnect();

}
