package com.meituan.qcs.commonpush.interfaces;

/** The app's rules for showing pushes. */
public interface PushConfig {
    /** Whether a banner may show under the message's banner-forbid strategy. */
    boolean isBannerAllowed(int forbidStrategy);

    boolean isCommonAlertEnabled();

    /** Whether the message may be spoken under its tts-forbid strategy. */
    boolean isTtsAllowed(int forbidStrategy);

    String getDefaultUrl();

    String getDefaultTitle();
}
