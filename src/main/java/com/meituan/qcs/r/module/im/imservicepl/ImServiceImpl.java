package com.meituan.qcs.r.module.im.imservicepl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.im.api.IMConfig;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.inner.core.ImChatCore;
import com.meituan.qcs.r.module.im.inner.impl.ChatInfoProvider;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.NetworkSettings;
import com.sankuai.xm.ui.UIClient;

import java.util.Collections;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The order chat on the IM SDK (ServiceLoader: IMService -> ImServiceImpl). ServiceLoader builds a
 * new instance on every lookup, so what the chat holds (its core, whether a chat page shows) is
 * kept by the class.
 */
public final class ImServiceImpl implements IMService {
    private static final String TAG = "ImServiceImpl";

    private static final PublishSubject<Boolean> VISIBILITY = PublishSubject.create();
    private static boolean chatShowing;
    private static ImChatCore core;

    private static synchronized ImChatCore core() {
        if (core == null) {
            core = new ChatInfoProvider();
        }
        return core;
    }

    /** Starts the SDK for the config's app id in its environment, taking the config's channel. */
    @Override
    public void init(Context context, IMConfig config) {
        NetworkSettings.getInstance().setEnv(core().toEnvType(config.environment));
        IMClient client = IMClient.getInstance();
        client.supportedChannels = Collections.singleton((short) config.channel);
        client.init(context, config.appId);
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ChatPageWatcher());
        }
        QcsLogger.log(TAG, "init appId:" + config.appId + " env:" + config.environment + " channel:" + config.channel);
    }

    /** Moves the SDK to the environment's IM servers; staying in the same one keeps the sign-in. */
    @Override
    public void setEnvironment(Environment environment) {
        EnvType env = core().toEnvType(environment);
        if (env != NetworkSettings.getInstance().getEnvType()) {
            UIClient.getInstance().switchEnv(env);
        }
    }

    @Override
    public Observable<Boolean> observeVisibility() {
        return VISIBILITY.asObservable();
    }

    static synchronized void setChatShowing(boolean showing) {
        if (chatShowing != showing) {
            chatShowing = showing;
            VISIBILITY.onNext(showing);
        }
    }

    /** A chat page shows while the IM UI's chat screen is resumed. */
    static final class ChatPageWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof SessionActivity) {
                setChatShowing(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof SessionActivity) {
                setChatShowing(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
