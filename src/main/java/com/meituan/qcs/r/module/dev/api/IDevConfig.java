package com.meituan.qcs.r.module.dev.api;

/**
 * Developer settings of the app (test builds).
 */
public interface IDevConfig {
    /** The backend test lane requests are routed to; empty for none. */
    String getSwimlane();
}
