package app.navi.intersection;

public class ImageCache {
}
