package app.navi.image;

public class ImageDownloader {
}
