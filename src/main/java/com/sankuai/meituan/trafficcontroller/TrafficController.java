/*
 * Public entry point of the traffic control module, kept as a single instance that owns one
 * TrafficManager. The constructor creates that manager and enables it. init() hands it to
 * TrafficConfigRegistrar so remote configs from Horn update it. addListener() and getInterceptor()
 * expose the same manager to callers, the latter wrapped in an ExceptionHandler for the retrofit2
 * interceptor chain.
 */
package com.sankuai.meituan.trafficcontroller;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.trafficcontroller.manager.TrafficManager;

/**
 * 流量控制器 : 基于Horn的远程配置进行流量控制
 */
public final class TrafficController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 流量管理者 : 用于控制流量
     */
    private TrafficManager trafficManager;

    /**
     * 懒汉模式，单例
     */
    static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static TrafficController instance = new TrafficController();

        public SingletonHolder() {
        }
    }

    private TrafficController() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd273736d18bea14f222fbbd0edd52dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd273736d18bea14f222fbbd0edd52dd");
            return;
        }
        this.trafficManager = new TrafficManager();
        // Enabled from the start, before any remote setting has arrived.
        this.trafficManager.setEnabled(true);
    }

    /**
     * 获取单例
     * @return 实例
     */
    public static TrafficController getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 初始化
     * @param application 上下文
     * @param params ci和channel，用于确定标识该应用
     */
    public final void init(Application application, @NonNull TrafficParams params) {
        Object[] objArr = {application, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0e553dd3c00ee3b3314485c85a59c50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0e553dd3c00ee3b3314485c85a59c50");
        } else {
            // This only subscribes the callback; a setting is applied when Horn invokes
            // TrafficConfigCallback.onChanged, not by this call itself.
            TrafficConfigRegistrar.register(params, this.trafficManager);
        }
    }

    /**
     * 添加流量限制的监听事件
     * @param listener 监听器
     */
    public final void addListener(@NonNull TrafficManager.TrafficListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e9083c37770055dcc01c55cd9ac67572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e9083c37770055dcc01c55cd9ac67572");
        } else {
            this.trafficManager.addListener(listener);
        }
    }

    /**
     * 获取基于远程配置文件构造的拦截器
     * @return 拦截器
     */
    public final Interceptor getInterceptor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "624dd403951750cf5f5d88a200af97aa", 4611686018427387904L)) {
            return (Interceptor) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "624dd403951750cf5f5d88a200af97aa");
        }
        // Each call builds a new ExceptionHandler, but all of them wrap the same manager, so they
        // see the same setting and listeners.
        return new ExceptionHandler(this.trafficManager);
    }

    /**
     * Supplied by the host app to init(). getCi() is turned into a string and getChannel() is
     * passed as is when registering with Horn.
     */
    public interface TrafficParams {
        String getChannel();

        long getCi();
    }
}
