// Stand-in for the splash ad service (a host), which is not rebuilt here: for the app id and the
// channel a splash asks with, it answers one placeholder ad, a plain image from the app's assets
// and the link of the ad's page under the channel. A request without both gets no ad.
package standin.ad;

public final class SplashAdServer {
    /** The plain placeholder image of every ad. */
    private static final String IMAGE = "file:///android_asset/splash_ad.png";

    /** One ad: its id, its image and the page a tap on it opens. */
    public static final class Ad {
        public final String adId;
        public final String imageUrl;
        public final String link;

        Ad(String adId, String imageUrl, String link) {
            this.adId = adId;
            this.imageUrl = imageUrl;
            this.link = link;
        }
    }

    private SplashAdServer() {
    }

    public static Ad request(String appId, String channel) {
        if (appId == null || appId.isEmpty() || channel == null || channel.isEmpty()) {
            return null;
        }
        String adId = appId + "-" + Integer.toHexString((appId + "|" + channel).hashCode());
        return new Ad(adId, IMAGE, channel + "/ad?adId=" + adId);
    }
}
