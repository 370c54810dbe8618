/*
 * Binds the generic base controller to NaviView as its view type and leaves the handled input type
 * T open.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.robust.ChangeQuickRedirect;

public class NaviController<T> extends BaseController<NaviView, T> {
    public static ChangeQuickRedirect redirector;

    public NaviController(NaviView naviView) {
        super(naviView);
    }
}
