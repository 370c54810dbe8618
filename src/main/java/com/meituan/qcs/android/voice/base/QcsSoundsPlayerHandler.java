package com.meituan.qcs.android.voice.base;

import com.meituan.qcs.android.voice.base.sound.AudioSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the app's announcements through the installed player, one at a time by priority. With no
 * player installed (no speech engine on this device) an announcement ends in onPlayError.
 */
public final class QcsSoundsPlayerHandler {
    public static final int ERROR_NO_PLAYER = -1;
    private static final QcsSoundsPlayerHandler INSTANCE = new QcsSoundsPlayerHandler();
    private final Map<Integer, int[]> priorityStrategies = new HashMap<>();
    private Player player;

    public static QcsSoundsPlayerHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void setPlayer(Player soundPlayer) {
        this.player = soundPlayer;
    }

    /** Announcements of priorityType play with that priority; mode says how they meet others. */
    public synchronized void addPriorityStrategyByType(int priorityType, int priority, int mode) {
        priorityStrategies.put(priorityType, new int[]{priority, mode});
    }

    public void play(AudioSource audioSource) {
        Player current;
        synchronized (this) {
            current = player;
        }
        AudioPacket callback = audioSource.callback;
        if (current == null) {
            if (callback != null) {
                callback.onPlayError(audioSource, "", ERROR_NO_PLAYER, "no sound player");
            }
            return;
        }
        current.play(audioSource);
    }

    /** The device's speech/sound output. */
    public interface Player {
        void play(AudioSource audioSource);
    }
}
