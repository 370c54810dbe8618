/*
 * Declares what a focus handler takes: setup from a context and record options, focus requests,
 * abandoning and checks, a stream id, and two kinds of config. The interface enforces no call
 * order.
 */
package com.meituan.rtmp.focus;

import android.content.Context;

import com.meituan.rtmp.BaseConfig;
import com.meituan.rtmp.RecordOptions;
import com.meituan.rtmp.StreamConfig;

/** Holds the audio focus for the recording stream. */
public interface FocusHandler extends AudioFocusController {
    void init(Context context, RecordOptions options);

    void requestFocus();

    void abandon();

    void setStreamId(String streamId);

    void applyConfig(BaseConfig config);

    void applyConfig(StreamConfig config);

    void checkHoldFocus();
}
