/*
 * Holds the key names used to record performance timings. PerfStageKeys turns a stage name into
 * three map keys by appending _start, _end or _cost, so stage net_io yields net_io_start,
 * net_io_end and net_io_cost. Each nested subclass groups a tag string with the stages of one
 * measured flow (first locate, init, gears locate, startup) as static PerfStageKeys fields. An
 * instance of a subclass stands for the flow's whole stage itself, so new InitPerfKeys().costKey()
 * gives init_cost.
 */
package com.meituan.android.common.locate.platform.babel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PerfKeys {
    /**
     * Suffixes appended to a stage name by startKey, endKey and costKey respectively.
     */
    public static final String startSuffix = "_start";
    public static final String endSuffix = "_end";
    public static final String costSuffix = "_cost";
    /**
     * Fixed keys used as they stand, not built from a stage name.
     */
    public static final String versionKey = "ver";
    public static final String pkgNameKey = "pkgname";
    public static ChangeQuickRedirect quickRedirect;

    public static class PerfStageKeys {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Prefix of all three derived keys; a null name yields keys such as null_start, because
         * Java string concatenation prints null.
         */
        private String stageName;

        public PerfStageKeys(String stageName) {
            if (PatchProxy.isSupport(new Object[]{stageName}, this, quickRedirect, false, "b97969e05f476ef70221f771522db56c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{stageName}, this, quickRedirect, false, "b97969e05f476ef70221f771522db56c");
                return;
            }
            this.stageName = stageName;
        }

        public final String startKey() {
            // Unless a PatchProxy replacement answers, returns stageName plus _start; for stage
            // gps_locate this is gps_locate_start.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7b103397fbdb0b6eeac46aa7b96cd2fb", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7b103397fbdb0b6eeac46aa7b96cd2fb") : stageName + startSuffix;
        }

        public final String endKey() {
            // Same pattern with _end, e.g. main_load gives main_load_end.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d80bf96fcc47f947d0f9c85394c76e51", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d80bf96fcc47f947d0f9c85394c76e51") : stageName + endSuffix;
        }

        public final String costKey() {
            // Same pattern with _cost, e.g. mainloader_init gives mainloader_init_cost.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9fa43ce0f8e12c13440d036dc479121b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9fa43ce0f8e12c13440d036dc479121b") : stageName + costSuffix;
        }
    }

    /**
     * Stages of the first-locate flow; the instance's own keys are first_start, first_end and
     * first_cost.
     */
    public static final class FirstLocatePerfKeys extends PerfStageKeys {
        public static ChangeQuickRedirect quickRedirect;
        public static final String firstLocateTag = "locator_first_locate";
        /**
         * These stage fields are not final and can be reassigned from elsewhere, unlike the MAIN_*
         * constants below.
         */
        public static PerfStageKeys gpsLocateStage = new PerfStageKeys("gps_locate");
        public static PerfStageKeys bznizLocateStage = new PerfStageKeys("bzniz_locate");
        public static PerfStageKeys bznizInitStage = new PerfStageKeys("bzniz_init");
        public static PerfStageKeys bznizLoaderInitStage = new PerfStageKeys("bznizloader_init");
        public static final PerfStageKeys MAIN_LOAD_STAGE = new PerfStageKeys("main_load");
        public static final PerfStageKeys MAIN_INIT_STAGE = new PerfStageKeys("main_init");
        public static final PerfStageKeys MAIN_LOADER_INIT_STAGE = new PerfStageKeys("mainloader_init");

        public FirstLocatePerfKeys() {
            super("first");
        }

        /** Key of the time the loader's start-up work ran. */
        public final String loaderRunKey() {
            // Fixed key with no start, end or cost suffix, unlike the stage keys.
            return "loader_run";
        }

        /** Key of the time the first result was posted for delivery. */
        public final String postTaskKey() {
            return "post_task";
        }
    }

    /**
     * Stages of the startup init flow; the instance's own keys come out as init_start, init_end
     * and init_cost.
     */
    public static final class InitPerfKeys extends PerfStageKeys {
        public static ChangeQuickRedirect quickRedirect;
        public static final String initTag = "locator_startup_init";
        /**
         * Each stage expands as usual, e.g. applistprvd_init gives applistprvd_init_start,
         * applistprvd_init_end and applistprvd_init_cost.
         */
        public static PerfStageKeys appListInitStage = new PerfStageKeys("applistprvd_init");
        public static PerfStageKeys addAppListStage = new PerfStageKeys("addapplist_do");
        public static PerfStageKeys wifiRadioBleInitStage = new PerfStageKeys("wifiradiobleprvd_init");
        public static PerfStageKeys globalSpInitStage = new PerfStageKeys("globalsp_init");
        public static PerfStageKeys sysLocatorInitStage = new PerfStageKeys("syslocator_init");
        public static PerfStageKeys megrezStartStage = new PerfStageKeys("megrez_start");
        public static PerfStageKeys naviTrackInitStage = new PerfStageKeys("navitrack_init");
        public static PerfStageKeys megrezInitStage = new PerfStageKeys("megrez_init");

        public InitPerfKeys() {
            super("init");
        }
    }

    /**
     * Gears-locate flow, whose own keys are gears_locate_start, gears_locate_end and
     * gears_locate_cost; gearsLocateIdKey is a plain key rather than a stage.
     */
    public static final class GearsLocatePerfKeys extends PerfStageKeys {
        public static ChangeQuickRedirect quickRedirect;
        public static final String startupLocateTag = "locator_startup_locate";
        public static final String gearsLocateIdKey = "gears_locate_id";
        /**
         * Per-step stages such as cache_locate or net_io, each yielding its own _start, _end and
         * _cost keys.
         */
        public static PerfStageKeys cacheLocateStage = new PerfStageKeys("cache_locate");
        public static PerfStageKeys jsonBuildStage = new PerfStageKeys("json_build");
        public static PerfStageKeys netIoStage = new PerfStageKeys("net_io");
        public static PerfStageKeys jsonParseStage = new PerfStageKeys("json_parse");
        public static PerfStageKeys cacheTrackUpdateStage = new PerfStageKeys("cachetrack_update");

        public GearsLocatePerfKeys() {
            super("gears_locate");
        }
    }

    /**
     * Keys for the full startup record; the instance's stage keys are full_speed_start,
     * full_speed_end and full_speed_cost.
     */
    public static final class StartupPerfKeys extends PerfStageKeys {
        public static ChangeQuickRedirect quickRedirect;
        public static final String tagName = "locate_startup_perf";
        public static final String resultKey = "result";
        public static final String locationTypeKey = "location_type";
        /**
         * Field names written without separators, e.g. initstart and initcost, unlike the
         * stage-derived keys such as init_start.
         */
        public static final String initStartKey = "initstart";
        public static final String initCostKey = "initcost";
        public static final String returnLocationKey = "returnlocation";
        public static final String startLoaderTimeKey = "startloadertime";
        public static final String postTaskTimeKey = "posttasktime";
        public static final String arrivalTimeKey = "arrivaltime";
        public static final String exceptionKey = "exception";
        public static final String sdkVersionKey = "sdkver";

        public StartupPerfKeys() {
            super("full_speed");
        }
    }
}
