/*
 * Holds a log key made of four strings and two flags, turning null or empty strings into empty
 * strings and copying both flags from the supplied options. equals and hashCode read the same six
 * fields, so keys built from equal inputs compare equal and hash alike, which lets a key be used
 * in hash-based collections. Each method first asks PatchProxy whether a redirect handles the call
 * and, if so, returns that result instead of running its own body.
 */
package com.meituan.android.common.kitefly;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KiteflyKey {
    public static ChangeQuickRedirect quickRedirect;
    public String tag;
    public String subtag;
    public String extra;
    public String label;
    public Boolean enabled;
    public Boolean debug;

    /**
     * opts must not be null, because its enabled and debug values are read directly with no check.
     */
    public KiteflyKey(String tag, String subTag, String extra, String label, Log.LogOptions opts) {
        Object[] args = {tag, subTag, extra, label, opts};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3ff1ce718e566b04ba391d94364e67bf", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3ff1ce718e566b04ba391d94364e67bf");
            return;
        }
        // These defaults are all replaced below, so a null or empty tag ends up as an empty string
        // rather than the first default.
        this.tag = "default";
        this.subtag = "";
        this.extra = "";
        this.label = "";
        this.enabled = false;
        this.debug = false;
        this.tag = TextUtils.isEmpty(tag) ? "" : tag;
        this.subtag = TextUtils.isEmpty(subTag) ? "" : subTag;
        this.extra = TextUtils.isEmpty(extra) ? "" : extra;
        this.label = TextUtils.isEmpty(label) ? "" : label;
        this.enabled = opts.enabled;
        this.debug = opts.debug;
    }

    @Override
    public final int hashCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "14adac7c84f304c849c4a4036a3b4b3a", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "14adac7c84f304c849c4a4036a3b4b3a");
        }
        // Each step multiplies by 31, adds the next field's hash and reduces modulo 1313; with an
        // empty subtag and tag, (0 + 527) % 1313 = 527, then 527 * 31 = 16337 and 16337 % 1313 =
        // 581. A negative sum makes the remainder negative, so results lie between -1312 and 1312.
        int i = (((subtag.hashCode() + 527) % 1313) * 31 + tag.hashCode()) % 1313;
        i = (i * 31 + extra.hashCode()) % 1313;
        i = (i * 31 + label.hashCode()) % 1313;
        i = (i * 31 + enabled.hashCode()) % 1313;
        i = (i * 31 + debug.hashCode()) % 1313;
        return i;
    }

    @Override
    public final boolean equals(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "92267fd4e09efb71d859e14511f89f33", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "92267fd4e09efb71d859e14511f89f33");
        }
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof KiteflyKey)) {
            return false;
        }
        KiteflyKey k = (KiteflyKey) o;
        // TextUtils.equals treats two nulls as equal, so string fields set directly to null still
        // compare.
        if (!TextUtils.equals(k.tag, this.tag)) {
            return false;
        }
        if (!TextUtils.equals(k.subtag, this.subtag)) {
            return false;
        }
        if (!TextUtils.equals(k.extra, this.extra)) {
            return false;
        }
        // The flags are compared by value, matching the enabled and debug hashes mixed into
        // hashCode.
        if (this.enabled.compareTo(k.enabled) != 0) {
            return false;
        }
        if (this.debug.compareTo(k.debug) != 0) {
            return false;
        }
        return TextUtils.equals(k.label, this.label);
    }
}
