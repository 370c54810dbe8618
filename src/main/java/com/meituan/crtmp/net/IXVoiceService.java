/*
 * Declares the voice service's stream query call for the project's Retrofit client, which returns
 * an rx Observable.
 */
package com.meituan.crtmp.net;

import com.meituan.crtmp.net.model.StreamQueryRequest;
import com.meituan.crtmp.net.model.StreamQueryResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/** The voice service's API. */
public interface IXVoiceService {
    /**
     * The request object is sent as the POST body, and the reply is converted to
     * StreamQueryResult.
     */
    @POST("xvoice/stream/query")
    Observable<StreamQueryResult> queryStream(@Body StreamQueryRequest request);
}
