/*
 * Receives monitoring events: each call pairs an event name from the "cips." constants with a map
 * whose keys and values come from the string constants below.
 */
package com.meituan.android.cipstorage;

import java.util.Map;

/**
 * 监控报点的回调接口
 */
public interface CipsEventReporter {

    /**
     * Event names share the "cips." prefix; these strings are what report receives as its event
     * argument.
     */
    String BIGFILE_EVENT = "cips.bigfile";
    String ZOMBIE_EVENT = "cips.zombie";
    String IDLE_EVENT = "cips.idle";
    String FREQUENCY_EVENT = "cips.frequency";
    String ZOMBIE_STATUS_EVENT = "cips.zombie-status";
    String TIMING_EVENT = "cips.timing";
    String CLEAN_EVENT = "cips.clean";

    /**
     * CATEGORY_KEY, CATEGORY_TAG, CATEGORY_LABEL and CATEGORY_NAME all equal "category", so they
     * address the same entry in one report map and one overwrites another.
     */
    String CATEGORY_KEY = "category";

    String PATH_KEY = "path";
    String SIZE_KEY = "size";
    String WINDOW_KEY = "window";

    String STAGE_KEY = "stage";

    String COUNT_KEY = "count";

    String ACCESS_KEY = "access";

    String ERR_INFO_KEY = "err_info";

    String CHANNEL_KEY = "channel";
    String FREQUENCY_VALUE = "frequency";

    String INSIDE_CIPS_VALUE = "inside_cips";
    String EXTERNAL_VALUE = "external";

    /**
     * Like the category names, SIZE_KEY, SIZE_TAG, SIZE_LABEL, SIZE_NAME, SIZE_FIELD and
     * SIZE_VALUE all equal "size", and PATH_KEY, PATH_LABEL and PATH_NAME all equal "path".
     */
    String CATEGORY_TAG = "category";
    String SIZE_TAG = "size";
    String ADJUSTED_VALUE = "adjusted";

    String CATEGORY_LABEL = "category";
    String PATH_LABEL = "path";
    String SIZE_LABEL = "size";
    String WINDOW_LABEL = "window";

    String CATEGORY_NAME = "category";
    String SIZE_NAME = "size";

    String PATH_NAME = "path";
    String SIZE_FIELD = "size";

    String STORAGE_VALUE = "storage";
    String ZOMBIE_VALUE = "zombie";

    String SIZE_VALUE = "size";
    String CACHE_VALUE = "cache";

    String RECORD_VALUE = "record";
    String EFFECTIVE_VALUE = "effective";

    /**
     * 回调报点内容
     * @param event: 报点类型
     * @param map: 内容
     */
    void report(String event, Map<String, Object> map);
}
