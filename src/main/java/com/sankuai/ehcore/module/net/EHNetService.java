package com.sankuai.ehcore.module.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * The EH backend API (base https://portal-portm.meituan.com/eh/).
 */
public interface EHNetService {
    /** An API a page asks for ahead of its display (absolute, or relative to the base). */
    @GET
    Call<ResponseBody> prefetchApi(@Url String url);
}
