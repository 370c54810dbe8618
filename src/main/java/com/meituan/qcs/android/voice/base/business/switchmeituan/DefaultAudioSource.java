package com.meituan.qcs.android.voice.base.business.switchmeituan;

/**
 * The switch helper used when the app registers none.
 */
public class DefaultAudioSource implements AudioSource {
}
