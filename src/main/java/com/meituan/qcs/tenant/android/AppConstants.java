package com.meituan.qcs.tenant.android;

import android.net.Uri;

import java.util.Map;

/**
 * The app's fixed addresses and names. Hosts come from the system properties qcs.api.host and
 * qcs.fe.host and default to this machine.
 */
public final class AppConstants {

    private AppConstants() {
    }

    public static final class UpdateConstants {
        public static final String CHANNEL = "qcs_tenant";

        private UpdateConstants() {
        }
    }

    public static final class StoragePaths {
        public static final String ROOT_PATH = "qcs_tenant";

        private StoragePaths() {
        }
    }

    public static final class H5Urls {
        private H5Urls() {
        }

        /** Host of the app's API gateway. */
        public static String getApiHost() {
            return System.getProperty("qcs.api.host", "http://127.0.0.1:8080");
        }

        /** Base of the app's web pages. */
        public static String getFeBaseUrl() {
            return System.getProperty("qcs.fe.host", "http://127.0.0.1:8080") + "/fe";
        }
    }

    public static final class CustomerServiceUrls {
        private CustomerServiceUrls() {
        }

        /** The customer-service page for an entry type; params (may be null) become query values. */
        public static String getServiceUrl(int type, Map<String, Object> params) {
            Uri.Builder url = Uri.parse(H5Urls.getFeBaseUrl() + "/customer-service").buildUpon()
                    .appendQueryParameter("type", String.valueOf(type));
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (!"type".equals(entry.getKey()) && entry.getValue() != null) {
                        url.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return url.build().toString();
        }
    }
}
