/*
 * Takes an incoming push message, drops it if it has no extra or an interceptor claims it, and for
 * messages whose extra.messageType is "1" shows a notification, an alert dialog and optional TTS,
 * then reports which of them were shown. Each display step uses the matching handler from the
 * settable MessageHandlers when one is present, and otherwise falls back to a built-in method
 * here. A null PushConfig from PushConfigProvider counts as permission for every display gate in
 * dispatch. After the display steps, every message that passed the checks is forwarded to the
 * MessageDispatcher by extra.messageDataType. The register and unregister methods only delegate to
 * that dispatcher, so a data type must be registered with registerMessageType before any handler
 * for it.
 */
package com.meituan.qcs.commonpush.dispatch;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.meituan.qcs.commonpush.MessageHandlers;
import com.meituan.qcs.commonpush.PushConfigProvider;
import com.meituan.qcs.commonpush.interfaces.MessageHandler;
import com.meituan.qcs.commonpush.interfaces.MessageInterceptor;
import com.meituan.qcs.commonpush.interfaces.PushConfig;
import com.meituan.qcs.commonpush.model.CommonAlert;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.commonpush.report.PushReporter;
import com.meituan.qcs.commonpush.ui.CommonDialogBuilder;
import com.meituan.qcs.commonpush.ui.topsnackbar.TSnackbar;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.commonpush.utils.NotificationHelper;
import com.meituan.qcs.commonpush.utils.PushIntentFactory;
import com.meituan.qcs.commonpush.utils.PushLogger;

/**
 *  通用推送消息处理，负责展示通知并分发消息
 *
 */
public final class CommonPushHandler implements MessageHandler<Object> {
    private static final String TAG = "CommonHandler";
    /**
     * Created in the constructor and never replaced; it holds all type and handler registrations
     * that the last step of dispatch routes through.
     */
    public MessageDispatcher dispatcher;
    @Nullable
    public MessageHandlers handlers;
    @Nullable
    public MessageInterceptor interceptor;
    /**
     * Used to build the click intents, the PendingIntent and the system notification.
     */
    private Context context;

    public CommonPushHandler(Context context) {
        dispatcher = new MessageDispatcher();
        this.context = context;
    }

    /**
     * The dispatcher throws a RuntimeException when messageType was not registered first, or when
     * the handler's MessageHandler type argument is neither the registered class, a superclass of
     * it, nor Object.
     */
    public final <T> void registerHandler(String messageType, MessageHandler<T> handler) {
        dispatcher.registerHandler(messageType, handler);
    }

    public final <T> void unregisterHandler(String messageType, MessageHandler<T> handler) {
        dispatcher.unregisterHandler(messageType, handler);
    }

    /**
     * A type that is already registered is ignored, so the first class wins; call
     * unregisterMessageType first to replace it.
     */
    public final void registerMessageType(String messageType, Class<?> clazz) {
        dispatcher.registerType(messageType, clazz);
    }

    public final void unregisterMessageType(String messageType) {
        dispatcher.unregisterType(messageType);
    }

    public final void setHandlers(@Nullable MessageHandlers handlers) {
        this.handlers = handlers;
    }

    public final void setInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final void onData(Object data) {
        // nothing to do here
    }

