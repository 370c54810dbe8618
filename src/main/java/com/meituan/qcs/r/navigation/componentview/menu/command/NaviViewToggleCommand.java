/*
 * A menu entry that flips the navigation view's display setting and then tells the map component
 * about the change. bindView attaches a NaviToggleClickListener to the bound holder's view, so a
 * click runs onNaviViewClick and then toggleNaviView. toggleNaviView records the menu click
 * through the base class, toggles the NaviView setting and notifies the map. isHidden judges
 * visibility from the holder kept by the base class. Every method starts with a PatchProxy check
 * that can divert the call to a registered replacement.
 */
package com.meituan.qcs.r.navigation.componentview.menu.command;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.r.module.map.menu.api.BaseMenuCommand;
import com.meituan.qcs.r.module.map.menu.api.MenuViewHolder;
import com.meituan.qcs.r.module.map.menu.api.MenuViewType;
import com.meituan.qcs.r.navigation.componentview.map.NaviMapComponent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 切换导航视图设置的菜单命令
 *
 * @see #onNaviViewClick(View)
 */
public final class NaviViewToggleCommand extends BaseMenuCommand {

    public static ChangeQuickRedirect changeQuickRedirect;

    //导航视图
    NaviView naviView;

    //地图组件
    NaviMapComponent mapComponent;

    public NaviViewToggleCommand(final int priority,
                                 final NaviView naviView,
                                 final NaviMapComponent mapComponent) {
        super(6);
        Object[] objArr = {Integer.valueOf(6), naviView, mapComponent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy diverts the constructor, the early return skips both field assignments,
        // so naviView and mapComponent stay null. The null checks in toggleNaviView then reduce a
        // click to the onMenuClick call alone.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "868b6b6dd48c0e51a9fa38d43b9446a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "868b6b6dd48c0e51a9fa38d43b9446a3");
            return;
        }
        this.naviView = naviView;
        this.mapComponent = mapComponent;
    }

    @Override
    public final void bindView(@Nullable MenuViewHolder holder, @NonNull MenuViewType menuViewType) {
        Object[] objArr = {holder, menuViewType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f13ce8af7898c677908efccb6f23cc59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f13ce8af7898c677908efccb6f23cc59");
            return;
        }
        // The base binding always runs first, even for a null holder. The click listener is
        // attached only when both the holder and its view exist.
        super.bindView(holder, menuViewType);
        if (holder != null && holder.getView() != null) {
            holder.getView().setOnClickListener(NaviToggleClickListener.createClickListener(this));
        }
    }

    /**
     * 切换导航视图设置
     */
    public final void onNaviViewClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a523094c6cb2a3dfd20b37a4d3f2ffb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a523094c6cb2a3dfd20b37a4d3f2ffb");
            return;
        }
        toggleNaviView();
    }

    private void toggleNaviView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21b46dc37bfdbd304cc823be74d8ffac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21b46dc37bfdbd304cc823be74d8ffac");
            return;
        }
        // onMenuClick runs before the null checks, so the base class sees the click even when
        // there is no NaviView or setting to toggle.
        onMenuClick();
        NaviView naviView2 = this.naviView;
        if (naviView2 != null && naviView2.getNaviViewSetting() != null) {
            this.naviView.getNaviViewSetting().toggle();
            // The map is notified only after a toggle has actually happened. A null map component
            // leaves the setting toggled but unannounced.
            NaviMapComponent naviMapComponent = this.mapComponent;
            if (naviMapComponent != null) {
                naviMapComponent.onNaviViewSettingChanged();
            }
        }
    }

    // 菜单视图存在且不可见时返回 true
    @Override
    public final boolean isHidden() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab7043c3dbe95e408345452061ee729e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab7043c3dbe95e408345452061ee729e")).booleanValue();
        }
        // INVISIBLE and GONE both count as hidden. A missing
        // holder or view counts as not hidden.
        return viewHolder != null && viewHolder.getView() != null && viewHolder.getView().getVisibility() != View.VISIBLE;
    }
}
