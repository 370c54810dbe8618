package com.meituan.android.yoda.bean;

import java.util.Map;

/**
 * Result of fetching a step's information: status (1 = ok), data fields and the step's request code.
 */
public class YodaResult {
    public int status;
    public String requestCode;
    public Map<String, Object> data;
}
