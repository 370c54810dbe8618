package com.sankuai.android.share.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * Shares to a channel's app. Only WeChat channels are served: the content goes to the WeChat app
 * (friend or moments screen) as a text intent; without the WeChat app on the device the share
 * fails. The listener, if any, hears the result: COMPLETE once WeChat has the content, else FAILED.
 */
public final class ShareUtils {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private ShareUtils() {
    }

    public static void share(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener) {
        boolean wechat = type == IShareBase.ShareType.WEIXIN_FRIEND || type == IShareBase.ShareType.WEIXIN_CIRCLE;
        boolean sent = bean != null && wechat && isInstalled(context, WECHAT_PACKAGE) && sendToWechat(context, type, bean);
        if (listener != null) {
            listener.share(type, sent ? OnShareListener.ShareStatus.COMPLETE : OnShareListener.ShareStatus.FAILED);
        }
    }

    private static boolean sendToWechat(Context context, IShareBase.ShareType type, ShareBaseBean bean) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClassName(WECHAT_PACKAGE, type == IShareBase.ShareType.WEIXIN_CIRCLE
                        ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI")
                .putExtra(Intent.EXTRA_SUBJECT, bean.title)
                .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(bean.url) ? bean.content
                        : TextUtils.isEmpty(bean.content) ? bean.url : bean.content + "\n" + bean.url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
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