    @Override
    public final void dispatch(CommonPushMessage<Object> message) {
        // 第一步，检查消息
        if (message == null || message.extra == null) {
            PushLogger.warn(TAG, "invalid commonPushMessage");
            return;
        }

        // 第二步，拦截消息
        if (interceptor != null && interceptor.intercept(message)) {
            PushLogger.warn(TAG, "intercept message");
            return;
        }

        // May be null; every gate below treats null as allowed, but showBackgroundNotification
        // itself returns 0 without a config.
        PushConfig pushConfig = PushConfigProvider.getConfig();

        // 第三步，处理系统通知消息
        if (TextUtils.equals(message.extra.messageType, "1")) {
            // Exposure flags for the reporter: the built-in methods return 1 when shown and 0
            // otherwise, and a custom handler's return value is passed through unchanged.
            int exposedFrontBanner = 0;
            int exposedBackGroundBanner = 0;

            // 自由指定是否显示通知栏
            if (message.extra.show == 1) {
                // Branch order matters: in the background a custom handler is preferred and the
                // built-in notification is the fallback, and the banner strategy is checked only
                // in the foreground. For example, inBackground true with handlers null leads to
                // showBackgroundNotification, while inBackground false with a config that forbids
                // the strategy shows nothing.
                if (ActivityTracker.getInstance().inBackground && handlers != null && handlers.backgroundNotificationHandler != null) {
                    // show background notification
                    exposedBackGroundBanner = handlers.backgroundNotificationHandler.handle(message);
                } else if (ActivityTracker.getInstance().inBackground) {
                    // 没有后台通知处理器，直接显示后台通知
                    exposedBackGroundBanner = showBackgroundNotification(message);
                } else if (pushConfig == null || pushConfig.isBannerAllowed(message.extra.verifyBannerForbidStrategy)) {
                    // 展示前台Banner
                    if (handlers != null && handlers.foregroundNotificationHandler != null) {
                        // show foreground notification
                        exposedFrontBanner = handlers.foregroundNotificationHandler.handle(message);
                    } else {
                        // The built-in top banner needs a live current activity, so it can return
                        // 0 even here.
                        exposedFrontBanner = showForegroundNotification(message);
                    }
                }
            } else {
                // 抛弃声音
                message.extra.sound = null;
            }

            // 展示弹窗
            int exposedCommonAlert = 0;
            // The alert step does not depend on extra.show, so a message can raise a dialog
            // without any notification.
            if (pushConfig == null || pushConfig.isCommonAlertEnabled()) {
                if (handlers != null && handlers.commonAlertHandler != null) {
                    exposedCommonAlert = handlers.commonAlertHandler.handle(message);
                } else {
                    exposedCommonAlert = showCommonAlert(message);
                }
            }

            // 播报tts
            if (pushConfig == null || pushConfig.isTtsAllowed(message.extra.ttsForbidStrategy)) {
                // TTS has no built-in fallback and its result is not reported, so without a
                // ttsHandler nothing is spoken.
                if (handlers != null && handlers.ttsHandler != null) {
                    // tts
                    handlers.ttsHandler.handle(message);
                }
            }

            // Reached only for messageType "1"; every message that got this far then falls through
            // to the dispatcher below, whatever its messageType.
            PushReporter.reportExposure(message, exposedBackGroundBanner, exposedFrontBanner, exposedCommonAlert);
        }

        // 分发消息
        if (message.extra != null) {
            // handle message data
            dispatcher.dispatch(message.extra.messageDataType, message);
            // Logged even when the dispatcher found no handler, no data or a class mismatch,
            // because MessageDispatcher.dispatch returns quietly in those cases.
            PushLogger.info(TAG, "dispatch extra data");
        }
    }

