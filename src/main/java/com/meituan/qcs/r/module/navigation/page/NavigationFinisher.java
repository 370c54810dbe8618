/*
 * Callback that NavigationRouterImpl calls to close the native navigation page.
 */
package com.meituan.qcs.r.module.navigation.page;

public interface NavigationFinisher {
    void finish();
}
