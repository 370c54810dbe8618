package com.meituan.banma.base.common.model;

/** Base of the module's long-lived models; holds the interceptor the host installed. */
public class ModelManager {
    private static volatile ModelInterceptor interceptor;

    public static void setInterceptor(ModelInterceptor modelInterceptor) {
        interceptor = modelInterceptor;
    }

    public static ModelInterceptor getInterceptor() {
        return interceptor;
    }
}
