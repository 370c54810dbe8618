/*
 * Gives the Dart exception monitor the app's details through an anonymous AppInfo. Its getters
 * read their values at call time rather than once, so each report sees the current user, city and
 * foreground state. The stored context only serves string resources and the channel reader.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import android.content.Context;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.qcs.location.LocationCenter;
import com.meituan.qcs.r.module.flutter.init.IFlutterExceptionConfig;
import com.meituan.qcs.r.module.toolkit.NumberUtils;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.tenant.android.R;
import com.sankuai.dart_exception_monitor.AppInfo;

public final class FlutterExceptionConfigImpl implements IFlutterExceptionConfig {
    private final Context context;

    public FlutterExceptionConfigImpl(Context context) {
        this.context = context;
    }

    /** The report token, device id, user, city and channel the app's other reports carry. */
    @Override
    public AppInfo crashAppInfo() {
        // A new AppInfo is made on each call; it holds no state beyond the captured context.
        return new AppInfo() {
            @Override
            public String getToken() {
                return context.getString(R.string.perf_token);
            }

            @Override
            public String getUuid() {
                return UUIDProvider.getUuid();
            }

            @Override
            public boolean isAppForeground() {
                return ActivityTracker.getInstance().isForeground();
            }

            @Override
            public String getAppName() {
                return context.getString(R.string.app_name);
            }

            @Override
            public String getUserId() {
                return UserCenter.getInstance().getUserManager().getUserId();
            }

            @Override
            public long getCityId() {
                CityInfo city = LocationCenter.getInstance().getCity();
                // Returns -1 for no city, when none is located or its id is null; otherwise the id
                // string goes through NumberUtils.parseLong.
                return city != null && city.getCityId() != null ? NumberUtils.parseLong(city.getCityId()) : -1L;
            }

            @Override
            public String getChannel() {
                // The empty string is the fallback handed to the reader when no channel is found.
                return ChannelReader.getChannelOrDefault(context, "");
            }
        };
    }
}
