// Stand-in for the channel reader: reads the install channel and build values from the
// application's meta-data ("channel", or the given key); empty when absent.
package com.meituan.android.common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public final class ChannelReader {
    private ChannelReader() {
    }

    public static String getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getChannel(Context context) {
        return getValue(context, "channel");
    }

    public static String getChannelOrDefault(Context context, String defaultChannel) {
        String channel = getChannel(context);
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }
}
