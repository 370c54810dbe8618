/*
 * Stand-in for the player SDK's play-state callback com.meituan.android.mtplayer.video.callback.e:
 * a(state) on every state change (-1 error, 0 idle, 1 preparing, 2 buffering, 3 playing, 4 paused,
 * 5 playing while buffering, 6 completed) and a(position, duration, bufferPercent) on progress.
 */
package com.meituan.android.mtplayer.video.callback;

public interface e {
    void a(int state);

    void a(int currentPosition, int totalDuration, int bufferPercent);
}
