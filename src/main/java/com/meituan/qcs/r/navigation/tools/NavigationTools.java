package com.meituan.qcs.r.navigation.tools;

/**
 * Navigation state shared with the order pages: whether navigation runs for a new order and
 * whether that order page is the assign-order page.
 */
public final class NavigationTools {
    private static volatile boolean assignOrderEnabled;
    private static volatile boolean assignOrderPage;

    private NavigationTools() {
    }

    public static void setAssignOrderEnabled(boolean enabled, boolean isAssignOrderPage) {
        assignOrderEnabled = enabled;
        assignOrderPage = isAssignOrderPage;
    }
}
