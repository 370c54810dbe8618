package com.meituan.qcs.android.voice.base.player;

/**
 * A sound player's metadata (engine credentials and the like); each player takes its own kind.
 */
public abstract class AudioConfig {
}
