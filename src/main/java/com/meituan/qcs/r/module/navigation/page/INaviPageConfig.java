package com.meituan.qcs.r.module.navigation.page;

/**
 * The app's settings for the navigation page (set on NaviPageManager at start).
 */
public interface INaviPageConfig {
}
