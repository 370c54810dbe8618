package com.meituan.qcs.r.module.homepage.api;

/** The base URL of the app's web pages (registered in ServiceLoader: BaseUrlConfigImpl). */
public interface IBaseWebUrl {

    String getBaseUrl();
}
