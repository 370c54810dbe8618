package com.meituan.qcs.r.module.splash.ui;

/**
 * The splash ad of this start: its id, image and the page its click opens. Empty when no ad is
 * set.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private String adId;
    private String imageUrl;
    private String link;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public String getAdId() {
        return adId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
