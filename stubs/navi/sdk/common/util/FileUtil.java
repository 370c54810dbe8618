package navi.sdk.common.util;

public class FileUtil {
}
