/* Stand-in for the player SDK's com.meituan.android.mtplayer.video.VideoPlayerParam: the source to play and an optional caching proxy. */
package com.meituan.android.mtplayer.video;

import com.meituan.android.mtplayer.video.proxy.d;

public class VideoPlayerParam {
    final String url;
    private String cacheName;
    private d proxy;

    public VideoPlayerParam(String url) {
        this.url = url;
    }

    /** Plays through proxy, caching under cacheName. */
    public void a(String cacheName, d proxy) {
        this.cacheName = cacheName;
        this.proxy = proxy;
    }

    String source() {
        return proxy != null && cacheName != null ? proxy.a(url, cacheName) : url;
    }
}
