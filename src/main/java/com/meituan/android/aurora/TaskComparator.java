/*
 * Supplies one shared Comparator that orders AnchorTask objects by handing each pair to
 * AnchorRegistry.compareTasks, unless PatchProxy redirects the comparison.
 */
package com.meituan.android.aurora;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class TaskComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The comparator holds no state, so one instance serves every caller of getComparator.
     */
    private static final TaskComparator comparator = new TaskComparator();

    public static Comparator getComparator() {
        return comparator;
    }

    @Override
    public final int compare(Object lhsO, Object rhsO) {

        if (PatchProxy.isSupport(new Object[]{lhsO, rhsO},this,changeQuickRedirect,false,"93b436d46e424ead62482039177b3d24", 5188146770730811392L)){
            return (int)PatchProxy.accessDispatch(new Object[]{lhsO, rhsO},this,changeQuickRedirect,false,"93b436d46e424ead62482039177b3d24");
        }

        // Both arguments are cast, so anything other than an AnchorTask throws ClassCastException.
        return AnchorRegistry.compareTasks((AnchorTask) lhsO,(AnchorTask) rhsO);
    }
}
