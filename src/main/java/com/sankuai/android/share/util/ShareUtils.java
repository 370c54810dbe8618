package com.sankuai.android.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * Shares to a channel's app. Only WeChat channels are served; without the WeChat app on the
 * device the share fails.
 */
public final class ShareUtils {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private ShareUtils() {
    }

    public static void share(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener) {
        if (listener == null) {
            return;
        }
        listener.share(type, OnShareListener.ShareStatus.START);
        boolean wechat = type == IShareBase.ShareType.WEIXIN_FRIEND || type == IShareBase.ShareType.WEIXIN_CIRCLE;
        if (bean == null || !wechat || !isInstalled(context, WECHAT_PACKAGE)) {
            listener.share(type, OnShareListener.ShareStatus.FAILED);
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