    /**
     * Returns 1 after posting a system notification, or 0 when extra is missing, when title and
     * content are both empty, when there is no config, or when any step throws.
     */
    private int showBackgroundNotification(CommonPushMessage message) {
        if (message == null || message.extra == null) {
            return 0;
        }

        // The config is required here because the default URL and default title below come from
        // it.
        if ((TextUtils.isEmpty(message.title) && TextUtils.isEmpty(message.content)) || PushConfigProvider.getConfig() == null) {
            return 0;
        }

        try {
            // An empty extra.url falls back to the config's default URL, so the notification
            // always has a target.
            String urlText = TextUtils.isEmpty(message.extra.url) ? PushConfigProvider.getConfig().getDefaultUrl() : message.extra.url;
            Intent intent = PushIntentFactory.createIntent(
                    context,
                    urlText,
                    "notification",
                    "1",
                    message.extra.messageDataType,
                    message.extraDataMessageId);

            // The request code comes from uptimeMillis so that successive notifications usually
            // get separate PendingIntents; with FLAG_UPDATE_CURRENT, a reused code would update
            // the extras of the earlier pending intent.
            PendingIntent openPendingIntent = PendingIntent.getActivity(
                    context,
                    (int) SystemClock.uptimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The notification id is message.hashCode(), and an empty title is replaced by the
            // config's default title.
            NotificationHelper.showNotification(
                    context,
                    message.hashCode(),
                    TextUtils.isEmpty(message.title) ? PushConfigProvider.getConfig().getDefaultTitle() : message.title,
                    message.content,
                    openPendingIntent, -1);
            PushLogger.info(TAG, "show background notification");
            return 1;
        } catch (Exception e) {
            // Any exception counts as not shown, so the exposure report receives 0.
            PushLogger.warn(TAG, e.getMessage());
            return 0;
        }
    }

    /**
     * Shows an in-app top banner on the current activity's content view, and returns 0 when extra
     * is missing, when title and content are both empty, or when there is no live activity.
     */
    private int showForegroundNotification(final CommonPushMessage message) {
        if (message == null || message.extra == null) {
            return 0;
        }

        if (TextUtils.isEmpty(message.title) && TextUtils.isEmpty(message.content)) {
            return 0;
        }

        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // A finishing activity is treated like none, because attaching the banner or starting an
        // activity from it would be pointless.
        if (activity == null || activity.isFinishing()) {
            return 0;
        }

        TSnackbar snackBar = TSnackbar.make(
                activity.findViewById(android.R.id.content),
                message.title,
                message.content,
                0);
        // The image is set only for a non-empty URL; otherwise the banner shows text only.
        if (!TextUtils.isEmpty(message.extra.imageUrl)) {
            snackBar.setImageUrl(message.extra.imageUrl);
        }

        // A tap opens extra.url as is, with source "top_bar"; unlike the background path there is
        // no default-URL fallback, and a failure is only logged.
        snackBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(PushIntentFactory.createIntent(
                            context,
                            message.extra.url,
                            "top_bar",
                            "1",
                            message.extra.messageDataType,
                            message.extraDataMessageId));
                } catch (Exception e) {
                    PushLogger.warn(TAG, e.getMessage());
                }
            }
        });
        snackBar.show();
        PushLogger.info(TAG, "show foreground notification");
        // Returns 1 as soon as show is called; later taps do not change the exposure count.
        return 1;
    }

    /**
     * Shows nothing when commonAlert is absent or no usable activity exists. The dialog cannot be
     * dismissed by back or outside touch, only by a button, unless it has no button at all.
     */
    private int showCommonAlert(final CommonPushMessage message) {
        // Without commonAlert there is nothing to show, which is the usual case for plain
        // notifications.
        if (message == null || message.extra == null || message.extra.commonAlert == null) {
            return 0;
        }

        final CommonAlert alert = message.extra.commonAlert;

        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return 0;
        }

        AlertDialog.Builder builder = new CommonDialogBuilder(activity);
        builder.setTitle(alert.title)
                .setMessage(alert.subTitle)
                .setCancelable(TextUtils.isEmpty(alert.leftBtnText) && TextUtils.isEmpty(alert.rightBtnText));

        if (!TextUtils.isEmpty(alert.leftBtnText)) {
            // The left button becomes the negative button. With a jump URL it opens that target,
            // passing the button text as the label; without one it reports the click directly with
            // the same labels.
            builder.setNegativeButton(alert.leftBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(alert.leftBtnJumpUrl)) {
                        try {
                            activity.startActivity(PushIntentFactory.createIntent(
                                    context,
                                    alert.leftBtnJumpUrl,
                                    "pop_up",
                                    alert.leftBtnText,
                                    message.extra.messageDataType,
                                    message.extraDataMessageId));
                        } catch (Exception e) {
                            PushLogger.warn(TAG, e.getMessage());
                        }
                    } else {
                        PushReporter.reportClick(
                                message.extra.messageDataType,
                                message.extraDataMessageId,
                                "pop_up",
                                alert.leftBtnText);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(alert.rightBtnText)) {
            // The right button mirrors the left one as the positive button, using rightBtnJumpUrl
            // and rightBtnText.
            builder.setPositiveButton(alert.rightBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(alert.rightBtnJumpUrl)) {
                        try {
                            activity.startActivity(PushIntentFactory.createIntent(
                                    context,
                                    alert.rightBtnJumpUrl,
                                    "pop_up",
                                    alert.rightBtnText,
                                    message.extra.messageDataType,
                                    message.extraDataMessageId));
                        } catch (Exception e) {
                            PushLogger.warn(TAG, e.getMessage());
                        }
                    } else {
                        PushReporter.reportClick(
                                message.extra.messageDataType,
                                message.extraDataMessageId,
                                "pop_up",
                                alert.rightBtnText);
                    }
                }
            });
        }

        // AlertDialog buttons dismiss the dialog after their listener runs, so the listeners need
        // not dismiss it themselves.
        builder.show();
        PushLogger.info(TAG, "show common alert");
        return 1;
    }
}
