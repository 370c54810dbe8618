package com.meituan.snare;

import java.util.HashMap;
import java.util.Map;

/** Extra fields a handler's source adds to an exception event. */
public class CrashReport {
    public final Map<String, Object> fields = new HashMap<>();
}
