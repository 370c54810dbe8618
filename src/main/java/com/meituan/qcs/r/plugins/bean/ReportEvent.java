/*
 * Carries one reported metric shared by the Flutter and Android sides: a name, a category, a
 * double value and a parameter map. Instances are made only through builder(). Its
 * ReportEventBuilder collects fields with chained with… calls, and its build passes itself to the
 * private constructor, which copies them over. Unset name and category stay null and value stays
 * 0.0, while params falls back to an empty map when the builder has none. The setters allow later
 * changes to a built event.
 */
package com.meituan.qcs.r.plugins.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 供Flutter和Android双端MV上报
 */
public final class ReportEvent {
    /**
     * Patch target checked by the PatchProxy.isSupport calls; while they return false, the bodies
     * here run as written.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * 事件名称
     */
    public String name;

    /**
     * 统计分类
     */
    public String category;

    /**
     * 事件数值
     */
    public double value;

    /**
     * 其他参数
     */
    public Map<String, Object> params;

    // 私有化构造方法
    private ReportEvent(ReportEventBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, redirect, false, "3afdbd53c3c5566a16353005999d2f23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, redirect, false, "3afdbd53c3c5566a16353005999d2f23");
            return;
        }
        params = new HashMap<>();
        this.name = builder.name;
        this.category = builder.category;
        this.value = builder.value;
        // The builder's map is taken by reference when withParams was called, otherwise the
        // empty map is kept. Later changes to that map also show through here.
        if (builder.params != null) {
            this.params = builder.params;
        }
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, redirect, false, "0bc584b090ab176066cd7a1541bb144d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, redirect, false, "0bc584b090ab176066cd7a1541bb144d");
            return;
        }
        this.value = value;
    }

    public final Map<String, Object> getParams() {
        return params;
    }

    public final void setParams(Map<String, Object> params) {
        // Unlike the constructor, this applies no empty-map fallback, so passing null leaves
        // params null.
        this.params = params;
    }

    /**
     * The only way to get a builder from outside, since its constructor is private; each call
     * returns a fresh builder with null fields and a value of 0.0.
     */
    public static ReportEventBuilder builder() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "ba42d9201ceafc2c26e4427923c41b5c", 4611686018427387904L)) {
            return (ReportEventBuilder) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "ba42d9201ceafc2c26e4427923c41b5c");
        }
        return new ReportEventBuilder();
    }

    public static final class ReportEventBuilder {
        public static ChangeQuickRedirect redirect;

        public String name;

        public String category;

        /**
         * Package-private, unlike the other fields, and read from outside through getValue; it
         * stays 0.0 when withValue is never called.
         */
        double value;

        public Map<String, Object> params;

        /**
         * These static accessors read from the builder passed in rather than from this, so any
         * holder of a builder can read its fields without building an event.
         */
        public static String getName(ReportEventBuilder builder) {
            return builder.name;
        }

        public static String getCategory(ReportEventBuilder builder) {
            return builder.category;
        }

        public static double getValue(ReportEventBuilder builder) {
            return builder.value;
        }

        public static Map getParams(ReportEventBuilder builder) {
            return builder.params;
        }

        // 私有化构造方法，用户不可直接new
        private ReportEventBuilder() {
        }

        /**
         * Each call makes a new event from the current fields without resetting the builder. Later
         * with… calls do not change events already built, except through a params map they share.
         */
        public final ReportEvent build() {
            return PatchProxy.isSupport(new Object[0], this, redirect, false, "eb2c1a571bbebac4d5944b46a70a6048", 4611686018427387904L) ? (ReportEvent) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "eb2c1a571bbebac4d5944b46a70a6048") : new ReportEvent(this);
        }

        public final ReportEventBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public final ReportEventBuilder withCategory(String category) {
            this.category = category;
            return this;
        }

        public final ReportEventBuilder withValue(double value) {
            if (PatchProxy.isSupport(new Object[]{value}, this, redirect, false, "a156b82cbc49a161a1c6d1a2642e1e4a", 4611686018427387904L)) {
                return (ReportEventBuilder) PatchProxy.accessDispatch(new Object[]{value}, this, redirect, false, "a156b82cbc49a161a1c6d1a2642e1e4a");
            }
            this.value = value;
            return this;
        }

        /**
         * Null is accepted here and becomes an empty map in the built event.
         */
        public final ReportEventBuilder withParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }
    }
}
