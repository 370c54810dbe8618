/*
 * Defines an abstract base activity that keeps the share flow of ShareActivity intact: preparing a
 * share, showing or dismissing the share menu, beginning, finishing or cancelling a share, and
 * reporting a status change. Each of these overrides is final and only forwards to the superclass,
 * so subclasses cannot reorder or replace those steps. Subclasses supply a layout through
 * setContentLayout and react to status changes through onShareStatusChanged. Every forwarding
 * method first asks PatchProxy whether a replacement is registered through the shared static
 * changeQuickRedirect. When one is, the call goes to that replacement and the superclass body is
 * skipped.
 */
package com.sankuai.android.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * 分享请继承此类获得分享功能。
 */
public abstract class AbstractShareActivity extends ShareActivity {

    /**
     * Static patch slot read by every PatchProxy check in this class; while it holds no patch for
     * a method, that method simply runs its superclass version.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Abstract, and nothing in this class calls it, so when it runs depends entirely on
     * ShareActivity.
     */
    public abstract void setContentLayout(int resId);

    /**
     * 子类重写该方法做分享状态发生变化的处理.
     * @param shareType 分享类型
     * @param shareStatus 分享状态
     */
    public abstract void onShareStatusChanged(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus);

    /**
     * 分享操作。
     */
    @Override
    public final void prepareShare() {
        // The redirect check always comes first, so a registered patch fully replaces this step,
        // including the super call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b0b49b35c56edf35c9559c54d3d91a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b0b49b35c56edf35c9559c54d3d91a9");
        } else {
            // Since the method is final, only a patch can change this forwarding; subclass code
            // always reaches the superclass here.
            super.prepareShare();
        }
    }

    /**
     * 显示分享菜单
     */
    @Override
    public final void showShareMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8c26dbd97148ed79a5da0844f1364b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8c26dbd97148ed79a5da0844f1364b3");
        } else {
            super.showShareMenu();
        }
    }

    /**
     * 隐藏分享菜单
     */
    @Override
    public final void dismissShareMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77a5d6eef6d8d741f9be1e09a7b738a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77a5d6eef6d8d741f9be1e09a7b738a2");
        } else {
            super.dismissShareMenu();
        }
    }

    /**
     * 发起分享
     */
    @Override
    public final void beginShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24e5e9e8d87ea26b8edd59a79d3d098b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24e5e9e8d87ea26b8edd59a79d3d098b");
        } else {
            super.beginShare();
        }
    }

    /**
     * 结束分享
     */
    @Override
    public final void finishShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db3f05f7e3534a99ddb875ea5d11bdb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db3f05f7e3534a99ddb875ea5d11bdb4");
        } else {
            super.finishShare();
        }
    }

    /**
     * 取消分享
     */
    @Override
    public final void cancelShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97b96e9fafd53a63311a47f0bccdf2c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97b96e9fafd53a63311a47f0bccdf2c8");
        } else {
            super.cancelShare();
        }
    }

    /**
     * 通知分享状态的改变
     * @param type    分享类型
     * @param status  分享状态
     */
    @Override
    public final void notifyShareStatus(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        // Unlike the other steps, this check passes the type and status in its argument array, so
        // a replacement receives the same values the superclass would.
        if (PatchProxy.isSupport(new Object[]{type, status}, this, changeQuickRedirect, false, "e3c605796e1ffdaa86e57beaeb865b67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, status}, this, changeQuickRedirect, false, "e3c605796e1ffdaa86e57beaeb865b67");
        } else {
            super.notifyShareStatus(type, status);
        }
    }
}
