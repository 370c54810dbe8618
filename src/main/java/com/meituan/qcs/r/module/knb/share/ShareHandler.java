/*
 * Turns a web page's share request into a share to a WeChat friend and answers the page through
 * its JsCallback. onShareEvent builds a ShareBaseBean from the title, desc, url and image of the
 * listener's params. It hands that bean to ShareUtils with the same listener, so one object both
 * feeds the share and hears its outcome.
 */
package com.meituan.qcs.r.module.knb.share;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.apimodel.g;
import com.dianping.titansmodel.k;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.util.ShareUtils;

/**
 * A web page's share request: shares to a WeChat friend and tells the page how it went.
 */
public final class ShareHandler {

    public void onShareEvent(ShareListener listener) {
        ShareBaseBean bean = new ShareBaseBean(listener.params.title, listener.params.desc, listener.params.url, listener.params.image);
        // The share runs with the application context held by AppContext, not with a screen's
        // context.
        ShareUtils.share(AppContext.context, IShareBase.ShareType.WEIXIN_FRIEND, bean, listener);
    }

    /** Answers the page once the share completes or fails. */
    public static final class ShareListener implements OnShareListener {
        final g params;
        final JsCallback<k> callback;

        public ShareListener(g params, JsCallback<k> callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void share(IShareBase.ShareType type, ShareStatus status) {
            // Without a callback there is nobody to answer. START only marks the beginning, so the
            // page is answered once, at the end.
            if (callback == null || status == ShareStatus.START) {
                return;
            }
            k result = new k();
            // COMPLETE answers with an empty result. Every other status fails.
            if (status == ShareStatus.COMPLETE) {
                callback.successCallback(result);
            } else {
                // A failure carries -600 and the status constant's name as text.
                result.Z = -600;
                result.ab = status.name();
                callback.failCallback(result);
            }
        }
    }
}
