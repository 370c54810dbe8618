/*
 * Integer event codes; because MonitorReporter implements this interface, it inherits them as
 * constants to pass as the code argument.
 */
package com.meituan.qcs.r.js.core.monitor;

public interface MonitorEventIds {
    int EVENT_CODE_3301 = 3301;
    int EVENT_CODE_3302 = 3302;
    int EVENT_CODE_3311 = 3311;
    int EVENT_CODE_3312 = 3312;
    int EVENT_CODE_3313 = 3313;
    int EVENT_CODE_3321 = 3321;
    int EVENT_CODE_3331 = 3331;
    int EVENT_CODE_3341 = 3341;
    int EVENT_CODE_3351 = 3351;
    int EVENT_CODE_3360 = 3360;
    int EVENT_CODE_3361 = 3361;
    int EVENT_CODE_3362 = 3362;
    int EVENT_CODE_3363 = 3363;
    int EVENT_CODE_3364 = 3364;
}
