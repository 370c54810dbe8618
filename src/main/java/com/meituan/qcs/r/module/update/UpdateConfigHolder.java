/*
 * Holds the one process-wide UpdateConfig that the update check reads for the app key, version
 * code, user id, city, app name and notification icon. Until setConfig runs, getConfig returns a
 * built-in default with version code 0, every string empty and the module's own notify drawable as
 * icon. Because the check calls getConfig afresh each time, setConfig must run before a check for
 * that check to carry real values.
 */
package com.meituan.qcs.r.module.update;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

public final class UpdateConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private static UpdateConfig config = new UpdateConfig() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final long getVersionCode() {
            return 0;
        }

        @Override
        public final int getNotifyIcon() {
            return R.drawable.update_ic_notify_text;
        }

        @Override
        @NonNull
        public final String getAppName() {
            return "";
        }

        @Override
        @NonNull
        public final String getAppKey() {
            return "";
        }

        @Override
        @NonNull
        public final String getToken() {
            return "";
        }

        @Override
        @NonNull
        public final String getCityName() {
            return "";
        }


        @Override
        @NonNull
        public final String getServerUrl() {

            return "";
        }

        @Override
        @NonNull
        public final String getUserId() {
            return "";
        }
    };

    @NonNull
    public static UpdateConfig getConfig() {
        return config;
    }


    /**
     * Plain static assignment with no locking; the new config is seen by the next getConfig call,
     * including calls made inside a pending check's success callback.
     */
    public static void setConfig(@NonNull UpdateConfig config) {
        UpdateConfigHolder.config = config;
    }

    public interface UpdateConfig {
        /**
         * @return 返回需要更新的AppKey
         */
        @NonNull
        String getAppKey();

        /**
         * @return 返回需要更新的App Version
         */
        long getVersionCode();

        /**
         * @return 返回需要更新的App Name 传null或""把app名定为qcs_update
         */
        @NonNull
        String getAppName();

        /**
         * @return 返回需要更新的App token
         */
        @NonNull
        String getToken();

        /**
         * Forwarded unchanged as the city argument of the version check request.
         */
        @NonNull
        String getCityName();

        @NonNull
        String getServerUrl();

        /**
         * @return 返回用户 id，为空时以 -1 查询
         */
        @NonNull
        String getUserId();

        /**
         * @return 提供通知栏用的icon
         */
        int getNotifyIcon();
    }
}
