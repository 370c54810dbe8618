package com.meituan.qcs.android.aop;

import android.content.Context;

import com.meituan.qcs.android.aop.interfaces.AopLogger;
import com.meituan.qcs.android.aop.interfaces.ExceptionListener;
import com.meituan.qcs.android.aop.interfaces.IAppInfo;

/**
 * The AOP module's settings: the app it runs in and the handlers of the actions server answers
 * ask for.
 */
public final class AopHolder {
    private static final AopHolder INSTANCE = new AopHolder();
    public IAppInfo appInfoProvider;
    public ExceptionListener actionHandler;
    public String bizTag;
    public AopLogger logger;
    private Context context;
    private int appId;
    private boolean debug;

    public static AopHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, int catAppId) {
        context = ctx.getApplicationContext();
        appId = catAppId;
    }

    public void setDebug(boolean on) {
        debug = on;
    }
}
