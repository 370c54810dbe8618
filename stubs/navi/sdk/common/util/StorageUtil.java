package navi.sdk.common.util;

public class StorageUtil {
}
