package sdk.base.common.util;

public class ResourceUtils {
}
