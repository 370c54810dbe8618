/* Stand-in for the player SDK's callback base class com.meituan.android.mtplayer.video.callback.d (a listener base; nothing of its own). */
package com.meituan.android.mtplayer.video.callback;

public abstract class d {
}
