/* Stand-in for the player SDK's com.meituan.android.mtplayer.video.callback.PlayerController: the controls a controller view drives. */
package com.meituan.android.mtplayer.video.callback;

public interface PlayerController {
    void pause();

    void seekTo(int positionMs);

    boolean isPlaying();

    int getDuration();
}
