package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the host app configures for the fingerprint: its context, an options string, an optional
 * source of additional info, a list of values it wants included and the name of the fingerprint's
 * source. Also holds the shared root-check result.
 */
public class BaseConfig {
    public static ChangeQuickRedirect redirect;
    public static ChangeQuickRedirect patchRedirect;
    /** 1 when an su binary was found, 0 when not; null until RootChecker ran. */
    public static volatile Integer rootState;

    public final Context context;
    public final String options;
    public final AdditionalInfoSource additionalInfoSource;
    private final List<Object> listValues;
    private final String fingerprintSource;

    public interface AdditionalInfoSource {
        String getInfo();
    }

    public BaseConfig(Context context, String options, AdditionalInfoSource additionalInfoSource,
                      List<?> listValues, String fingerprintSource) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        this.additionalInfoSource = additionalInfoSource;
        this.listValues = listValues == null ? new ArrayList<Object>() : new ArrayList<Object>(listValues);
        this.fingerprintSource = fingerprintSource;
    }

    public List<Object> listValues() {
        return Collections.unmodifiableList(listValues);
    }

    public Object getFingerprintSource() {
        return fingerprintSource;
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A fixed number of flag bits, lowest bit of the first byte first. */
    public static final class FlagBits {
        public final byte[] bytes;

        public FlagBits(int bits) {
            this.bytes = new byte[(bits + 7) / 8];
        }

        public void set(int index) {
            bytes[index / 8] |= (byte) (1 << (index % 8));
        }
    }
}
