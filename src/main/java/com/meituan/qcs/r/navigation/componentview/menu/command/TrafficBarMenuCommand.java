/*
 * Binds a menu slot's view as a NaviTrafficProgressBar tied to the current NaviView and colours it
 * from the module's traffic colour resources. bindView runs the base binding, then returns early
 * if the NaviView, the holder or its view is missing. Otherwise it casts the view, builds a
 * RouteColors set, attaches the bar to the navigation view and applies the style. isHidden always
 * returns false, so this entry is never reported as hidden.
 */
package com.meituan.qcs.r.navigation.componentview.menu.command;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.NaviTrafficProgressBar;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.entry.RouteColors;
import com.meituan.qcs.r.module.map.menu.api.BaseMenuCommand;
import com.meituan.qcs.r.module.map.menu.api.MenuViewHolder;
import com.meituan.qcs.r.module.map.menu.api.MenuViewType;
import com.meituan.qcs.r.navigation.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TrafficBarMenuCommand extends BaseMenuCommand {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private NaviView naviView;

    public TrafficBarMenuCommand(final int priority, @Nullable final NaviView naviView) {
        super(4);
        Object[] objArr = {Integer.valueOf(4), naviView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy diverts the constructor, naviView stays null, so bindView returns right
        // after the base binding.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02cd67a0b4f55fd70ed24239b7aff9a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02cd67a0b4f55fd70ed24239b7aff9a1");
            return;
        }
        this.naviView = naviView;
    }

    @Override
    public final void bindView(@Nullable MenuViewHolder holder, @NonNull MenuViewType menuViewType) {
        Object[] objArr = {holder, menuViewType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8ad7ffc86ca7c50bc7bc9860d6d5d051", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8ad7ffc86ca7c50bc7bc9860d6d5d051");
            return;
        }
        super.bindView(holder, menuViewType);
        if (this.naviView == null || holder == null || holder.getView() == null) {
            return;
        }
        // The cast expects the holder's view for this command to be a NaviTrafficProgressBar; any
        // other view type throws ClassCastException here.
        NaviTrafficProgressBar naviTrafficProgressBar = (NaviTrafficProgressBar) holder.getView();
        Context applicationContext = this.naviView.getContext();
        // Each RouteColors slot takes one traffic colour resource: success gets trafficSmooth,
        // primary gets trafficUnknown, error gets trafficJam, critical gets trafficVeryJam and
        // warning gets trafficSlowJam. The colours are read from the NaviView's context again on
        // every bind.
        RouteColors routeColors = new RouteColors.Builder().setSuccessColor(applicationContext.getResources().getColor(R.color.trafficSmooth)).setPrimaryColor(applicationContext.getResources().getColor(R.color.trafficUnknown)).setErrorColor(applicationContext.getResources().getColor(R.color.trafficJam)).setCriticalColor(applicationContext.getResources().getColor(R.color.trafficVeryJam)).setWarningColor(applicationContext.getResources().getColor(R.color.trafficSlowJam)).build();
        naviTrafficProgressBar.attach(this.naviView);
        naviTrafficProgressBar.setStyle(routeColors);
    }

    @Override
    public final boolean isHidden() {
        return false;
    }
}
