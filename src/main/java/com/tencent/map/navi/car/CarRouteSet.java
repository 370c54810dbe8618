/*
 * Holds the routes from one search, its search id and the id of the route being followed, and lets
 * callers add, select, find, split and remove routes by id. Each method except the constructor
 * holds one static lock. The route list is the SearchRequest's own list, not a copy.
 */
package com.tencent.map.navi.car;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.search.model.SearchRequest;

import java.util.ArrayList;
import java.util.Iterator;

public class CarRouteSet {
    /**
     * Static, so work on one instance blocks all others; Java monitors are reentrant, which lets
     * removeRoutesNotIn call other locked methods.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Filled only by separateCurrentRoute and null until then.
     */
    public ArrayList<String> otherRouteIds;
    public String searchId;
    public String currentRouteId;
    public ArrayList<RouteInfo> routes;

    public CarRouteSet(SearchRequest result, String mainRouteId) {
        this.searchId = result.searchId;
        this.routes = result.routes;
        this.currentRouteId = mainRouteId;
    }

    /**
     * Walks backwards so a removal does not shift entries not yet checked; with no current id it
     * removes nothing and returns false.
     */
    public boolean removeOtherRoutes() {
        synchronized (lock) {
            if (this.currentRouteId == null) {
                return false;
            }
            for (int i = this.routes.size() - 1; i >= 0; i--) {
                RouteInfo info = this.routes.get(i);
                if (!this.currentRouteId.equals(info.getRouteId())) {
                    this.routes.remove(i);
                }
            }
            return true;
        }
    }

    /**
     * Appends without checking for ids already present, so duplicates are possible.
     */
    public void addRoutes(SearchRequest result) {
        synchronized (lock) {
            if (result.routes != null) {
                this.routes.addAll(result.routes);
            }
        }
    }

    /**
     * The current id changes only when a route with selectId exists; otherwise the set is left as
     * it was.
     */
    public boolean selectRoute(String selectId) {
        synchronized (lock) {
            boolean exist = false;
            for (int i = 0; i < this.routes.size(); i++) {
                if (this.routes.get(i).getRouteId().equals(selectId)) {
                    exist = true;
                    break;
                }
            }
            if (exist) {
                this.currentRouteId = selectId;
            }
            return exist;
        }
    }

    public RouteInfo findRoute(String inRouteId) {
        synchronized (lock) {
            if (this.routes == null) {
                return null;
            }
            RouteInfo routeInfo;
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                routeInfo = (RouteInfo) it.next();
                if (inRouteId.equals(routeInfo.getRouteId())) {
                    return routeInfo;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first route with the current id, or null if none matches; currentRouteId must be
     * non-null here.
     */
    public RouteInfo getCurrentRoute() {
        synchronized (lock) {
            if (this.routes == null) {
                return null;
            }
            RouteInfo routeInfo;
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                routeInfo = (RouteInfo) it.next();
                if (this.currentRouteId.equals(routeInfo.getRouteId())) {
                    return routeInfo;
                }
            }
            return null;
        }
    }

    /**
     * Swaps in fresh lists: routes keeps only entries with the current id and otherRouteIds gets
     * the ids of the rest, so later lookups for other routes find none.
     */
    public void separateCurrentRoute() {
        synchronized (lock) {
            ArrayList<String> currentOtherRouteIds = new ArrayList(4);
            ArrayList<RouteInfo> currentRoutes = new ArrayList(5);
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                RouteInfo route = (RouteInfo) it.next();
                if (this.currentRouteId.equals(route.getRouteId())) {
                    currentRoutes.add(route);
                } else {
                    currentOtherRouteIds.add(route.getRouteId());
                }
            }
            this.routes = currentRoutes;
            this.otherRouteIds = currentOtherRouteIds;
        }
    }

    public ArrayList<String> getOtherRouteIds() {
        synchronized (lock) {
            if (this.currentRouteId == null || this.currentRouteId.isEmpty() || this.routes == null) {
                return null;
            }
            ArrayList<String> otherIds = new ArrayList(4);
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                RouteInfo route = (RouteInfo) it.next();
                if (!this.currentRouteId.equals(route.getRouteId())) {
                    otherIds.add(route.getRouteId());
                }
            }
            return otherIds;
        }
    }

