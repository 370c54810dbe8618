package navisdk.core.base.util;

public class NaviUtils {
}
