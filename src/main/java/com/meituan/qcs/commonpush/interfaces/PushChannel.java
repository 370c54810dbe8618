package com.meituan.qcs.commonpush.interfaces;

/** One push vendor channel (1 DPMT push, 2 Shark push) as the app sees it: its device token. */
public interface PushChannel {
    /** The token the channel's registration got; null or empty before that. */
    String getToken();
}
