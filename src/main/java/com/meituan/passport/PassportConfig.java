package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Process-wide passport switches, set through a builder and read by the login code (PassportUtils,
 * OAuthLoginHelper). Every switch starts off and the join key starts null.
 */
public class PassportConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean dualModeEnabled;
    private static boolean singleModeForced;
    private static boolean keepLoginPage;
    private static boolean operatorLoginEnabled;
    private static String joinKey;

    public static boolean isDualModeEnabled() {
        return dualModeEnabled;
    }

    public static boolean isSingleModeForced() {
        return singleModeForced;
    }

    public static boolean isKeepLoginPage() {
        return keepLoginPage;
    }

    public static boolean isOperatorLoginEnabled() {
        return operatorLoginEnabled;
    }

    public static String getJoinKey() {
        return joinKey;
    }

    /**
     * Like the UI builder, each step writes its value at once and returns the builder for chaining.
     */
    @SuppressWarnings("unchecked")
    public static class PassportConfigBuilder<T extends PassportConfigBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public T setDualMode(boolean enabled) {
            dualModeEnabled = enabled;
            return (T) this;
        }

        public T setKeepLoginPage(boolean keep) {
            keepLoginPage = keep;
            return (T) this;
        }

        public T setJoinKey(String key) {
            joinKey = key;
            return (T) this;
        }

        public T setForceSingleMode(boolean forced) {
            singleModeForced = forced;
            return (T) this;
        }

        public T setOperatorLogin(boolean enabled) {
            operatorLoginEnabled = enabled;
            return (T) this;
        }
    }
}
