/*
 * Runnable that holds a QRouteGuidanceSetNaviModeInParam and passes it unchanged to
 * guidance.setNaviMode on the thread that runs the task.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetNaviModeInParam;

public class SetNaviModeTask implements Runnable
{
    
    final NavigationEngine engine;
    final QRouteGuidanceSetNaviModeInParam param;
    
    SetNaviModeTask(NavigationEngine navigationengine, QRouteGuidanceSetNaviModeInParam qrouteguidancesetnavimodeinparam) {
        engine = navigationengine;
        param = qrouteguidancesetnavimodeinparam;
    }

    @Override
    public void run()
    {
        engine.guidance.setNaviMode(param);
    }
}
