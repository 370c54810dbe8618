/*
 * Shortens fully qualified package prefixes inside text held in a StringBuilder, rewriting the
 * builder in place. A static table maps four fixed prefixes to short tokens such as mt$l. filter,
 * the NodeFilter entry point, and filterPackages run the same replacement loop, and
 * substitutePrefixes holds that loop on its own. Each public method makes two PatchProxy checks,
 * and the second uses the same key as substitutePrefixes, so a redirect registered for that helper
 * also takes over both entry points.
 */
package com.meituan.android.common.locate.mtbf.impl;

import com.meituan.android.common.locate.mtbf.spec.NodeFilter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class ContentFilterNode extends NodeFilter {
    public static ChangeQuickRedirect redirect;
    /**
     * Maps each long prefix to its short token. None of the keys contains another key or a $ sign,
     * so the order of HashMap iteration does not change the result.
     */
    private static final HashMap<String, String> replacements;
    /**
     * Prefixed to the message of any Throwable that is caught during rewriting before it is
     * logged.
     */
    private static final String tag = "ContentFilterNode>";

    @Override // com.meituan.android.common.locate.mtbf.spec.NodeFilter
    public final void filter(Object content) {
        // The cast happens before the try block, so callers must pass a StringBuilder or null; any
        // other type throws ClassCastException to the caller.
        StringBuilder sb = (StringBuilder) content;
        Object[] objArr = {sb};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce97f060c035abd81fce69ec68fee1b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce97f060c035abd81fce69ec68fee1b3");
            return;
        }
        try {
            Object[] objArr2 = {sb};
            ChangeQuickRedirect changeQuickRedirect2 = redirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a5aa213af9164ddde63fdb6d87f69009", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a5aa213af9164ddde63fdb6d87f69009");
                return;
            }
            // A null builder is silently left alone.
            if (sb != null) {
                for (String packageName : replacements.keySet()) {
                    String shortName = replacements.get(packageName);
                    // Example: in "at com.meituan.android.common.locate.Foo" the match is at 3. It
                    // becomes "at mt$l.Foo", and the next search starts at 3+4=7, just past the
                    // inserted token.
                    int index = sb.indexOf(packageName);
                    while (index >= 0) {
                        sb.replace(index, packageName.length() + index, shortName);
                        // Searching from the end of the inserted token avoids rescanning it; since
                        // tokens contain $, they could never match a key anyway.
                        index = sb.indexOf(packageName, index + shortName.length());
                    }
                }
            }
        } catch (Throwable th) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(tag);
            sb2.append(th.getMessage());
            LogUtils.d(sb2.toString());
        }
    }

    static {
        // The table is built once at class load, and the same instance is shared by all filter
        // instances.
        HashMap<String, String> hashMap = new HashMap<>();
        replacements = hashMap;
        hashMap.put("com.meituan.android.common.locate", "mt$l");
        replacements.put("com.sankuai.meituan.location.collector", "mt$c");
        replacements.put("java.util.concurrent", "j$uc");
        replacements.put("android.location", "a$l");
    }

    /**
     * Performs the same rewrite as filter but takes a typed StringBuilder, so it needs no cast.
     */
    public final void filterPackages(StringBuilder sb) {
        Object[] objArr = {sb};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce97f060c035abd81fce69ec68fee1b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce97f060c035abd81fce69ec68fee1b3");
            return;
        }
        try {
            Object[] objArr2 = {sb};
            ChangeQuickRedirect changeQuickRedirect2 = redirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a5aa213af9164ddde63fdb6d87f69009", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a5aa213af9164ddde63fdb6d87f69009");
                return;
            }
            if (sb != null) {
                for (String packageName : replacements.keySet()) {
                    String shortName = replacements.get(packageName);
                    int index = sb.indexOf(packageName);
                    while (index >= 0) {
                        sb.replace(index, packageName.length() + index, shortName);
                        index = sb.indexOf(packageName, index + shortName.length());
                    }
                }
            }
        } catch (Throwable th) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(tag);
            sb2.append(th.getMessage());
            LogUtils.d(sb2.toString());
        }
    }

    /**
     * Holds the bare loop without its own try block, so here exceptions from the StringBuilder
     * calls reach the caller.
     */
    private void substitutePrefixes(StringBuilder sb) {
        Object[] objArr = {sb};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a5aa213af9164ddde63fdb6d87f69009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a5aa213af9164ddde63fdb6d87f69009");
        } else if (sb == null) {
        } else {
            for (String packageName : replacements.keySet()) {
                String shortName = replacements.get(packageName);
                int index = sb.indexOf(packageName);
                while (index >= 0) {
                    sb.replace(index, packageName.length() + index, shortName);
                    index = sb.indexOf(packageName, index + shortName.length());
                }
            }
        }
    }
}
