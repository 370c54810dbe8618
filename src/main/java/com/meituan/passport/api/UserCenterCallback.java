package com.meituan.passport.api;

/**
 * Host callback registered with UserCenterPlugin.
 */
public interface UserCenterCallback {
}