    public ArrayList<String> getAllRouteIds() {
        synchronized (lock) {
            ArrayList<String> ids = new ArrayList(5);
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                ids.add(((RouteInfo) it.next()).getRouteId());
            }
            return ids;
        }
    }

    /**
     * Returns the live list, so a caller holding it sees later changes made through this set.
     */
    public ArrayList<RouteInfo> getRoutes() {
        ArrayList routeList;
        synchronized (lock) {
            routeList = this.routes;
        }
        return routeList;
    }

    /**
     * Returns null rather than an empty list when there is no other route.
     */
    public ArrayList<RouteInfo> getOtherRoutes() {
        synchronized (lock) {
            if (this.routes == null || this.currentRouteId == null) {
                return null;
            }
            ArrayList<RouteInfo> otherList = new ArrayList(5);
            Iterator it = this.routes.iterator();
            while (it.hasNext()) {
                RouteInfo route = (RouteInfo) it.next();
                if (this.currentRouteId.equals(route.getRouteId())) {
                } else {
                    otherList.add(route);
                }
            }
            if (otherList.isEmpty()) {
                return null;
            }
            return otherList;
        }
    }

    /**
     * If no route matches the current id, the list holds a single null.
     */
    public ArrayList<RouteInfo> getCurrentRouteList() {
        synchronized (lock) {
            ArrayList<RouteInfo> list = new ArrayList();
            list.add(getCurrentRoute());
            return list;
        }
    }

    public String getCurrentRouteId() {
        String routeId;
        synchronized (lock) {
            routeId = this.currentRouteId;
        }
        return routeId;
    }

    /**
     * Only ids other than the current one are candidates, so the current route always survives,
     * and a null or empty routeIds removes nothing; the id list is a fresh copy, so removing while
     * iterating it is allowed.
     */
    public void removeRoutesNotIn(ArrayList<String> routeIds) {
        synchronized (lock) {
            if (routeIds != null) {
                if (!routeIds.isEmpty()) {
                    ArrayList<String> otherIds = getOtherRouteIds();
                    if (otherIds != null) {
                        Iterator it = otherIds.iterator();
                        while (it.hasNext()) {
                            String otherId = (String) it.next();
                            if (!routeIds.contains(otherId)) {
                                removeRoute(otherId);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes at most one entry, the last one with that id, and reports whether anything was
     * removed.
     */
    public boolean removeRoute(String removeId) {
        synchronized (lock) {
            if (removeId != null) {
                if (!removeId.isEmpty()) {
                    for (int i = this.routes.size() - 1; i >= 0; i--) {
                        if (removeId.equals(this.routes.get(i).getRouteId())) {
                            return this.routes.remove(i) != null;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * In one pass the selected route is kept, routes listed in clearIds are dropped with their ids
     * added to removedIds, and the rest are kept; the new list and selection apply only if
     * selectId was found, but removedIds is filled either way.
     */
    public boolean selectAndFilterRoutes(String selectId, ArrayList<String> clearIds, ArrayList<String> removedIds) {
        synchronized (lock) {
            ArrayList<RouteInfo> routes_new = new ArrayList(5);
            boolean exist = false;
            for (int i = 0; i < this.routes.size(); i++) {
                RouteInfo route = this.routes.get(i);
                if (route.getRouteId().equals(selectId)) {
                    routes_new.add(route);
                    exist = true;
                } else if (clearIds.contains(route.getRouteId())) {
                    removedIds.add(route.getRouteId());
                } else {
                    routes_new.add(route);
                }
            }
            if (exist) {
                this.routes = routes_new;
                this.currentRouteId = selectId;
            }
            return exist;
        }
    }
}
