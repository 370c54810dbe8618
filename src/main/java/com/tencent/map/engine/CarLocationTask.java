/*
 * Runnable that carries one LocationFix into NavigationEngine.processLocation, always with a
 * second argument of 0.
 */
package com.tencent.map.engine;

public class CarLocationTask implements Runnable
{
    final NavigationEngine engine;
    final LocationFix location;
    
    CarLocationTask(NavigationEngine navigationengine, LocationFix locationfix) {
        engine = navigationengine;
        location = locationfix;
    }

    @Override
    public void run()
    {
        engine.processLocation(location, 0);
    }
}
