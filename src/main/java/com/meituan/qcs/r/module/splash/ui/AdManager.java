package com.meituan.qcs.r.module.splash.ui;

/**
 * The splash ad of this start: its id, image and the page its click opens, as the ad service
 * answers them. Empty when it has no ad.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private String adId;
    private String imageUrl;
    private String link;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Asks the ad service for the ad of this start, for the splash's app id and channel. */
    public void load(String appId, String channel) {
        standin.ad.SplashAdServer.Ad ad = standin.ad.SplashAdServer.request(appId, channel);
        adId = ad == null ? null : ad.adId;
        imageUrl = ad == null ? null : ad.imageUrl;
        link = ad == null ? null : ad.link;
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
