package com.meituan.rtmp.focus;

import android.media.AudioManager;

import com.meituan.rtmp.AudioMuxer;

/** Focus handling that asks for exclusive transient focus (no other app records or plays). */
public final class ExclusiveFocusController extends FocusController {
    public ExclusiveFocusController(AudioMuxer muxer) {
        super(muxer);
    }

    @Override
    protected int focusGain() {
        return AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
    }
}
