/*
 * Supplies three sets of URL schemes through x.d: a() gives http and https, c() gives the entries
 * of CUSTOM_SCHEMES, and the deprecated b() gives an empty set. Each call builds a new HashSet
 * from a fixed list, so callers can add or remove entries without touching the static lists or
 * each other's copies.
 */
package com.meituan.qcs.r.android.knb;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.x;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * KNB scheme名单配置
 */
public final class KnbSchemeWhitelist implements x.d {
    /**
     * Checked at the start of a(), b() and c() before their own bodies run.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Arrays.asList makes this list fixed-size, and it is only read through the copy made in c();
     * besides app-specific schemes it includes the standard tel, geo and mailto.
     */
    private static final List<String> CUSTOM_SCHEMES = Arrays.asList(
            "meituanqcsr",
            "meituanqcstaxi",
            "meituanqcstenant",
            "meituanqcsct",
            "meituanqcsroc",
            "tel",
            "geo",
            "mailto",
            "imeituan",
            "meituanpayment",
            "weixin",
            "mqqapi",
            "alipay",
            "alipays",
            "mttower",
            "wtloginmqq",
            "qqmap",
            "bizmeituan",
            "baidumap",
            "iosamap",
            "comgooglemaps",
            "paesuperbank",
            "meituanwaimai");

    /**
     * Read only by a(), which returns a mutable copy.
     */
    private static final List<String> HTTP_SCHEMES = Arrays.asList("http", "https");


    @Override
    @NonNull
    public final Set<String> a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5848080a8ff5719c2d446b56dd1f8f1e", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5848080a8ff5719c2d446b56dd1f8f1e");
        }
        return new HashSet<>(HTTP_SCHEMES);
    }

    /**
     * Returns a new empty set unless a patch supplies another result, so the interface method is
     * still satisfied.
     */
    @Override
    @Deprecated
    @NonNull
    public final Set<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6b962120b593bcdb1d10a7d5ac91bc8", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6b962120b593bcdb1d10a7d5ac91bc8");
        }
        return new HashSet<>();
    }

    @Override
    @NonNull
    public final Set<String> c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f049bf446410e7d6de3d971519e717ef", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f049bf446410e7d6de3d971519e717ef");
        }
        return new HashSet<>(CUSTOM_SCHEMES);
    }
}
