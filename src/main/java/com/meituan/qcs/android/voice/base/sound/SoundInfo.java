package com.meituan.qcs.android.voice.base.sound;

/**
 * One piece of an announcement handed to a sound player: its type (2 = text to speak) and content.
 */
public class SoundInfo {
    private final int type;
    private final String content;

    public SoundInfo(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
