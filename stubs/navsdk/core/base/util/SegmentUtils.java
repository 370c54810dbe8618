package navsdk.core.base.util;

public class SegmentUtils {
}
