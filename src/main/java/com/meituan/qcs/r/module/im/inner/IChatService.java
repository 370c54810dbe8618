package com.meituan.qcs.r.module.im.inner;

import com.meituan.qcs.r.module.im.inner.model.GroupInfo;
import com.meituan.qcs.r.module.im.inner.model.UserInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The display card (name and avatar) of a chat user or group, by IM id.
 */
public interface IChatService {
    @GET("im/getUserChatInfo")
    Observable<UserInfo> getImUserChatInfo(@Query("imId") long imId);

    @GET("im/getGroupChatInfo")
    Observable<GroupInfo> getImGroupChatInfo(@Query("imId") long imId);
}
