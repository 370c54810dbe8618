package com.meituan.qcs.r.android.module.share.api;

import android.app.Activity;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Opens the share sheet for the given share content.
 */
public interface IShareActivityRouter {
    void launch(Activity activity, ShareBaseBean shareBean);
}
