/*
 * Runnable that holds a QRouteGuidanceSetFirstMapPointInParam and passes it unchanged to
 * guidance.setFirstMapPoint on the thread that runs the task.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetFirstMapPointInParam;

public class SetFirstMapPointTask implements Runnable
{
    final NavigationEngine engine;
    final QRouteGuidanceSetFirstMapPointInParam param;
    
    SetFirstMapPointTask(NavigationEngine navigationengine, QRouteGuidanceSetFirstMapPointInParam qrouteguidancesetfirstmappointinparam) {
        engine = navigationengine;
        param = qrouteguidancesetfirstmappointinparam;
    }

    @Override
    public void run()
    {
        engine.guidance.setFirstMapPoint(param);
    }
}
