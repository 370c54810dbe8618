package navsdk.core.base.util;

public class PathUtils {
}
