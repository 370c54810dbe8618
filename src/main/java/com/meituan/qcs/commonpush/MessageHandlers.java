package com.meituan.qcs.commonpush;

import com.meituan.qcs.commonpush.interfaces.PushMessageHandler;

/** The app's own ways to show a push; a null one falls back to the library's default. */
public class MessageHandlers {
    public PushMessageHandler backgroundNotificationHandler;
    public PushMessageHandler foregroundNotificationHandler;
    public PushMessageHandler commonAlertHandler;
    public PushMessageHandler ttsHandler;
}
