/*
 * A process-wide singleton that remembers the latest screenshot path and, when asked, opens the
 * feedback page through the web-view service. init must run first with a context and a
 * FeedbackCallback. Until then handleScreenshot still records and logs the path but opens nothing.
 * The URL is asked of the callback on each screenshot, so it can change between them.
 */
package com.meituan.qcs.r.android.module.feedback.screenshot;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.feedback.callback.FeedbackCallback;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps the last screenshot the user took and offers the feedback page for it.
 */
public final class ScreenshotHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ScreenshotHolder INSTANCE = new ScreenshotHolder();
    private Context context;
    private FeedbackCallback callback;
    /**
     * Only the latest path is kept, and each screenshot replaces it; it is null until the first.
     */
    private String screenshotPath;

    public static ScreenshotHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context, FeedbackCallback feedbackCallback) {
        // Keeps the application context so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.callback = feedbackCallback;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public void setScreenshotPath(String path) {
        this.screenshotPath = path;
    }

    /** Keeps the screenshot and, when openFeedback, opens the feedback page. */
    public void handleScreenshot(String path, String tag, boolean openFeedback) {
        setScreenshotPath(path);
        QcsLogger.info("ScreenshotHolder", "screenshot " + path + " tag:" + tag);
        // The path is already recorded and logged, so a screenshot is kept even when no page
        // opens.
        if (!openFeedback || context == null || callback == null) {
            return;
        }
        String url = callback.getFeedbackUrl();
        IWebViewService webViewService = ServiceLocator.getService(IWebViewService.class);
        // A null or empty URL, or no registered web-view service, ends without opening anything.
        if (webViewService != null && !TextUtils.isEmpty(url)) {
            webViewService.openUrl(context, url);
        }
    }
}
