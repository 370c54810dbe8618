package app.navi.image;

public class ImageLoadListener {
}
