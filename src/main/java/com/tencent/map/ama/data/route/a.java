package com.tencent.map.ama.data.route;

import java.util.ArrayList;

/**
 * Route search data types for enlarged intersections.
 */
public final class a {
    private a() {
    }

    /** The enlarged-intersection data of one junction: its arrow images (yg). */
    public static class a_2 {
        public ArrayList<a_3> yg = new ArrayList<>();

        /**
         * One junction picture: the background pattern image URL, the arrow image URL, and its
         * type (11-13 realistic, 14-20 pattern, 130101-130201 underground, 20000 pattern only).
         */
        public static class a_3 {
            public String pattern;
            public String arrow;
            public int type;
        }
    }
}
