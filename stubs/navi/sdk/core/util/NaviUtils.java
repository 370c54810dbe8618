// Stand-in for the navigation SDK's view/helper utilities used by the navi widgets.
package navi.sdk.core.util;

import android.content.Context;

public final class NaviUtils {
    private NaviUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
