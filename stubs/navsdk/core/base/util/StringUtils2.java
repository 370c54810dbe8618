package navsdk.core.base.util;

public class StringUtils2 {
}
