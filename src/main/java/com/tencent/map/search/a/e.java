package com.tencent.map.search.a;

import com.tencent.map.ama.data.route.a;
import com.tencent.map.navi.data.RouteSegment;

/**
 * A route segment as the route search delivers it, with the enlarged-intersection data of the
 * junction at its end (ep(); null when it has none).
 */
public class e extends RouteSegment {
    private a.a_2 intersection;

    public a.a_2 ep() {
        return intersection;
    }

    public void setIntersection(a.a_2 intersection) {
        this.intersection = intersection;
    }
}
