/*
 * Fetches notice text and shows it on a NoticeView, keeping at most one live subscription.
 * loadNotice first cancels any still-active earlier subscription, then subscribes to the
 * observable from the given NoticeInfo. On a response it passes the notice string, or null, to
 * showNotice, and failures are ignored. unsubscribe cancels the current subscription, so a
 * response that arrives afterwards no longer reaches the view.
 */
package com.meituan.qcs.r.navigation.componentview.noticeinfo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.navigation.componentview.view.NoticeView;
import com.meituan.qcs.r.navigation.provider.notice.NoticeInfo;
import com.meituan.qcs.r.navigation.provider.notice.NoticeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;

public final class NoticeInfoPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    NoticeView noticeView;
    @Nullable
    private Subscription subscription;

    public NoticeInfoPresenter(@Nullable NoticeView noticeView2) {
        Object[] objArr = {noticeView2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b08c5c5ac098004058cf4251dcedb81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b08c5c5ac098004058cf4251dcedb81");
            return;
        }
        this.noticeView = noticeView2;
    }

    public final void loadNotice(@Nullable NoticeInfo noticeInfo) {
        Object[] objArr = {noticeInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4684b98ed24fe435d00b46e828f45141", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4684b98ed24fe435d00b46e828f45141");
        } else if (noticeInfo != null && this.noticeView != null) {
            Subscription oldSubscription = this.subscription;
            // Cancelling the previous request first means only the newest load can update the
            // view; otherwise two overlapping loads could show their notices in either order.
            if (oldSubscription != null && !oldSubscription.isUnsubscribed()) {
                this.subscription.unsubscribe();
            }
            this.subscription = noticeInfo.getNoticeObservable().subscribe(new ApiCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Errors are swallowed, so the view keeps whatever notice it showed before.
                @Override
                public final void onFailed(@NonNull ApiException e) {
                }

                @Override
                public final void onResponse(@Nullable Object obj) {
                    // The response is cast to NoticeResult. A null response still reaches the
                    // view, as showNotice(null).
                    NoticeResult noticeResult = (NoticeResult) obj;
                    Object[] objArr = {noticeResult};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "040ec0ffc6683d3c20001fe81fa82cdf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "040ec0ffc6683d3c20001fe81fa82cdf");
                        return;
                    }
                    // noticeView is read from the enclosing presenter when the response arrives,
                    // not when the subscription is made; if it is null at that point, the result
                    // is dropped.
                    if (NoticeInfoPresenter.this.noticeView != null) {
                        NoticeView view = NoticeInfoPresenter.this.noticeView;
                        String notice = null;
                        if (noticeResult != null) {
                            notice = noticeResult.getNotice();
                        }
                        view.showNotice(notice);
                    }
                }

                // Applies the same display logic as onResponse to a NoticeResult that is already
                // typed.
                public final void handleResult(@Nullable NoticeResult noticeResult) {
                    Object[] objArr = {noticeResult};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "040ec0ffc6683d3c20001fe81fa82cdf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "040ec0ffc6683d3c20001fe81fa82cdf");
                    } else if (NoticeInfoPresenter.this.noticeView != null) {
                        NoticeView view = NoticeInfoPresenter.this.noticeView;
                        String notice = null;
                        if (noticeResult != null) {
                            notice = noticeResult.getNotice();
                        }
                        view.showNotice(notice);
                    }
                }
            });
        }
    }

    public final void unsubscribe() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c681ffb6d53df78537dbc04fd915f49c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c681ffb6d53df78537dbc04fd915f49c");
            return;
        }
        Subscription currentSubscription = this.subscription;
        // Only an active subscription is cancelled. Calling this before any load, or a second
        // time, does nothing.
        if (currentSubscription != null && !currentSubscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
