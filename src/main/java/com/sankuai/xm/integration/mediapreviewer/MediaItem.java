package com.sankuai.xm.integration.mediapreviewer;

/** One image or video to preview: its url (or local path) and whether it is a video. */
public class MediaItem {
    public final String url;
    public final boolean video;

    public MediaItem(String url, boolean video) {
        this.url = url;
        this.video = video;
    }
}
