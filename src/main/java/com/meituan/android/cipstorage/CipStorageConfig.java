/*
 * Gathers storage settings in one object built through Builder: enabled flag, executor, clean
 * request and event reporter. A new Builder starts from a snapshot of the current CipRuntime
 * values. Each setter overwrites one field and returns the builder for chaining, and build returns
 * that same instance.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * 此类为外部调用的配置类
 *
 */
public final class CipStorageConfig {
    public static ChangeQuickRedirect changeRedirect;

    public boolean enabled;
    public CipsExecutor config;
    public CleanRequest cleanConfig;
    public CipsEventReporter reporter;

    /**
     * Reads the live CipRuntime flag, not the enabled field of any instance.
     */
    public static boolean isEnabled() {
        return CipRuntime.enabled;
    }

    /**
     * Private, so instances come only from Builder; any field not set on the builder keeps the
     * runtime value copied here.
     */
    private CipStorageConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5ad0e535f89e08a00841dc56399513a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5ad0e535f89e08a00841dc56399513a7");
            return;
        }
        // 保存全局初始shared state值
        this.enabled = CipRuntime.enabled;
        this.config = CipRuntime.executor;
        this.cleanConfig = CipRuntime.cleanConfig;
        this.reporter = CipRuntime.reporter;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Every setter mutates this single instance.
         */
        CipStorageConfig config;
        public Builder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be409cffb46e359cc487f0cd62a0a878", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be409cffb46e359cc487f0cd62a0a878");
                return;
            }
            this.config = new CipStorageConfig();
        }

        public final Builder setEnabled(boolean enabled) {
            this.config.enabled = enabled;
            return this;
        }

        public final Builder setReporter(CipsEventReporter reporter) {
            this.config.reporter = reporter;
            return this;
        }

        public final Builder setConfig(CipsExecutor executor) {
            this.config.config = executor;
            return this;
        }

        @Deprecated
        public final Builder setTag(String tag) {
            return this;
        }

        public final Builder setCleanConfig(CleanRequest cleanConfig) {
            this.config.cleanConfig = cleanConfig;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so later setter calls also change
         * a config already returned.
         */
        public final CipStorageConfig build() {
            return this.config;
        }
    }

    /**
     * Returns the same constant whatever was passed to setTag.
     */
    @Deprecated
    public static String getTag() {
        return "";
    }
}
