/*
 * The control surface of a microphone recorder: focus controller, config, starting with a record
 * source, stopping, and its audio session id and mode.
 */
package com.meituan.rtmp.audio;

import com.meituan.rtmp.focus.AudioFocusController;

/** A microphone recorder. */
public interface AudioSource {
    void setFocusController(AudioFocusController focusController);

    void applyConfig(AudioFrameListener config);

    boolean startRecording();

    boolean start(int recordSource);

    void stop();

    int getAudioSessionId();

    int getMode();
}
