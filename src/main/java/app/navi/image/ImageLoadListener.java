package app.navi.image;

/**
 * Progress of one image download.
 */
public interface ImageLoadListener {
    void onImageLoadStart(String url);

    void onImageLoaded(String url, byte[] data);

    void onImageLoadFailed(String url);
}
