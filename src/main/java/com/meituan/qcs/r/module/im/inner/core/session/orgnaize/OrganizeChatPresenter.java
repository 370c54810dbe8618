/*
 * Presenter for an organize chat screen: it turns requests from the view into data-source or IM
 * calls and passes the results back to the view. Each network request follows the same path. The
 * data-source Observable is subscribed on the io scheduler and observed on the Android main
 * thread. An ApiCallback handles it, and its Subscription is added to the shared
 * CompositeSubscription, so onDetachView can cancel all pending requests at once.
 * isVirtualPhoneEnabled is the only synchronous method: it parses a link and returns a boolean.
 * updateMemberState goes through the IM UI manager instead of the data source.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.log.OrganizeChatLog;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.im.inner.model.DriverVirtualPhone;
import com.meituan.qcs.r.module.im.inner.utils.IMSdkUtils;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMCallback;
import com.sankuai.xm.ui.IMUIManager;
import com.sankuai.xm.ui.entity.VCardInfo;

/**
 * One presenter serves one view and one data source, both passed to the constructor; the anonymous
 * callbacks reach them through OrganizeChatPresenter.this.
 */
public final class OrganizeChatPresenter implements OrganizeChatContract.OrganizeChatPresenter {
    /**
     * Read into a local at the start of every method with a body and given to PatchProxy.isSupport
     * along with that method's arguments and its own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "OrganizeChatPresenter";
    @NonNull
    OrganizeChatContract.OrganizeChatView view;
    @NonNull
    private OrganizeChatContract.OrganizeChatDataSource dataSource;
    /**
     * Holds the Subscription of each data-source request. It is created in the constructor, so it
     * stays null only when the constructor's redirect branch returns before reaching that line.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription;

    @Override
    public final void onDetachView(OrganizeChatContract.OrganizeChatView organizeChatView) {
        Object[] objArr = {organizeChatView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When isSupport reports a redirect for this method, accessDispatch handles the call and
        // the method's own body is skipped. Every other method with a body repeats this check with
        // its own key.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "04f74844c8a8a692fd96e4b5cf7678e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "04f74844c8a8a692fd96e4b5cf7678e6");
        } else if (this.compositeSubscription != null) {
            this.compositeSubscription.clear();
        }
    }

    @Override
    public final void onAttachView(OrganizeChatContract.OrganizeChatView organizeChatView) {
    }

    /**
     * The composite is created before the fields are set, so it is ready before any request method
     * can be called on this instance.
     */
    public OrganizeChatPresenter(OrganizeChatContract.OrganizeChatView organizeChatView, OrganizeChatContract.OrganizeChatDataSource organizeChatDataSource) {
        Object[] objArr = {organizeChatView, organizeChatDataSource};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d9783d1240b61338678c793f923690d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d9783d1240b61338678c793f923690d4");
            return;
        }
        this.compositeSubscription = new rx.subscriptions.CompositeSubscription();
        this.view = organizeChatView;
        this.dataSource = organizeChatDataSource;
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void sendGroupMessage(String first, String second) {
        Object[] objArr = {first, second};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "285ad8c2d7d3d257284534c9bda8d95a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "285ad8c2d7d3d257284534c9bda8d95a");
            return;
        }
        // The network work runs on the io scheduler and the callbacks run on the main thread, so
        // the view may be touched directly inside them.
        rx.Observable observable = this.dataSource.getVirtualPhoneNumber2(first, second).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        ApiCallback<DriverVirtualPhone> callback = new ApiCallback<DriverVirtualPhone>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(DriverVirtualPhone driverVirtualPhone) {
                Object[] objArr = {driverVirtualPhone};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "c898667338b1f3d3cbec5d2a08c6873a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "c898667338b1f3d3cbec5d2a08c6873a");
                    return;
                }
                // The view is called only when the view, the response and its virtualPhone are all
                // present. For example, virtualPhone "" skips the call but is reported just below.
                if (!(OrganizeChatPresenter.this.view == null || driverVirtualPhone == null || TextUtils.isEmpty(driverVirtualPhone.virtualPhone))) {
                    OrganizeChatPresenter.this.view.showPhoneCall(driverVirtualPhone.virtualPhone);
                }
                // A null response is neither shown nor reported. A response whose virtualPhone is
                // empty sends an error report to Sniffer under the three fixed keys, whether or
                // not the view exists.
                if (driverVirtualPhone != null && TextUtils.isEmpty(driverVirtualPhone.virtualPhone)) {
                    Sniffer.getInstance().reportError("qcs_r", "model_im_organize_virtual_phone", "model_im_organize_virtual_phone_empty");
                }
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "f9ba5d2f26fc16a3de2210ae7afe0150", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "f9ba5d2f26fc16a3de2210ae7afe0150");
                    return;
                }
                // The user sees the text from formatErrorMessage, while the log line below records
                // the exception's raw msg field.
                if (!(OrganizeChatPresenter.this.view == null || apiException == null)) {
                    OrganizeChatPresenter.this.view.showError(apiException.formatErrorMessage());
                }
                OrganizeChatLog.logError(OrganizeChatPresenter.TAG, "onFailure requestVirtualPhoneNumber:" + apiException.msg);
            }
        };
        // subscribe starts the request; keeping the returned Subscription lets onDetachView cancel
        // it.
        this.compositeSubscription.add(observable.subscribe(callback));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final boolean isVirtualPhoneEnabled(String link) {
        Object[] objArr = {link};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "adb56a7ca0333610008a3a1b5fe204d9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "adb56a7ca0333610008a3a1b5fe204d9")).booleanValue();
        }
        // TextUtils.isEmpty covers both null and "", so neither reaches Uri.parse.
        if (TextUtils.isEmpty(link)) {
            OrganizeChatLog.logError(TAG, "checkVirtualPhoneLinkValid link is empty");
            return false;
        }
        Uri uri = Uri.parse(link);
        if (uri == null) {
            OrganizeChatLog.logError(TAG, "checkVirtualPhoneLinkValid link convert uri error url = " + link);
            return false;
        } else if (!"exampleapp".equals(uri.getScheme()) || !"tel".equals(uri.getAuthority())) {
            OrganizeChatLog.logInfo(TAG, "checkVirtualPhoneLinkValid url =  " + link);
            return false;
        } else {
            // a valid link carries both the fromId and the toId query parameters
            String fromId = uri.getQueryParameter("fromId");
            String toId = uri.getQueryParameter("toId");
            // A missing parameter makes getQueryParameter return null, which TextUtils.isEmpty
            // treats the same as an empty value.
            if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
                OrganizeChatLog.logError(TAG, "checkVirtualPhoneLinkValid fromId or toId is Empty");
                return false;
            }
            // Showing the ids is a side effect of the check; callers get true even if the view is
            // absent.
            if (this.view != null) {
                this.view.showGroupInfo(fromId, toId);
            }
            return true;
        }
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void openGroupAnnouncement(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4eaeaab18554d9219ff73be1b5e920e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4eaeaab18554d9219ff73be1b5e920e5");
            return;
        }
        rx.Observable observable = this.dataSource.getDriverServiceStatusInfo2(str).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        ApiCallback<DriverServiceStatus> callback = new ApiCallback<DriverServiceStatus>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(DriverServiceStatus driverServiceStatus) {
                Object[] objArr = {driverServiceStatus};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "12934bcbd76c073066c316d4613fa0a5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "12934bcbd76c073066c316d4613fa0a5");
                    return;
                }
                // A null status is dropped without logging, so the view keeps whatever it showed
                // before.
                if (!(OrganizeChatPresenter.this.view == null || driverServiceStatus == null)) {
                    OrganizeChatPresenter.this.view.showDriverServiceStatus(driverServiceStatus);
                }
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "2f6ddfcd02f11168fdee9aec7e4de058", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "2f6ddfcd02f11168fdee9aec7e4de058");
                    return;
                }
                // This failure path is the only effect of an error; nothing is shown to the user.
                OrganizeChatLog.logError(OrganizeChatPresenter.TAG, "onFailure requestDriverServiceInfo:" + apiException.msg);
            }
        };
        this.compositeSubscription.add(observable.subscribe(callback));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void openUserDetail(String userId) {
        Object[] objArr = {userId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a059e2bd533ebbaa802ce07602be5cbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a059e2bd533ebbaa802ce07602be5cbc");
            return;
        }
        // The action passed to doOnTerminate has no body after the redirect check, so it only does work when
        // a redirect is present.
        rx.Observable observable = this.dataSource.getUserDetailUrl2(userId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnTerminate(new rx.functions.Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Action0
            public final void call() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "c926f33c70a5f1b92cc3233b0371cf80", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "c926f33c70a5f1b92cc3233b0371cf80");
                    return;
                }
            }
        });
        ApiCallback<String> callback = new ApiCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(String result) {
                Object[] objArr = {result};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "60e2e49f9855e6afeaf71134d1a1b12d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "60e2e49f9855e6afeaf71134d1a1b12d");
                    return;
                }
                // Goes through the private helper, which holds the view null check.
                OrganizeChatPresenter.this.showSubtitle(result);
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "8b5705463cdc7b1f61a37c213676eedf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "8b5705463cdc7b1f61a37c213676eedf");
                    return;
                }
                // The error text uses the raw msg, unlike sendGroupMessage, which shows
                // formatErrorMessage.
                if (OrganizeChatPresenter.this.view != null) {
                    OrganizeChatPresenter.this.view.showGroupDetail(apiException.msg);
                }
            }
        };
        this.compositeSubscription.add(observable.subscribe(callback));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void openGroupDetail(String groupId) {
        Object[] objArr = {groupId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "33f2169689c345316d43e3ea92c57ff3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "33f2169689c345316d43e3ea92c57ff3");
            return;
        }
        // The chain is built the same way as in openUserDetail, including the doOnTerminate
        // action.
        rx.Observable observable = this.dataSource.getGroupDetailUrl2(groupId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnTerminate(new rx.functions.Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // rx.functions.Action0
            public final void call() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "5a17b215997148185c73a5eadcbb5f5e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "5a17b215997148185c73a5eadcbb5f5e");
                    return;
                }
            }
        });
        ApiCallback<String> callback = new ApiCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onResponse(String result) {
                Object[] objArr = {result};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "083eeae643a91a62c29da5d0feebda44", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "083eeae643a91a62c29da5d0feebda44");
                    return;
                }
                // Routed through showTitle, which holds the view null check.
                OrganizeChatPresenter.this.showTitle(result);
            }

            @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr = {apiException};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "c92c3e5d57345a425587990b9202bc19", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "c92c3e5d57345a425587990b9202bc19");
                    return;
                }
                // Shares the failure handling of openUserDetail, so the view cannot tell which of
                // the two requests failed.
                if (OrganizeChatPresenter.this.view != null) {
                    OrganizeChatPresenter.this.view.showGroupDetail(apiException.msg);
                }
            }
        };
        this.compositeSubscription.add(observable.subscribe(callback));
    }

    /**
     * Success path of openGroupDetail; it does nothing when the view is null.
     */
    private void showTitle(String groupNotice) {
        Object[] objArr = {groupNotice};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "eca397a7ac899d61db5efe639a21c3cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "eca397a7ac899d61db5efe639a21c3cd");
        } else if (this.view != null) {
            this.view.showGroupNotice(groupNotice);
        }
    }

    /**
     * Success path of openUserDetail; it forwards str unchanged to view.showUserDetail when a view
     * exists.
     */
    private void showSubtitle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0dfaa7bc19bf68f2e21624e7cc4f4710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0dfaa7bc19bf68f2e21624e7cc4f4710");
        } else if (this.view != null) {
            this.view.showUserDetail(str);
        }
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void updateMemberState(short childType, long id, int counterpartRole) {
        // the card is always requested with type 1005, whatever childType is
        Object[] objArr = {Short.valueOf((short) 1005), new Long(id), Integer.valueOf(counterpartRole)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "676224ce80b8c441da1a1dd99ca44e43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "676224ce80b8c441da1a1dd99ca44e43");
            return;
        }
        // The counterpartRole and id are passed through unchanged; only the type argument is
        // fixed.
        IMUIManager.getInstance().getVCardInfo((short) 1005, id, counterpartRole, new IMCallback<VCardInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.xm.im.IMCallback
            public final void onSuccess(VCardInfo vCardInfo) {
                Object[] objArr = {vCardInfo};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "83329b07e86a90eb754e4e17f31ff37a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "83329b07e86a90eb754e4e17f31ff37a");
                    return;
                }
                // A null vcard leaves the current group name as it is; nothing is logged.
                if (vCardInfo != null) {
                    OrganizeChatPresenter.this.view.showGroupName(vCardInfo.name);
                }
            }

            @Override // com.sankuai.xm.im.IMCallback
            public final void onFailure(int code, String message) {
                Object[] objArr = {Integer.valueOf(code), message};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "37d9e8119a942ef2ffca932ccca549f3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "37d9e8119a942ef2ffca932ccca549f3");
                    return;
                }
                // On failure, the string resource im_menu_title is shown as a fallback title, read
                // through the shared AppContext.context. Only the error code is logged; the
                // message is dropped.
                OrganizeChatPresenter.this.view.showGroupName(AppContext.context.getString(R.string.im_menu_title));
                OrganizeChatLog.logError(OrganizeChatPresenter.TAG, "onFailure requestSessionTitle:" + code);
            }
        });
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatPresenter
    public final void showError(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "3786627004c95763a3fa75144c8823b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "3786627004c95763a3fa75144c8823b3");
        } else if (IMSdkUtils.isTypeTwo(i)) {
            // The same io and main-thread scheduling as the other requests, so onResponse may
            // update the view directly.
            rx.Observable observable = this.dataSource.getGroupAnnouncement2(str).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            ApiCallback<String> callback = new ApiCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public final void onResponse(String result) {
                    Object[] objArr = {result};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "1fa69351f384db2a37a1321cb506922d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "1fa69351f384db2a37a1321cb506922d");
                    } else if (OrganizeChatPresenter.this.view != null && !TextUtils.isEmpty(result)) {
                        OrganizeChatPresenter.this.view.showAnnouncement(result);
                    }
                }

                @Override // com.meituan.qcs.r.module.network.callback.ApiCallback
                public final void onFailed(@NonNull ApiException apiException) {
                    Object[] objArr = {apiException};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "00346a983b40f77c20579f2a8853187d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "00346a983b40f77c20579f2a8853187d");
                        return;
                    }
                    // A failure is only logged under the name requestGroupAnnouncementIfGroup; the
                    // view is not told.
                    OrganizeChatLog.logError(OrganizeChatPresenter.TAG, "onFailure requestGroupAnnouncementIfGroup:" + apiException.msg);
                }
            };
            // Added to the shared composite like the other requests, so detaching cancels a
            // pending announcement fetch.
            this.compositeSubscription.add(observable.subscribe(callback));
        }
    }
}
