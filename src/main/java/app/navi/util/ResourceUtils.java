package app.navi.util;

public class ResourceUtils {
}
