/*
 * Holds an immutable description of one Flutter page; the Builder collects the optional parts and
 * build(pageRoute) supplies the route. Fields the Builder never set keep Java defaults: a null cid
 * and animation ids of 0. A missing params map becomes empty.
 */
package com.meituan.qcs.r.module.flutter.api.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What a Flutter container opens: the page route, the page's statistics cid, the page params and
 * the enter/exit animations. Travels to the container as the Serializable extra "flutter_config".
 */
public final class FlutterRouterConfig implements Serializable {

    private final String pageRoute;
    private final String pageCid;
    /**
     * Declared as HashMap, which is Serializable, so the config can travel as an Intent extra; the
     * values put in it must be Serializable too.
     */
    private final HashMap<String, Object> pageParams;
    private final int enterAnimId;
    private final int exitAnimId;

    private FlutterRouterConfig(Builder builder, String pageRoute) {
        this.pageRoute = pageRoute;
        this.pageCid = builder.pageCid;
        // The builder's map is copied at build time, so later changes to it do not reach an
        // existing config; with pageParams(null) the config gets an empty map.
        this.pageParams = builder.pageParams == null ? new HashMap<>() : new HashMap<>(builder.pageParams);
        this.enterAnimId = builder.enterAnimId;
        this.exitAnimId = builder.exitAnimId;
    }

    public String getPageRoute() {
        return pageRoute;
    }

    public String getPageCid() {
        return pageCid;
    }

    /**
     * Returns the internal map itself, so callers can change the config's params through it.
     */
    public Map<String, Object> getPageParams() {
        return pageParams;
    }

    public int getEnterAnimId() {
        return enterAnimId;
    }

    public int getExitAnimId() {
        return exitAnimId;
    }

    public static final class Builder {
        private String pageCid;
        private Map<String, Object> pageParams;
        private int enterAnimId;
        private int exitAnimId;

        public Builder pageCid(String cid) {
            this.pageCid = cid;
            return this;
        }

        public Builder pageParams(Map<String, Object> params) {
            this.pageParams = params;
            return this;
        }

        public Builder enterAnimId(int animId) {
            this.enterAnimId = animId;
            return this;
        }

        public Builder exitAnimId(int animId) {
            this.exitAnimId = animId;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several routes.
         */
        public FlutterRouterConfig build(String pageRoute) {
            return new FlutterRouterConfig(this, pageRoute);
        }
    }
}
