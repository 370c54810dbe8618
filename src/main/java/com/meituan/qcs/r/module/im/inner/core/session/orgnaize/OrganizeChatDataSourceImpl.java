/*
 * Serves the chat data source by turning each call into a GET request on IOrganizeChatService,
 * using the HttpApi fetched once in the constructor. Each method first asks PatchProxy whether a
 * replacement is registered for it under its own key. If one is, the arguments go through
 * accessDispatch and that result is returned instead. Otherwise the method asks apiClient for the
 * service proxy on every call and returns the request Observable unchanged. Subscribing, threading
 * and error handling therefore stay with the caller.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.api.IOrganizeChatService;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.im.inner.model.DriverVirtualPhone;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.api.HttpApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class OrganizeChatDataSourceImpl implements OrganizeChatDataSource {
    /**
     * A static hook that every method passes to PatchProxy.isSupport. When a method's key is
     * accepted, the normal body below it is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructor's non-dispatched branch. Every request method below reads
     * it.
     */
    private HttpApi apiClient;

    public OrganizeChatDataSourceImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // The constructor follows the same pattern as each method. objArr holds the arguments,
        // isSupport decides whether to dispatch, and accessDispatch runs the replacement.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "670bb417c3c0ddd949776af9e522a2d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "670bb417c3c0ddd949776af9e522a2d1");
        } else {
            this.apiClient = ApiClient.getApi();
        }
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource
    public Observable<String> getGroupAnnouncement2(String groupId) {
        Object[] objArr = {groupId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0c9e373aa15292d38d999c585de0916", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0c9e373aa15292d38d999c585de0916");
        }
        // Long.valueOf parses the ID before any request is built, and the result is unboxed into
        // the service's long parameter. A groupId of "123" is sent as query groupId=123. A null or
        // non-numeric ID throws NumberFormatException right here, synchronously, rather than
        // arriving as an Observable error.
        return this.apiClient.create(IOrganizeChatService.class).getGroupAnnouncement(Long.valueOf(groupId));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource
    public Observable<String> getUserDetailUrl2(String userId) {
        Object[] objArr = {userId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fdd3f054ec2a605f27c794c4f671ec35", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fdd3f054ec2a605f27c794c4f671ec35");
        }
        // The user ID is parsed to long in the same way and sent as the imId query parameter.
        // Non-numeric input throws here, before any Observable exists.
        return this.apiClient.create(IOrganizeChatService.class).getUserDetailUrl(Long.valueOf(userId));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource
    public Observable<String> getGroupDetailUrl2(String groupId) {
        Object[] objArr = {groupId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2fc75b3612348821337da9a65f57c3f7", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2fc75b3612348821337da9a65f57c3f7");
        }
        // The group ID is parsed like the announcement call, so the same NumberFormatException
        // rule applies.
        return this.apiClient.create(IOrganizeChatService.class).getGroupDetailUrl(Long.valueOf(groupId));
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource
    public Observable<DriverServiceStatus> getDriverServiceStatusInfo2(String imId) {
        Object[] objArr = {imId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d790a82037609792c3c990d92bf5e5b1", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d790a82037609792c3c990d92bf5e5b1");
        }
        // Unlike the calls above, imId is passed through as a string without parsing, so any value
        // reaches the request unchanged.
        return this.apiClient.create(IOrganizeChatService.class).getDriverServiceStatusInfo(imId);
    }

    @Override // com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract.OrganizeChatDataSource
    public Observable<DriverVirtualPhone> getVirtualPhoneNumber2(String fromId, String toId) {
        Object[] objArr = {fromId, toId};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3ec0118cd290b49bbb14eabbfbaecdf7", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3ec0118cd290b49bbb14eabbfbaecdf7");
        }
        // Both IDs are forwarded unchanged as the fromId and toId query parameters, in that order.
        return this.apiClient.create(IOrganizeChatService.class).getVirtualPhoneNumber(fromId, toId);
    }
}
