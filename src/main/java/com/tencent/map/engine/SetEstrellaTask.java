/*
 * Runnable that holds a QRouteGuidanceSetEstrellaInParam and passes it unchanged to
 * guidance.setEstrella on the thread that runs the task.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.car.routeguidance.QRouteGuidanceSetEstrellaInParam;

public class SetEstrellaTask implements Runnable
{
    final NavigationEngine engine;
    final QRouteGuidanceSetEstrellaInParam param;
    
    SetEstrellaTask(NavigationEngine navigationengine, QRouteGuidanceSetEstrellaInParam qrouteguidancesetestrellainparam) {
        engine = navigationengine;
        param = qrouteguidancesetestrellainparam;
    }

    @Override
    public void run()
    {
        engine.guidance.setEstrella(param);
    }
}
