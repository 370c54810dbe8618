/*
 * Makes the main screen the "workbench" Flutter route in its workbench container, built with a
 * config that has no cid, empty params and animation ids of 0. openMainPage first switches the
 * driver's work state on or off and then starts that screen.
 */
package com.meituan.qcs.r.module.homepage;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;

/** The main screen is the driver's workbench page in its Flutter container. */
public class MainActivityRouterImp implements IMainActivityRouter {
    /**
     * One route shared by the intent and start paths, so both open the same page.
     */
    static final String MAIN_ROUTE = "workbench";

    @Override
    public Intent getMainIntent(Context context) {
        return FlutterContainerWorkbenchActivity.getFlutterIntent(context, new FlutterRouterConfig.Builder().build(MAIN_ROUTE));
    }

    @Override
    public void startMain(Context context) {
        FlutterContainerWorkbenchActivity.show(context, new FlutterRouterConfig.Builder().build(MAIN_ROUTE));
    }

    @Override
    public void openMainPage(Context context, boolean workOn) {
        com.meituan.qcs.driver.user.DriverService driver = com.meituan.qcs.driver.user.DriverManager.getInstance().getDriver();
        // The work state is set before the page opens, so the page starts with the requested
        // state.
        if (workOn) {
            driver.turnWorkOn();
        } else {
            driver.turnWorkOff();
        }
        startMain(context);
    }
}
