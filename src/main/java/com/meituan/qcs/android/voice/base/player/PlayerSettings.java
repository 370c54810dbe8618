package com.meituan.qcs.android.voice.base.player;

/**
 * A sound player's settings: the voice to speak with and the volume (0-100).
 */
public class PlayerSettings {
    public int volume;
    public String voiceName;
}
