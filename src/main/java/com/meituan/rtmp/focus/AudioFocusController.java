package com.meituan.rtmp.focus;

/** Whether another app has taken the audio focus from the recorder (its reads may then be silent). */
public interface AudioFocusController {
    boolean isActive();
}
