/*
 * Supplies the device, network and connection values that the AudioSource interface asks for,
 * leaving identity, credentials and channel type to subclasses. Device fields come from
 * android.os.Build, and the network type is looked up through NetworkUtils using the application
 * context the constructor stores, so getNetworkType reports "NONE" unless that constructor body
 * ran. Most getters are final and return fixed strings; getDefaultUrl, getProtocolVersion and
 * getAppName may be overridden.
 */
package com.meituan.qcs.xchannel.publish;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.xchannel.util.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseConfig implements AudioSource {

    /**
     * Patch redirect consulted by PatchProxy.isSupport in the constructor and getNetworkType; when
     * that check succeeds, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Within this class only DEV_URL is returned, by getDefaultUrl; the other environment URLs are
     * not referenced here.
     */
    public static final String DEV_URL = "ws://dev.ws.example";
    public static final String TEST_URL = "ws://test.ws.example";
    public static final String ST_URL = "ws://staging.ws.example";
    public static final String PROD_URL = "wss://ws.example";

    /**
     * The same four environments with a "/c" path added; none is read inside this class.
     */
    public static final String DEV_CHANNEL_URL = "ws://dev.ws.example/c";
    public static final String TEST_CHANNEL_URL = "ws://test.ws.example/c";
    public static final String ST_CHANNEL_URL = "ws://staging.ws.example/c";
    public static final String PROD_CHANNEL_URL = "wss://ws.example/c";

    /**
     * Values rise with the level: LOW 1, MEDIUM 2, HIGH 3.
     */
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_HIGH = 3;

    /**
     * Holds the application context rather than the caller's, so keeping it does not pin an
     * Activity; it stays null if a patch replaces the constructor body.
     */
    private Context appContext;

    public BaseConfig(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c801189895e95dd22a789b965ceebd0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c801189895e95dd22a789b965ceebd0c");
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getBrand() {
        // A null Build.BRAND becomes an empty string so callers always get a non-null value;
        // getModel and getManufacturer do the same.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @Nullable
    public abstract String getDeviceId();

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public String getDefaultUrl() {
        // Base default is the development URL; a subclass targeting another environment overrides
        // this.
        return DEV_URL;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public int getProtocolVersion() {
        return 1;
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public String getAppName() {
        return "QCS";
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getNetworkType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5939ef8877de49ca59928677f382196", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5939ef8877de49ca59928677f382196");
        } else if (this.appContext != null) {
            return NetworkUtils.getNetworkType(this.appContext);
        } else {
            return "NONE";
        }
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getPlatformCode() {
        return "4";
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @Nullable
    public abstract String getUserId();

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public abstract String getAuthToken();

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public abstract String getSignature();

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getPushPath() {
        return "/notify/push";
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    @NonNull
    public final String getClientType() {
        return "APP";
    }

    @Override // com.meituan.qcs.xchannel.publish.AudioSource
    public abstract int getChannelType();
}
