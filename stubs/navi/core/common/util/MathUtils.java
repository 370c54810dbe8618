// Stand-in for the navigation SDK's math helpers.
package navi.core.common.util;

public final class MathUtils {
    private MathUtils() {
    }

    public static double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }
}
