package com.meituan.passport.utils;

import com.meituan.passport.exception.RestNotRegisterException;

import rx.Observable;

/**
 * The passport page-data service the host registers; without one every call fails with
 * RestNotRegisterException.
 */
public final class ApiServiceProvider {
    /** Loads a page's data again after a verification (request and response code). */
    public interface PageService {
        Observable<Object> getPageData(String pageKey, String requestCode, String responseCode);
    }

    private static final PageService UNREGISTERED = (pageKey, requestCode, responseCode) ->
            Observable.error(new RestNotRegisterException());
    private static volatile PageService service;

    private ApiServiceProvider() {
    }

    public static void register(PageService pageService) {
        service = pageService;
    }

    public static PageService getService() {
        return service == null ? UNREGISTERED : service;
    }
}
