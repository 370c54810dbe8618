package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.schema.config.ISchemeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dispatches the app's scheme URLs (scheme://host/Path?query) to the route processors. The scheme
 * and host must be the ones ISchemeConfig names; the last path segment names the SchemePath. The
 * processors are asked in turn, the pre-agreement check first; the first that handles the URL wins.
 */
public final class QcsRouter {
    private static final String TAG = "QcsRouter";
    private static final QcsRouter INSTANCE = new QcsRouter();
    private final List<RouteProcessor> processors;

    public enum SchemePath {
        Login, AssignOrder, GrabOrder, waybillInTrip, qcsPoiSearch
    }

    QcsRouter() {
        List<RouteProcessor> list = new ArrayList<>();
        list.add(new PreAgreeSignRouteProcessor());
        list.add(new LoginRouteProcessor());
        list.add(new NewOrderRouteProcessor());
        list.add(new OnRoadRouteProcessor());
        list.add(new PoiSearchRouteProcessor());
        processors = Collections.unmodifiableList(list);
    }

    public static QcsRouter getInstance() {
        return INSTANCE;
    }

    /** Whether a processor handled the URL. */
    public boolean dispatchSchema(Context context, String uriString) {
        if (context == null || TextUtils.isEmpty(uriString)) {
            return false;
        }
        Uri uri = Uri.parse(uriString);
        SchemePath path = pathOf(uri, ServiceLocator.getService(ISchemeConfig.class));
        if (path == null) {
            QcsLogger.info(TAG, "not an app route: " + uriString);
            return false;
        }
        for (RouteProcessor processor : processors) {
            if (processor.process(context, uri, path)) {
                return true;
            }
        }
        return false;
    }

    /** The route of the URL, or null when it is not one of the app's routes. */
    static SchemePath pathOf(Uri uri, ISchemeConfig config) {
        if (uri == null || config == null || !TextUtils.equals(config.getScheme(), uri.getScheme())) {
            return null;
        }
        List<String> hosts = config.getHosts();
        if (hosts != null && !hosts.isEmpty() && !hosts.contains(uri.getHost())) {
            return null;
        }
        String segment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            return null;
        }
        for (SchemePath path : SchemePath.values()) {
            if (path.name().equals(segment)) {
                return path;
            }
        }
        return null;
    }
}
