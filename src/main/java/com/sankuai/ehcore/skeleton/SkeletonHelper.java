/*
 * Static helpers around SkeletonContainer that tolerate null input: they build a holder for a
 * ViewGroup, attach a listener, read a container's index and skeleton data, and check whether a
 * ViewGroup already hosts a skeleton view. Each method first asks PatchProxy whether a replacement
 * is registered on patchRedirect and, if so, returns the dispatched result instead of running its
 * own body.
 */
package com.sankuai.ehcore.skeleton;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.R;
import com.sankuai.ehcore.skeleton.util.SkeletonData;
import com.sankuai.ehcore.skeleton.shimmer.SkeletonContainer;

public final class SkeletonHelper {

    public static ChangeQuickRedirect patchRedirect;

    public static SkeletonContainer.SkeletonHolder createHolder(final ViewGroup vg) {
        if (PatchProxy.isSupport(new Object[]{vg}, null, patchRedirect, true, "55ab4c6cd5ecab25c2646285d71a552a", 4611686018427387904L)) {
            return (SkeletonContainer.SkeletonHolder) PatchProxy.accessDispatch(new Object[]{vg}, null, patchRedirect, true, "55ab4c6cd5ecab25c2646285d71a552a");
        }
        // No null check is made here, so a null vg is passed straight into the holder's
        // constructor.
        return new SkeletonContainer.SkeletonHolder(vg);
    }

    public static void bindListener(final SkeletonContainer skeletonContainer, SkeletonContainer.SkeletonListener listener) {
        if (PatchProxy.isSupport(new Object[]{skeletonContainer, listener}, null, patchRedirect, true, "b4467b9e3f8257f9df37bd7657e11578", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{skeletonContainer, listener}, null, patchRedirect, true, "b4467b9e3f8257f9df37bd7657e11578");
            return;
        }
        // A null container makes this a no-op, and the listener is dropped.
        if (skeletonContainer != null) {
            skeletonContainer.setListener(listener);
        }
    }

    public static int getIndex(SkeletonContainer skeletonContainer) {
        if (PatchProxy.isSupport(new Object[]{skeletonContainer}, null, patchRedirect, true, "8bc5fd65955d08a12879a248ed796ee5", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{skeletonContainer}, null, patchRedirect, true, "8bc5fd65955d08a12879a248ed796ee5");
        }
        if (skeletonContainer != null) {
            return skeletonContainer.getIndex();
        }
        // A null container yields -1 rather than an exception.
        return -1;
    }

    public static SkeletonData getSkeletonData(final SkeletonContainer sc) {
        if (PatchProxy.isSupport(new Object[]{sc}, null, patchRedirect, true, "d6dbc447acd2d5e002936e616193497e", 4611686018427387904L)) {
            return (SkeletonData) PatchProxy.accessDispatch(new Object[]{sc}, null, patchRedirect, true, "d6dbc447acd2d5e002936e616193497e");
        }
        if (sc != null) {
            // Reads the container's public field directly, so null comes back both for a null
            // container and for a container whose field is unset.
            return sc.skeletonData;
        }
        return null;
    }

    public static boolean isSkeletonAbsent(final ViewGroup vg) {
        if (PatchProxy.isSupport(new Object[]{vg}, null, patchRedirect, true, "f36f39563a91b8644a805e4aa7e90ea6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{vg}, null, patchRedirect, true, "f36f39563a91b8644a805e4aa7e90ea6");
        }
        // A null group counts as having no skeleton.
        if (vg == null) {
            return true;
        }

        // Only direct children are scanned, so a skeleton view nested deeper is not found; the
        // first child whose id is R.id.eh_vg_skeleton ends the search with false.
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child.getId() == R.id.eh_vg_skeleton) {
                return false;
            }
        }

        return true;
    }
}
