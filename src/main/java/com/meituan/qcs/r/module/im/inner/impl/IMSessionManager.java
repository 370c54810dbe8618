package com.meituan.qcs.r.module.im.inner.impl;

import android.app.Activity;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.im.inner.core.session.SessionParams;
import com.sankuai.xm.imui.session.SessionActivity;

/**
 * Keeps the order chat's session launcher.
 */
public final class IMSessionManager {
    private static final IMSessionManager INSTANCE = new IMSessionManager();

    public final SessionLauncher sessionLauncher = new SessionLauncher();

    private IMSessionManager() {
    }

    public static IMSessionManager getInstance() {
        return INSTANCE;
    }

    /** Opens chat sessions on the IM UI's chat screen. */
    public static final class SessionLauncher {
        private static final String TAG = "SessionLauncher";
        /** Whether a launcher of the host opens the chat; false: the IM UI's own chat screen. */
        private boolean hostLauncher;

        public void open(boolean hostLauncher) {
            this.hostLauncher = hostLauncher;
        }

        /** Starts the chat screen of the session from the activity. */
        public void open(Activity activity, SessionParams params) {
            QcsLogger.log(TAG, "open session type:" + params.type + " bizId:" + params.bizId + " hostLauncher:" + hostLauncher);
            activity.startActivity(SessionActivity.newIntent(activity, params.type, params.bizId, params.title,
                    params.tipText, params.summary, params.extras));
        }
    }
}
