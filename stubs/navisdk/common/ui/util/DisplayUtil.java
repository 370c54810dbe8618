package navisdk.common.ui.util;

public class DisplayUtil {
}
