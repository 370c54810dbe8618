/*
 * Declares the GET endpoints under organization/ that OrganizeChatDataSourceImpl calls. Each
 * argument is sent as the query parameter named in its @Query annotation, and each response is
 * delivered as an RxJava Observable.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.api;

import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.im.inner.model.DriverVirtualPhone;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IOrganizeChatService {
    @GET("organization/getGroupAnnouncement")
    Observable<String> getGroupAnnouncement(@Query("groupId") long groupId);

    @GET("organization/getUserDetailUrl")
    Observable<String> getUserDetailUrl(@Query("imId") long imId);

    @GET("organization/getGroupDetailUrl")
    Observable<String> getGroupDetailUrl(@Query("groupId") long groupId);

    @GET("organization/getServiceStatus")
    Observable<DriverServiceStatus> getDriverServiceStatusInfo(@Query("imId") String imId);

    @GET("organization/getVirtualPhoneNumber")
    Observable<DriverVirtualPhone> getVirtualPhoneNumber(@Query("fromId") String fromId, @Query("toId") String toId);
}
