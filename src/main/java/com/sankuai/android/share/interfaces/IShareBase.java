/*
 * Enumerates share channels; ShareActivity selects one by name, ignoring case.
 */
package com.sankuai.android.share.interfaces;

/** The share channels. */
public interface IShareBase {
    enum ShareType {
        WEIXIN_FRIEND, WEIXIN_CIRCLE, QQ, QZONE, SINA_WEIBO, SMS, COPY
    }
}
