/*
 * Holds one analytics event passed between the Flutter and native sides: a page key, cid and bid
 * strings, a parameter map and a StaticsType. LXEventBuilder collects these fields through chained
 * with… calls, starting from empty strings and an empty map. It then makes the event in one of two
 * ways: build maps a type name through parseStaticsType, and withStaticsType takes a ready
 * StaticsType. Consumers can call isValid to check that a page key was set. Most methods first ask
 * PatchProxy whether a patch in redirect replaces them, and if so return its result instead of
 * running their own body.
 */
package com.meituan.qcs.r.plugins.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.r.plugins.constants.StaticsType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于Flutter层和Native层的PV/MV等数据交换
 */

public final class LXEvent {
    /**
     * Patch target checked by the PatchProxy.isSupport calls in this class; each guarded body
     * below runs only when that check returns false.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Android 和 Flutter 之间的ID桥，用来存储重复的PageLifecycle和PageInfoKey，以取得PageInfoKey
     */
    public String pageInfoKey;

    /**
     * Custom LX CID
     */
    public String cid;

    /**
     * Custom LX BID
     */
    public String bid;

    /**
     * 其他参数
     */
    public Map<String, Object> params;

    /**
     * 记录统计事件的类型：PV MV 或者MC, Flutter的数据类型为String等，统一映射为StaticsType类型
     */
    public StaticsType staticsType;

    public LXEvent(String pageInfoKey, String cid, String bid, Map<String, Object> params, StaticsType staticsType) {
        if (PatchProxy.isSupport(new Object[]{pageInfoKey, cid, bid, params, staticsType}, this, redirect, false, "5f6e86636b2e0e833eb883ff7fc9fcd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageInfoKey, cid, bid, params, staticsType}, this, redirect, false, "5f6e86636b2e0e833eb883ff7fc9fcd7");
            // Returning here skips all field setup, so a patched construction leaves every field
            // at its default unless the patch sets it.
            return;
        }
        this.params = new HashMap<>();
        this.pageInfoKey = pageInfoKey;
        this.cid = cid;
        this.bid = bid;
        // The caller's map is kept by reference, so later changes to it show in this event, and a
        // null argument leaves params null.
        this.params = params;
        this.staticsType = staticsType;
    }

    /**
     * True only when pageInfoKey is neither null nor empty; cid, bid, params and type are not
     * checked. Because the builder starts with an empty key, an event from a builder that never
     * got withPageInfoKey fails here.
     */
    public final boolean isValid() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "8b5801ddde53a67e57fbf8f787511841", 4611686018427387904L) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8b5801ddde53a67e57fbf8f787511841") : !TextUtils.isEmpty(pageInfoKey);
    }

    public final String getPageInfoKey() {
        return pageInfoKey;
    }

    public final String getCid() {
        return cid;
    }

    public final String getBid() {
        return bid;
    }

    public final Map<String, Object> getParams() {
        return params;
    }

    public final StaticsType getStaticsType() {
        return staticsType;
    }

    @Override
    public final String toString() {
        // The text leaves out params, so two events that differ only in their map print the same.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "8c370375cd286eb072128fceb933a0f5", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8c370375cd286eb072128fceb933a0f5") : "LXEvent{" +
                "mPageInfoKey='" + pageInfoKey + '\'' +
                ", mCid='" + cid + '\'' +
                ", mBid='" + bid + '\'' +
                ", staticsType=" + staticsType +
                '}';
    }

    /**
     * Fields start as empty strings and an empty map, so unset values are not null unless a with…
     * call passes null. Building does not reset the builder, so events built from the same builder
     * share one params map.
     */
    public static final class LXEventBuilder {
        public static ChangeQuickRedirect redirect;
        /**
         * Android 和 Flutter 之间的ID桥，用来存储重复的PageLifecycle和PageInfoKey，以取得PageInfoKey
         */
        public String pageInfoKey;

        /**
         * Custom LX CID
         */
        public String cid;

        /**
         * Custom LX BID
         */
        public String bid;

        /**
         * 其他参数
         */
        public Map<String, Object> params;

        public LXEventBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, redirect, false, "df555f0e33919a334d08856a90a62a17", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirect, false, "df555f0e33919a334d08856a90a62a17");
                return;
            }
            this.pageInfoKey = "";
            this.cid = "";
            this.bid = "";
            this.params = new HashMap<>();
        }

        public final LXEventBuilder withPageInfoKey(String pageInfoKey) {
            this.pageInfoKey = pageInfoKey;
            return this;
        }

        public final LXEventBuilder withCid(String cid) {
            this.cid = cid;
            return this;
        }

        public final LXEventBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public final LXEventBuilder withParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * The type name goes through parseStaticsType: build("MV") yields StaticsType.MV, while
         * build("mv") or build("click") yields StaticsType.NOTHING, because the match is exact and
         * case-sensitive.
         */
        public final LXEvent build(@NonNull String staticsType) {
            return PatchProxy.isSupport(new Object[]{staticsType}, this, redirect, false, "1b97a37978ca90723c0201b01b922dde", 4611686018427387904L) ? (LXEvent) PatchProxy.accessDispatch(new Object[]{staticsType}, this, redirect, false, "1b97a37978ca90723c0201b01b922dde") : new LXEvent(pageInfoKey, cid, bid, params, parseStaticsType(staticsType));
        }

        /**
         * Finishes the builder just like build, but takes the StaticsType directly instead of
         * parsing a string.
         */
        public final LXEvent withStaticsType(@NonNull StaticsType staticsType) {
            return PatchProxy.isSupport(new Object[]{staticsType}, this, redirect, false, "2ca55c9c260efc40420f049c4834bba2", 4611686018427387904L) ? (LXEvent) PatchProxy.accessDispatch(new Object[]{staticsType}, this, redirect, false, "2ca55c9c260efc40420f049c4834bba2") : new LXEvent(pageInfoKey, cid, bid, params, staticsType);
        }

        private StaticsType parseStaticsType(String staticsType) {
            if (PatchProxy.isSupport(new Object[]{staticsType}, this, redirect, false, "1ef4635370319e1f8aa0968b448cd02b", 4611686018427387904L)) {
                return (StaticsType) PatchProxy.accessDispatch(new Object[]{staticsType}, this, redirect, false, "1ef4635370319e1f8aa0968b448cd02b");
            }
            // A Java switch on a null String throws NullPointerException, so the argument must be
            // non-null; any name other than the four upper-case codes falls to NOTHING.
            switch (staticsType) {
                case "PV":
                    return StaticsType.PV;
                case "PD":
                    return StaticsType.PD;
                case "MV":
                    return StaticsType.MV;
                case "MC":
                    return StaticsType.MC;
                default:
                    return StaticsType.NOTHING;
            }
        }
    }

}
