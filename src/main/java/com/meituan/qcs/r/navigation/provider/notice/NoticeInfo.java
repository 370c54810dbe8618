package com.meituan.qcs.r.navigation.provider.notice;

import rx.Observable;

/**
 * Where a panel's notice comes from: the load that gives it.
 */
public interface NoticeInfo {
    Observable<NoticeResult> getNoticeObservable();

    /** A wording shown in place of the arrival time; null for none. */
    CharSequence getText();
}
