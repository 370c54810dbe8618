// Stand-in for the navigation SDK's display helper.
package navisdk.common.ui.util;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
