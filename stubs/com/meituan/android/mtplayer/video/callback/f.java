/*
 * Stand-in for the player SDK's display-window callback com.meituan.android.mtplayer.video.callback.f:
 * a() when the display surface is ready, b() when the first video frame is shown.
 */
package com.meituan.android.mtplayer.video.callback;

public interface f {
    void a();

    void b();
}
