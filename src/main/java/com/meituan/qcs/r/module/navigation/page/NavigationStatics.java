/*
 * Builds parameter maps for navigation analytics and passes them to StaticsReporter or
 * CarrierLogger. Duration and elevated-road events are sent as views and navigation state as a
 * click, all under the inherited mPageInfoKey and this class's page cid. Shared helpers take the
 * internal navigation name from NavigationStateManager's current state and take road, status and
 * mode fields from the caller's flags. Each report therefore reflects global state at the moment
 * it is sent.
 */
package com.meituan.qcs.r.module.navigation.page;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.qcs.r.navigation.NaviModeEnum;
import com.meituan.qcs.r.navigation.NavigationStateManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationStatics extends PageTracker {

    private static final String EMPTY_TEXT = "";
    
    public final void reportNavigationDuration(long startTime, long endTime) {
        Map<String, Object> args = new HashMap<>(3);
        args.put("start_time", startTime);
        args.put("end_time", endTime);
        args.put("internal_nav_name", getInternalNavName());
        // Location is optional; without a last fix the event is sent with no lat or lng keys.
        QcsLocation location = LocationManager2.getInstance().getLastLocation();
        if (location != null) {
            args.put("lat", location.getLatitude());
            args.put("lng", location.getLongitude());
        }

        StaticsReporter.reportView(mPageInfoKey, "", getPageCid(), args);
    }

    public final void reportMapStrategy(final int mapTypeId, int source) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is swallowed, so the log still sends whatever fields were added
        // before it.
        try {
            jsonObject.put("source", 5);
            jsonObject.put("mapTypeID", mapTypeId);
        } catch (JSONException ignore) {
        }
        CarrierLogger.logReport("QCSCommonNav", "mapStrategy", jsonObject.toString(), true);
    }

    public final void reportNavState(boolean isLargeBridge, boolean isIdle, NaviModeEnum naviMode) {
        Map<String, Object> args = buildNavParams(isLargeBridge, isIdle, naviMode);
        // The cast to Object makes the compiler pick the reportClick overload that takes an Object
        // key.
        StaticsReporter.reportClick((Object) mPageInfoKey, EMPTY_TEXT, getPageCid(), args);
    }

    public final void reportElevatedShow(boolean isLargeBridge, boolean isIdle, NaviModeEnum naviMode) {
        Map<String, Object> args = buildNavParams(isLargeBridge, isIdle, naviMode);
        QcsLogger.i("TAG", "reportElevatedShow: " + args);
        StaticsReporter.reportView(mPageInfoKey, EMPTY_TEXT, getPageCid(), args);
    }

    private Map<String, Object> buildNavParams(boolean isLargeBridge, boolean isIdle, NaviModeEnum naviMode) {
        Map<String, Object> args = new HashMap<>(3);
        // For example, isLargeBridge true gives "downbridge" and false gives "upbridge".
        String roadType = isLargeBridge ? "downbridge" : "upbridge";
        args.put("road_type", roadType);
        args.put("internal_nav_name", getInternalNavName());
        // nav_status is 0 when idle and 1 otherwise.
        args.put("nav_status", isIdle ? 0 : 1);

        final String navType;
        // Switching on a null naviMode throws a NullPointerException, so callers must pass a mode;
        // any enum constant not listed falls to "unknow".
        switch (naviMode) {
            case NAVI_MODE_GAODE:
                navType = EMPTY_TEXT;
                break;
            case NAVI_MODE_HEAT:
                navType = EMPTY_TEXT;
                break;
            case NAVI_MODE_NONE:
                navType = "empty";
                break;
            default:
                navType = "unknow";
                break;
        }

        args.put("nav_type", navType);
        return args;
    }

    private String getInternalNavName() {
        final String internalNavName;
        // Only states 1, 2, 4 and 8 are matched; any other value, such as 0 or 3, yields "unknow".
        int naviState = NavigationStateManager.getInstance().getNaviState();
        switch (naviState) {
            case 1:
                internalNavName = EMPTY_TEXT;
                break;
            case 2:
                internalNavName = EMPTY_TEXT;
                break;
            case 4:
                internalNavName = EMPTY_TEXT;
                break;
            case 8:
                internalNavName = EMPTY_TEXT;
                break;
            default:
                internalNavName = "unknow";
                break;
        }

        return internalNavName;
    }

    @Override
    public final String getPageCid() {
        return EMPTY_TEXT;
    }

}
