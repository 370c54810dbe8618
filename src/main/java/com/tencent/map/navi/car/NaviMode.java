package com.tencent.map.navi.car;

/**
 * How the navigation map follows the car: 3D heading-up, 2D north-up, the whole route, the rest
 * of the route, or released by a map gesture (bounce) until it springs back.
 */
public enum NaviMode {
    MODE_3DCAR_TOWARDS_UP,
    MODE_2DMAP_TOWARDS_NORTH,
    MODE_OVERVIEW,
    MODE_REMAINING_OVERVIEW,
    MODE_BOUNCE
}
