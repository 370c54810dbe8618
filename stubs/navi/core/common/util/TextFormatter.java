// Stand-in for the navigation SDK's text formatting: a distance in metres as "850米" or, from
// 1000 m up, "1.2公里" (one decimal, a trailing ".0" dropped); withSpace puts a space before the unit.
package navi.core.common.util;

public final class TextFormatter {
    private TextFormatter() {
    }

    public static String formatDistance(int meters, boolean withSpace) {
        String sep = withSpace ? " " : "";
        if (meters < 1000) {
            return meters + sep + "米";
        }
        String km = String.format(java.util.Locale.US, "%.1f", meters / 1000.0);
        if (km.endsWith(".0")) {
            km = km.substring(0, km.length() - 2);
        }
        return km + sep + "公里";
    }
}
