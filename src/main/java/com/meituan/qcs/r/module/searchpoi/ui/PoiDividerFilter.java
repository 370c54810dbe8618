/*
 * Tells CommonDividerDecoration whether to draw a divider for the int value it passes in, by
 * delegating to SearchPoiActivity.isValidSourceType. One shared stateless instance serves every
 * caller, and a Robust patch can supply the answer first.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PoiDividerFilter implements CommonDividerDecoration.DividerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is created eagerly at class load. Because it holds no fields, the same object can be
     * handed to any number of decorations.
     */
    private static final PoiDividerFilter instance = new PoiDividerFilter();

    public static PoiDividerFilter instance() {
        return instance;
    }

    @Override // com.meituan.qcs.rating.module.widgets.CommonDividerDecoration.DividerFilter
    public boolean hasDivider(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4230806961c6a89b57795706a6193a50", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4230806961c6a89b57795706a6193a50")).booleanValue();
        }
        // The int is passed through unchanged as a source type. A divider is drawn only where
        // isValidSourceType returns true for that value.
        return SearchPoiActivity.isValidSourceType(i);
    }
}
