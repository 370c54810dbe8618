package com.meituan.android.yoda;

import java.util.HashMap;
import java.util.Map;

/**
 * Presentation settings a host hands to a YodaManager run (YodaManager.config): the title and the
 * extra texts of the verification screens.
 */
public class ExceptionHandler {
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    public Map<String, String> extras = new HashMap<>();
    public String title;

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }
}
