// Stand-in for the navigation SDK's helpers: the map key check, turn icons, route data lists and
// view sizes.
package navi.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

public final class NaviUtils {
    private NaviUtils() {
    }

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The map key check. The key (manifest meta-data "TencentMapSDK") is verified by the map
     * vendor's licence service; here that service is a stand-in that refuses every key, so the
     * check never passes. No key is made up for it.
     */
    public static boolean isKeyValid(Context context) {
        String key = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            key = ai.metaData == null ? null : ai.metaData.getString("TencentMapSDK");
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return LicenceService.verify(key);
    }

    /** Stand-in for the vendor's licence service: it refuses. */
    static final class LicenceService {
        static boolean verify(String key) {
            return false;
        }
    }

    /** Asset name of the turn icon for an intersection code (1 straight, 2 left, 3 right, ...). */
    public static String getTurnIconName(int direction) {
        return "navi_turn_" + direction + ".png";
    }

    /** The icon as an ARGB_8888 copy the views may draw on; null stays null. */
    public static Bitmap processTurnIcon(Bitmap icon) {
        return icon == null ? null : icon.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static ArrayList<RouteData> toRouteDataList(ArrayList<RouteWrapper> routes) {
        ArrayList<RouteData> out = new ArrayList<>();
        if (routes != null) {
            for (RouteWrapper w : routes) {
                out.add(new RouteData(w.route));
            }
        }
        return out;
    }
}
