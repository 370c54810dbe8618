/*
 * Implements the navigation page config interface and overrides none of its members.
 */
package com.meituan.qcs.r.android.moduleconfig.navipage;

import com.meituan.qcs.r.module.navigation.page.INaviPageConfig;

public final class NaviPageConfigImpl implements INaviPageConfig {
}
