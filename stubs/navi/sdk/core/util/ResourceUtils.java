package navi.sdk.core.util;

public class ResourceUtils {
}
