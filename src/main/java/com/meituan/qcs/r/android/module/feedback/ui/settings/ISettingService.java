/*
 * Declares the HTTP call FeedBackActivity uses: a form-encoded POST to v1/reviews/feedback sending
 * content, phoneType, appVersion and phoneInfo as fields, with the reply exposed as an rx
 * Observable.
 */
package com.meituan.qcs.r.android.module.feedback.ui.settings;

import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface ISettingService {
    @FormUrlEncoded
    @POST("v1/reviews/feedback")
    Observable<Object> submitFeedback(@Field("content") String content, @Field("phoneType") int phoneType, @Field("appVersion") String appVersion, @Field("phoneInfo") String phoneInfo);
}
