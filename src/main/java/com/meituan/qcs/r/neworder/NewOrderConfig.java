package com.meituan.qcs.r.neworder;

/**
 * Switches of the new-order pages, looked up through ServiceLocator by the routers and the grab page.
 */
public interface NewOrderConfig {
    /** true: grab and assign orders open the Flutter pages instead of the native ones. */
    boolean isFlutterEnabled();

    /** true: the grab page plans its route from the driver's current location to the pickup point. */
    boolean isEnabled();
}
