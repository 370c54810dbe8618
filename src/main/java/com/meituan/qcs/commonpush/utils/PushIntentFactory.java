package com.meituan.qcs.commonpush.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The intent a push opens: its URL as a view intent inside this app, carrying where it was
 * clicked (source, button) and which message it was, for the click report.
 */
public final class PushIntentFactory {
    /** The names the app's redirect screen reads for the click report. */
    public static final String EXTRA_SOURCE = "common_push_source";
    public static final String EXTRA_BUTTON = "common_push_result";
    public static final String EXTRA_TYPE = "push_type_new";
    public static final String EXTRA_MESSAGE_ID = "push_message_id";

    private PushIntentFactory() {
    }

    public static Intent createIntent(Context context, String url, String source, String button,
                                      String messageDataType, String messageId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_BUTTON, button);
        intent.putExtra(EXTRA_TYPE, messageDataType);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        return intent;
    }
}
