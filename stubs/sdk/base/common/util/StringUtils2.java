package sdk.base.common.util;

public class StringUtils2 {
}
