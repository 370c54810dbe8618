package com.meituan.passport.clickaction;

/**
 * Supplies the current parameter of a login or bind action each time it is asked.
 */
public interface LoginParamSource {
    Object getParam();
}
